/*
 * Watches a WorkManager job tied to an audio file. When the job finishes in any way, the observer
 * dismisses the progress dialog and stops observing. Only on success does it open RecorderActivity
 * with the file's URI.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.activities.RecorderActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

public final class RecorderLaunchObserver
  implements Observer<WorkInfo>
{
  public final MainActivity activity;
  public final File audioFile;
  public final KProgressHUD progressDialog;
  public final LiveData<WorkInfo> workInfo;
  
  public RecorderLaunchObserver(MainActivity activity, KProgressHUD progressDialog, File audioFile, LiveData<WorkInfo> workInfo)
  {
    this.activity = activity;
    this.progressDialog = progressDialog;
    this.audioFile = audioFile;
    this.workInfo = workInfo;
  }
  
  @Override
  public final void onChanged(WorkInfo info)
  {
    // ENQUEUED, RUNNING and BLOCKED pass both checks untouched and leave the dialog showing.
    WorkInfo.State state = info.getState();
    // The work has finished one way or another
    if ((WorkInfo.State.CANCELLED == state) || (WorkInfo.State.FAILED == state) || (WorkInfo.State.SUCCEEDED == state)) {
      progressDialog.dismiss();
      // Once the work has finished the observer removes itself, so it starts the recorder once.
      this.workInfo.removeObserver(this);
    }
    // This check comes after the observer is removed, so a single SUCCEEDED call both stops
    // observation and starts the recorder. FAILED and CANCELLED only close the dialog.
    if (info.getState() == WorkInfo.State.SUCCEEDED)
    {
      Intent intent = new Intent(activity, RecorderActivity.class);
      // A file URI built from the path is passed as the "audio" extra. Uri.fromFile does not check
      // that the file exists.
      intent.putExtra("audio", Uri.fromFile(audioFile));
      activity.startActivity(intent);
    }
  }
}
