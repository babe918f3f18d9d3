/*
 * RecyclerView adapter for user suggestions. UserAutocomplete replaces the users list and calls
 * notifyDataSetChanged. Each row shows the avatar, display name and '@'-prefixed username, and
 * sends taps through UserClickListener.
 */
package app.autocomplete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.User;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final UserSelectionCallback listener;
    /**
     * Null until the first successful query; getItemCount then reports 0.
     */
    public List<User> users;

    public UserAdapter(final Context context, final UserSelectionCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_user_slim, parent, false);
        return new UserViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final UserViewHolder vh = (UserViewHolder)holder;
        final User user = users.get(position);

        // TextUtils.isEmpty treats both null and "" as missing, so a user without a photo gets the
        // bundled placeholder drawable.
        if (TextUtils.isEmpty(user.photo)) {
            vh.avatarView.setActualImageResource(R.drawable.ic_user_180_green_50dp);
        } else {
            vh.avatarView.setImageURI(user.photo);
        }

        vh.nameView.setText(user.name);
        vh.usernameView.setText('@' + user.username);
        // A new listener on each bind keeps the tap tied to the user now shown, because holders
        // are recycled.
        vh.itemView.setOnClickListener(new UserClickListener(this, user));
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Declares no methods. UserClickListener casts the listener to UserPresenterCallback, so the
     * adapter needs that implementation.
     */
    public interface UserSelectionCallback {
    }
}
