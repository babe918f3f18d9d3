package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.Notification;
import com.signature.AadiShort.fragments.NotificationsFragment;

/**
 * The notification is captured when the listener is made, so a recycled holder needs a new
 * listener.
 */
public final class NotificationClickListener implements View.OnClickListener {

    public final NotificationsFragment.NotificationsListHolder owner;
    public final Notification notification;

    public NotificationClickListener(NotificationsFragment.NotificationsListHolder owner, Notification notification) {
        this.owner = owner;
        this.notification = notification;
    }

    @Override
    public void onClick(View view) {
        NotificationsFragment.openNotification(owner.fragment, notification);
    }
}
