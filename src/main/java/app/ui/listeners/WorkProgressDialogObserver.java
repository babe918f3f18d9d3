package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Calls dialog.dismiss() once the observed job reaches CANCELLED, FAILED or SUCCEEDED. All other
 * states are ignored.
 */
public final class WorkProgressDialogObserver implements Observer {
    public final KProgressHUD dialog;

    public WorkProgressDialogObserver(KProgressHUD dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(Object value) {
        WorkInfo workInfo = (WorkInfo) value;
        WorkInfo.State state = workInfo.getState();
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            dialog.dismiss();
        }
    }
}
