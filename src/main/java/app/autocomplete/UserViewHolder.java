/*
 * Holds a user row's avatar, name and username views. They are looked up once from the inflated
 * row when the holder is created, so onBindViewHolder only sets their contents.
 */
package app.autocomplete;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.signature.AadiShort.R;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView avatarView;
    public TextView nameView;
    public TextView usernameView;

    public UserViewHolder(View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.photo);
        nameView = itemView.findViewById(R.id.name);
        usernameView = itemView.findViewById(R.id.username);
    }
}
