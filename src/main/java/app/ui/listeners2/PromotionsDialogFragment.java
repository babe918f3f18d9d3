/*
 * Builds one row per promotion from the arguments, each showing an image, a title and a
 * description. The review prompt is visible only while the stored review_prompted time is 0. close
 * records a time when the user either reviews or declines for good, which hides the prompt on
 * later openings.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Promotion;

import shared.common.AppPreferences;

/**
 * Shows the "promotions" argument; a promotion opens its link. Below them the review prompt asks
 * for a store review until it is answered.
 */
public class PromotionsDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_promotions, container, false);
        LinearLayout list = view.findViewById(R.id.promotions);
        // The rows are inflated without attaching and then added one by one, so they stack in
        // argument order.
        for (Promotion promotion : requireArguments().<Promotion>getParcelableArrayList("promotions")) {
            View item = inflater.inflate(R.layout.item_promotion, list, false);
            ((SimpleDraweeView) item.findViewById(R.id.image)).setImageURI(promotion.image);
            ((TextView) item.findViewById(R.id.title)).setText(promotion.title);
            ((TextView) item.findViewById(R.id.description)).setText(promotion.description);
            // Each row's lambda captures its own promotion, so tapping the second row opens the
            // second promotion's link.
            item.setOnClickListener(v -> {
                dismiss();
                ((MainActivity) requireActivity()).openLink(promotion.link, null, false);
            });
            list.addView(item);
        }
        // A stored value of 0 means neither review nor never has been chosen yet.
        view.findViewById(R.id.review_prompt).setVisibility(AppPreferences.getLong("review_prompted") == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.review).setOnClickListener(v -> close(true, false));
        // close(false, true) stores the time without opening the store, so the prompt stays hidden
        // from then on.
        view.findViewById(R.id.never).setOnClickListener(v -> close(false, true));
        view.findViewById(R.id.close).setOnClickListener(new ReviewDismissClickListener(this));
        return view;
    }

    /**
     * Dismisses the dialog; review opens the app's store page, and review or never stops the
     * review prompt from showing again.
     */
    public void close(boolean review, boolean never) {
        if (review) {
            // The market scheme points at the store page of this app's own package name, taken at
            // run time from the context.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName())));
        }
        if (review || never) {
            // Any non-zero time hides the prompt on the next opening. A call with both flags false
            // leaves the stored value unchanged.
            AppPreferences.putLong("review_prompted", System.currentTimeMillis());
        }
        dismiss();
    }
}
