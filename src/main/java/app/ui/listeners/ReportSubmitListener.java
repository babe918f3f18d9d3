package app.ui.listeners;

import android.view.View;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.ReportActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import network.api.ApiService;

/**
 * Submits a report on the subject named in the launching intent. A spinner the user cannot cancel
 * covers the screen, and only the callback it is handed can dismiss it.
 */
public final class ReportSubmitListener
  implements View.OnClickListener
{
  public final ReportActivity activity;
  
  public ReportSubmitListener(ReportActivity paramReportActivity)
  {
    this.activity = paramReportActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    ReportActivity localActivity = this.activity;
    KProgressHUD localLoadingDialog = new KProgressHUD(localActivity);
    localLoadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    localLoadingDialog.setLabel(localActivity.getString(R.string.progress_title));
    localLoadingDialog.setCancellable(false);
    localLoadingDialog.show();
    // Earlier errors are cleared before the request, so messages from a past attempt don't stay on
    // screen.
    localActivity.reportData.errors.setValue(null);
    String str = localActivity.getIntent().getStringExtra("subject_type");
    // If the "subject_id" extra is missing, 0 is sent as the id.
    int i = localActivity.getIntent().getIntExtra("subject_id", 0);
    ApiService localApiService = MainApplication.retrofit.create(ApiService.class);
    ReportActivity.ReportData localReportData = localActivity.reportData;
    localApiService.reportContent(str, i, localReportData.reason, localReportData.description).enqueue(new ReportResponseCallback(localActivity, localLoadingDialog));
  }
}
