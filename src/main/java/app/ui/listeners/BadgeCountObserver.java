/*
 * Turns a LiveData count into a badge: a positive count is written into badgeView and shown, while
 * zero or less hides the badge.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class BadgeCountObserver implements Observer<Object> {
    public final TextView badgeView;

    public BadgeCountObserver(TextView badgeView) {
        this.badgeView = badgeView;
    }

    @Override
    public void onChanged(Object value) {
        Integer count = (Integer) value;
        if (count > 99) {
            count = 99;
        }
        int visibility;

        if (count > 0) {
            // Since count was capped at 99 above, this test only matches 99. So 42 shows "42",
            // while both 99 and 150 show "99+".
            String countStr = count >= 99 ? "99+" : String.valueOf(count);
            badgeView.setText(countStr);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        badgeView.setVisibility(visibility);
    }
}
