package app.ui.listeners2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Song;
import com.signature.AadiShort.fragments.ClipGridFragment;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class ClipItemBinder implements Observer {
    public final ClipGridFragment fragment;
    public final View container;
    public final SimpleDraweeView coverImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View itemView;
    public final View detailsButton;

    @Override
    public final void onChanged(Object obj) {
        ClipGridFragment clipGridFragment = this.fragment;
        View view = this.container;
        SimpleDraweeView simpleDraweeView = this.coverImage;
        TextView textView = this.titleText;
        TextView textView2 = this.subtitleText;
        View view2 = this.itemView;
        View view3 = this.detailsButton;
        Song song = (Song) obj;
        Objects.requireNonNull(clipGridFragment);
        // A null song hides the whole container and leaves the child views as last bound.
        if (song == null) {
            view.setVisibility(8);
            return;
        }
        // An empty cover URL falls back to the bundled music icon.
        if (TextUtils.isEmpty(song.cover)) {
            simpleDraweeView.setActualImageResource(R.drawable.ic_music_on);
        } else {
            simpleDraweeView.setImageURI(song.cover);
        }
        textView.setText(song.title);
        // Only non-empty album and artist are collected, album first, then joined with the " | "
        // separator.
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(song.album)) {
            arrayList.add(song.album);
        }
        if (!TextUtils.isEmpty(song.artist)) {
            arrayList.add(song.artist);
        }
        textView2.setText(StringUtils.join(arrayList, " | "));
        // The item click always goes to the download listener; the details button shows only when
        // details text is non-empty.
        view2.setOnClickListener(new SongDownloadClickListener(clipGridFragment, song));
        if (TextUtils.isEmpty(song.details)) {
            view3.setVisibility(8);
        } else {
            view3.setOnClickListener(new SongClickListener(clipGridFragment, song));
            view3.setVisibility(0);
        }
        // The container is made visible last, after every child is bound.
        view.setVisibility(0);
    }

    public ClipItemBinder(ClipGridFragment clipGridFragment, View view, SimpleDraweeView simpleDraweeView, TextView textView, TextView textView2, View view2, View view3) {
        this.fragment = clipGridFragment;
        this.container = view;
        this.coverImage = simpleDraweeView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.itemView = view2;
        this.detailsButton = view3;
    }
}
