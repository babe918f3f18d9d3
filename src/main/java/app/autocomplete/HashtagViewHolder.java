/*
 * Holds a hashtag row's name and clip-count text views. They are looked up once when the holder is
 * created, so each bind reuses them without searching again.
 */
package app.autocomplete;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.signature.AadiShort.R;

public class HashtagViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView clipsView;

    public HashtagViewHolder(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.name);
        clipsView = itemView.findViewById(R.id.clips);
    }
}
