package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.fragments.ClipGridFragment;

public final class ClipClickListener implements View.OnClickListener {
    public final ClipGridFragment.ClipAdapter holder;
    public final Clip clip;

    public ClipClickListener(ClipGridFragment.ClipAdapter clipGridClickHolder, Clip clip) {
        this.holder = clipGridClickHolder;
        this.clip = clip;
    }

    /**
     * Opens the clip through MainActivity with the fragment's shared bundle. The clip is fixed
     * when the listener is built, so a rebound row needs a new listener.
     */
    @Override
    public final void onClick(View view) {
        ClipGridFragment.ClipAdapter clipGridClickHolder = this.holder;
        int clipId = this.clip.id;
        ClipGridFragment clipGridFragment = clipGridClickHolder.fragment;
        ((MainActivity) clipGridFragment.requireActivity()).openClip(clipId, clipGridFragment.bundle);
    }
}
