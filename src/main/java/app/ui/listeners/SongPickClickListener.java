/*
 * Opens the song picker for a result only when no segment has been recorded yet; otherwise a toast
 * tells the user why not. The request code 60606 identifies the reply the recorder activity
 * receives.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.RecorderActivity;
import com.signature.AadiShort.activities.SongPickerActivity;

public final class SongPickClickListener implements View.OnClickListener {
    public final RecorderActivity activity;

    public SongPickClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A song can only be picked before any segment is recorded.
        if (activity.recording.segments.isEmpty()) {
            activity.startActivityForResult(new Intent(activity, SongPickerActivity.class), 60606);
        } else {
            // The message depends on whether a song is set: with none yet, message_song_select is
            // shown; with one already chosen, message_song_change.
            Toast.makeText(activity, activity.recording.song == null ? R.string.message_song_select : R.string.message_song_change, Toast.LENGTH_SHORT).show();
        }
    }
}
