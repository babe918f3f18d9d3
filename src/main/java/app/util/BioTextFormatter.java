/*
 * Turns a bio into text whose web addresses are clickable, each through a LinkSpan bound to the
 * fragment's activity.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.widget.TextView;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.ProfileFragment;

import java.util.regex.Matcher;

import app.ui.listeners.LinkSpan;

/**
 * Shows a bio with its web addresses as links; a null bio shows as empty text.
 */
public final class BioTextFormatter {

    private BioTextFormatter() {
    }

    public static void format(TextView view, String bio, ProfileFragment fragment) {
        SpannableString text = new SpannableString(bio != null ? bio : "");
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            text.setSpan(new LinkSpan((MainActivity) fragment.requireActivity(), url.contains("://") ? url : "http://" + url),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        // Without this movement method the spans draw as links but taps never reach them.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
