/*
 * Reacts to a successful in-app update check by starting a flexible update flow through the main
 * activity's update manager, only when an update is available and the flexible type is allowed.
 */
package app.ui.listeners;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.signature.AadiShort.activities.MainActivity;

public final class InAppUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public InAppUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo updateInfo) {
        // If either condition fails, the check ends with no flow started; this listener only ever
        // requests the flexible type.
        if (updateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE || !updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
            return;
        try {
            // Request code 60613 identifies this flow in the activity's result callback; any
            // exception from starting the flow is swallowed.
            activity.appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, activity, 60613);
        } catch (Exception ignored) {
        }
    }
}
