/*
 * Submits a content report. It shows a blocking spinner, clears earlier errors, then sends the
 * subject type and id from the launching intent with the reason and description from the
 * activity's report data. The spinner is handed to ReportResponseCallback.
 */
package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.ReportActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import network.api.ApiService;

public final class ReportSubmitListener
  implements View.OnClickListener
{
  public final ReportActivity activity;
  
  public ReportSubmitListener(ReportActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    KProgressHUD progressDialog = new KProgressHUD(activity);
    progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    progressDialog.setLabel(activity.getString(R.string.progress_title));
    progressDialog.setCancellable(false);
    progressDialog.show();
    // Errors are cleared before the request, so messages from an earlier submit do not stay on
    // screen during this one.
    activity.reportData.errors.setValue(null);
    String subjectType = activity.getIntent().getStringExtra("subject_type");
    // If the intent has no "subject_id", 0 is sent. A missing "subject_type" is sent as null.
    int subjectId = activity.getIntent().getIntExtra("subject_id", 0);
    ReportActivity.ReportData reportData = activity.reportData;
    MainApplication.retrofit.create(ApiService.class).reportContent(subjectType, subjectId, reportData.reason, reportData.description).enqueue(new ReportResponseCallback(activity, progressDialog));
  }
}
