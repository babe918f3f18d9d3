/*
 * Tap handler for one user row: it casts the adapter's listener to UserPresenterCallback and calls
 * the presenter's dispatchClick with this row's user.
 */
package app.autocomplete;

import android.view.View;

import com.signature.AadiShort.data.models.User;

public final class UserClickListener implements View.OnClickListener {
    public final UserAdapter adapter;
    public final User user;

    public UserClickListener(final UserAdapter adapter, final User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View view) {
        ((UserPresenterCallback)adapter.listener).presenter.dispatchClick(user);
    }
}
