/*
 * Observer that binds one Song into a card of views owned by ClipGridFragment. A null song hides
 * the card. Otherwise it fills the cover, title and subtitle, and attaches a download listener and
 * an optional details listener that each capture this song. The card is made visible only after
 * every field has been bound.
 */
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
    public final View useButton;
    public final View detailsButton;

    @Override
    public final void onChanged(Object value) {
        Song song = (Song) value;
        Objects.requireNonNull(fragment);
        // Hiding leaves the previous song's text, image and listeners in place; they are
        // overwritten on the next non-null value.
        if (song == null) {
            container.setVisibility(View.GONE);
            return;
        }
        // A null or empty cover falls back to a bundled drawable instead of loading a URI.
        if (TextUtils.isEmpty(song.cover)) {
            coverImage.setActualImageResource(R.drawable.ic_music_on);
        } else {
            coverImage.setImageURI(song.cover);
        }
        titleText.setText(song.title);
        // Only non-empty parts are joined. For example, album "A" and artist "B" give "A | B",
        // only artist "B" gives "B", and neither gives an empty string with no separator.
        ArrayList subtitleParts = new ArrayList();
        if (!TextUtils.isEmpty(song.album)) {
            subtitleParts.add(song.album);
        }
        if (!TextUtils.isEmpty(song.artist)) {
            subtitleParts.add(song.artist);
        }
        subtitleText.setText(StringUtils.join(subtitleParts, " | "));
        // The use button always goes to the download listener; the details button shows only when
        // details text is non-empty.
        useButton.setOnClickListener(new SongDownloadClickListener(fragment, song));
        if (TextUtils.isEmpty(song.details)) {
            detailsButton.setVisibility(View.GONE);
        } else {
            // A fresh listener is attached on each change so that the button always acts on the
            // currently bound song, not an earlier one.
            detailsButton.setOnClickListener(new SongClickListener(fragment, song));
            detailsButton.setVisibility(View.VISIBLE);
        }
        // Set last, so the card only appears once all of its fields reflect the new song.
        container.setVisibility(View.VISIBLE);
    }

    public ClipItemBinder(ClipGridFragment fragment, View container, SimpleDraweeView coverImage, TextView titleText, TextView subtitleText, View useButton, View detailsButton) {
        this.fragment = fragment;
        this.container = container;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.useButton = useButton;
        this.detailsButton = detailsButton;
    }
}
