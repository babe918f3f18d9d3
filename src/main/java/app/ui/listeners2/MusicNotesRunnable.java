package app.ui.listeners2;

import android.view.animation.AnimationUtils;

import com.signature.AadiShort.R;

import app.widget.MusicNotesDrawer;

public final class MusicNotesRunnable implements Runnable {
    public final ClipDetailFragment fragment;

    @Override
    public final void run() {
        ClipDetailFragment clipDetailFragment = this.fragment;
        // Skips all work once the fragment is detached, because requireContext and getResources
        // need a host.
        if (clipDetailFragment.isAdded()) {
            clipDetailFragment.discView.startAnimation(AnimationUtils.loadAnimation(clipDetailFragment.requireContext(), R.anim.rotate_360));
            // Disc rotation always starts; the notes overlay runs only when the
            // music_notes_enabled resource is true.
            if (clipDetailFragment.getResources().getBoolean(R.bool.music_notes_enabled)) {
                MusicNotesDrawer notesDrawer = clipDetailFragment.musicNotes;
                // Centers the notes origin on the surface; e.g. a 1080x600 surface gives origin
                // (540, 300).
                int width = clipDetailFragment.notesSurface.getWidth() / 2;
                int height = clipDetailFragment.notesSurface.getHeight() / 2;
                notesDrawer.originX = width;
                notesDrawer.originY = height;
                notesDrawer.state = MusicNotesDrawer.State.SHOW;
                // Resume the render thread and wait until it has drawn a frame.
                clipDetailFragment.notesSurface.onResume();
            }
        }
    }

    public MusicNotesRunnable(ClipDetailFragment clipDetailFragment) {
        this.fragment = clipDetailFragment;
    }
}
