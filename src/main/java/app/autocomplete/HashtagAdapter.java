/*
 * RecyclerView adapter for hashtag suggestions. HashtagAutocomplete replaces the hashtags list and
 * calls notifyDataSetChanged. Each bound row shows the tag with a leading '#' and its formatted
 * clip count, and sends taps through HashtagClickListener.
 */
package app.autocomplete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Hashtag;

import app.util.CountFormatter;

import java.util.List;

public class HashtagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final HashtagSelectionCallback listener;
    /**
     * Null until the first successful query; getItemCount treats null as an empty list.
     */
    public List<Hashtag> hashtags;

    public HashtagAdapter(final Context context, final HashtagSelectionCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_hashtag_slim, parent, false);
        return new HashtagViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final HashtagViewHolder vh = (HashtagViewHolder)holder;
        final Hashtag hashtag = hashtags.get(position);

        vh.nameView.setText('#' + hashtag.name);
        // CountFormatter shortens the raw clip count before it is placed into the count_clips
        // string resource.
        vh.clipsView.setText(context.getString(R.string.count_clips, CountFormatter.format(hashtag.clips)));
        // A fresh listener on each bind ties the tap to the hashtag now at this position, because
        // holders are reused for other rows.
        vh.itemView.setOnClickListener(new HashtagClickListener(this, hashtag));
    }

    @Override
    public int getItemCount() {
        return hashtags == null ? 0 : hashtags.size();
    }

    /**
     * Declares no methods. HashtagClickListener casts the listener to HashtagPresenterCallback to
     * reach the presenter, so the adapter must be given that implementation.
     */
    public interface HashtagSelectionCallback {
    }
}
