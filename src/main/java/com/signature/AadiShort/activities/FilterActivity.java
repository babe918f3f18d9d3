/*
 * Previews a recorded video and shows a horizontal row of filter names. The adapter records the
 * chosen VideoFilterWorker.Filter. The next button's listener reads the path, song id and the
 * adapter's selection from this activity's public fields. The preview player is released in
 * onDestroy.
 */
package com.signature.AadiShort.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.signature.AadiShort.R;
import com.signature.AadiShort.workers.VideoFilterWorker;

import app.ui.listeners.FilterCloseListener;
import app.ui.listeners.FilterStartClickListener;

/**
 * Plays the "video" extra and lets the user pick one filter for it; "song_id" goes on to upload.
 */
public class FilterActivity extends AppCompatActivity {
    public SimpleExoPlayer player;
    public String videoPath;
    public int songId;
    public FilterAdapter filterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        videoPath = getIntent().getStringExtra("video");
        songId = getIntent().getIntExtra("song_id", 0);
        player = PreviewActivity.play(this, videoPath, findViewById(R.id.player));

        filterAdapter = new FilterAdapter(getResources().getStringArray(R.array.filter_names));
        RecyclerView filters = findViewById(R.id.filters);
        filters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filters.setAdapter(filterAdapter);

        findViewById(R.id.close).setOnClickListener(new FilterCloseListener(this));
        findViewById(R.id.next).setOnClickListener(new FilterStartClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    /**
     * The filters by name; a tap selects one.
     */
    public static class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Stays NONE until a row is tapped, so moving on without a choice passes NONE.
         */
        public VideoFilterWorker.Filter selectedFilter = VideoFilterWorker.Filter.NONE;
        final String[] names;

        FilterAdapter(String[] names) {
            this.names = names;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row, which
            // must be a TextView for onBindViewHolder's cast.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row position is used as the enum ordinal, so filter_names must list the names in
            // the order of Filter's constants and have no more entries, or values()[position]
            // throws.
            VideoFilterWorker.Filter filter = VideoFilterWorker.Filter.values()[position];
            TextView view = (TextView) holder.itemView;
            view.setText(names[position]);
            view.setSelected(filter == selectedFilter);
            view.setOnClickListener(v -> {
                selectedFilter = filter;
                // Rebinds every row so the old selection is redrawn as unselected and the new one
                // as selected.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the names array, not the enum.
            return names.length;
        }
    }
}
