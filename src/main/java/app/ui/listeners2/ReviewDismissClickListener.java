/*
 * Closes the promotions dialog when clicked, passing false for both arguments of close.
 */
package app.ui.listeners2;

import android.view.View;

public final class ReviewDismissClickListener implements View.OnClickListener {

    public final PromotionsDialogFragment owner;

    public ReviewDismissClickListener(PromotionsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close(false, false);
    }
}
