/*
 * Runnable that starts the disc spin animation on a clip detail fragment. When the music-notes
 * resource flag is on, it also places the notes drawer's origin at the centre of its surface,
 * switches the drawer to SHOW and resumes the surface.
 */
package app.ui.listeners2;

import android.view.animation.AnimationUtils;

import com.signature.AadiShort.R;

import app.widget.MusicNotesDrawer;

public final class MusicNotesRunnable implements Runnable {
    public final ClipDetailFragment fragment;

    @Override
    public final void run() {
        // The runnable can run after the fragment has detached, and requireContext() would then
        // throw; in that case it does nothing.
        if (fragment.isAdded()) {
            fragment.discView.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.rotate_360));
            if (fragment.getResources().getBoolean(R.bool.music_notes_enabled)) {
                MusicNotesDrawer notesDrawer = fragment.musicNotes;
                // Integer halves of the surface size. For example, a 300×201 surface gives an
                // origin of (150, 100). A surface not yet laid out gives (0, 0).
                int centerX = fragment.notesSurface.getWidth() / 2;
                int centerY = fragment.notesSurface.getHeight() / 2;
                notesDrawer.originX = centerX;
                notesDrawer.originY = centerY;
                // The state is set before the surface is resumed, so the render thread picks up
                // SHOW and the new origin together.
                notesDrawer.state = MusicNotesDrawer.State.SHOW;
                // Resume the render thread.
                fragment.notesSurface.onResume();
            }
        }
    }

    public MusicNotesRunnable(ClipDetailFragment clipDetailFragment) {
        this.fragment = clipDetailFragment;
    }
}
