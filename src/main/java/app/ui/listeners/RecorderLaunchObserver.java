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

/**
 * Watches the preparation work and opens the recorder with the audio file once the work succeeds.
 */
public final class RecorderLaunchObserver
  implements Observer<WorkInfo>
{
  public final MainActivity activity;
  public final File audioFile;
  public final KProgressHUD progressDialog;
  public final LiveData<WorkInfo> workInfo;
  
  public RecorderLaunchObserver(MainActivity paramMainActivity, KProgressHUD paramLoadingDialog, File paramFile, LiveData<WorkInfo> paramWorkInfo)
  {
    this.activity = paramMainActivity;
    this.progressDialog = paramLoadingDialog;
    this.audioFile = paramFile;
    this.workInfo = paramWorkInfo;
  }
  
  @Override
  public final void onChanged(WorkInfo paramWorkInfo)
  {
    MainActivity localMainActivity = this.activity;
    KProgressHUD localLoadingDialog = this.progressDialog;
    File localFile = this.audioFile;
    WorkInfo.State localState = paramWorkInfo.getState();
    // The work has finished one way or another
    if ((WorkInfo.State.CANCELLED == localState) || (WorkInfo.State.FAILED == localState) || (WorkInfo.State.SUCCEEDED == localState)) {
      // All three terminal states close the dialog, so it never stays up after the work ends.
      // While the work is enqueued or running, it stays open.
      localLoadingDialog.dismiss();
      // Once the work has finished the observer removes itself, so it starts the recorder once.
      this.workInfo.removeObserver(this);
    }
    if (paramWorkInfo.getState() == WorkInfo.State.SUCCEEDED)
    {
      Intent localIntent = new Intent(localMainActivity, RecorderActivity.class);
      localIntent.putExtra("audio", Uri.fromFile(localFile));
      localMainActivity.startActivity(localIntent);
    }
  }
}
