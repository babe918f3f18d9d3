package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.activities.SongPickerActivity;

import app.utils.FileUtils;

public final class PickAudioClickListener implements View.OnClickListener {
    public final SongPickerActivity activity;

    public PickAudioClickListener(SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FileUtils.pickFile(activity, 60607, "audio/*");
    }
}
