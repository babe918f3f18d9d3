/*
 * Opens a song's details value through MainActivity.openLink when the bound view is clicked,
 * passing null and false as the remaining two arguments.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Song;
import com.signature.AadiShort.fragments.ClipGridFragment;

public final class SongClickListener implements View.OnClickListener {
    public final ClipGridFragment fragment;
    public final Song song;

    public SongClickListener(ClipGridFragment clipGridFragment, Song song) {
        this.fragment = clipGridFragment;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).openLink(this.song.details, null, false);
    }
}
