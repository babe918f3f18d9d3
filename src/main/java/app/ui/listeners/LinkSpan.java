/*
 * A clickable text span that opens its URL through the main activity's openLink. It is drawn in
 * the paint's link color and underlined.
 */
package app.ui.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.signature.AadiShort.activities.MainActivity;

public class LinkSpan extends ClickableSpan {
    public final MainActivity activity;
    public final String url;

    public LinkSpan(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        activity.openLink(url, null, false);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // The superclass applies its default look first; the explicit link color and underline are
        // then set whatever that default was.
        super.updateDrawState(tp);
        tp.setColor(tp.linkColor);
        tp.setUnderlineText(true);
    }
}
