/*
 * Opens a notification when its list row is clicked, by passing the holder's fragment and the
 * bound notification to NotificationsFragment's static openNotification.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.Notification;
import com.signature.AadiShort.fragments.NotificationsFragment;

public final class NotificationClickListener implements View.OnClickListener {

    public final NotificationsFragment.NotificationsListHolder adapter;
    public final Notification notification;

    public NotificationClickListener(NotificationsFragment.NotificationsListHolder adapter, Notification notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View view) {
        // Uses the notification captured when the listener was built, not one looked up from the
        // clicked view.
        NotificationsFragment.openNotification(adapter.fragment, notification);
    }
}
