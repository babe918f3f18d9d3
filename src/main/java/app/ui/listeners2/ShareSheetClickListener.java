/*
 * Click handler for sharing the fragment's clip. When the sharing_sheet_enabled boolean resource
 * is true, it reuses the activity's sharing bottom sheet. It sets the sheet's header, binds the
 * five platform buttons to share listeners for this clip, and expands it. Otherwise it calls
 * shareClip with the clip and null.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;

import app.ui.listeners.FacebookShareListener;
import app.ui.listeners.GenericShareClickListener;
import app.ui.listeners.InstagramShareClickListener;
import app.ui.listeners.ShareTwitterClickListener;
import app.ui.listeners.WhatsAppShareListener;

public final class ShareSheetClickListener implements View.OnClickListener {

    public final ClipDetailFragment fragment;

    public ShareSheetClickListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) fragment.requireActivity();
        Clip clip = fragment.clip;
        if (activity.getResources().getBoolean(R.bool.sharing_sheet_enabled)) {
            // The sheet lives in the activity's layout, so the lookup goes through the activity; a
            // missing view throws NullPointerException on the next lines.
            View sheet = activity.findViewById(R.id.sharing_sheet);
            ((TextView) sheet.findViewById(R.id.header_title)).setText(R.string.share_clip_chooser);
            // BottomSheetBehavior.from throws IllegalArgumentException when the sheet is not a
            // child of a CoordinatorLayout with a bottom sheet behavior.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
            // Listeners are replaced on every click, so each button shares the clip of the latest
            // tap.
            sheet.findViewById(R.id.facebook).setOnClickListener(new FacebookShareListener(activity, behavior, clip));
            sheet.findViewById(R.id.instagram).setOnClickListener(new InstagramShareClickListener(activity, behavior, clip));
            sheet.findViewById(R.id.twitter).setOnClickListener(new ShareTwitterClickListener(activity, behavior, clip));
            sheet.findViewById(R.id.whatsapp).setOnClickListener(new WhatsAppShareListener(activity, behavior, clip));
            sheet.findViewById(R.id.other).setOnClickListener(new GenericShareClickListener(activity, behavior, clip));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Returning here stops the direct shareClip call below from also running.
            return;
        }
        activity.shareClip(clip, null);
    }
}
