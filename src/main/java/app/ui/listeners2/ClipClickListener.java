/*
 * Opens one clip from a clip grid: on click it takes the clip id bound at construction and hands
 * it, with the grid fragment's bundle, to MainActivity.openClip.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.fragments.ClipGridFragment;

public final class ClipClickListener implements View.OnClickListener {
    public final ClipGridFragment.ClipAdapter adapter;
    public final Clip clip;

    public ClipClickListener(ClipGridFragment.ClipAdapter adapter, Clip clip) {
        this.adapter = adapter;
        this.clip = clip;
    }

    @Override
    public final void onClick(View view) {
        int clipId = this.clip.id;
        // The host activity must be a MainActivity, or the cast throws ClassCastException.
        ClipGridFragment clipGridFragment = adapter.fragment;
        ((MainActivity) clipGridFragment.requireActivity()).openClip(clipId, clipGridFragment.bundle);
    }
}
