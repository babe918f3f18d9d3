package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.SongPickerActivity;

public final class PickAudioClickListener implements View.OnClickListener {
    public final SongPickerActivity activity;

    public PickAudioClickListener(SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        g.s.a.g_2.L(activity, 60607, "audio/*");
    }
}
