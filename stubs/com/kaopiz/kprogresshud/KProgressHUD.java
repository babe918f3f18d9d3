// Stand-in for KProgressHUD (com.kaopiz:kprogresshud), which the registry does not serve. It is
// not the library: a small Dialog with a spinning ProgressBar and a label, with only the members
// the app calls.
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        /**
         * Only SPIN_INDETERMINATE here; the library also has PIE_DETERMINATE, ANNULAR_DETERMINATE
         * and BAR_DETERMINATE.
         */
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private boolean cancellable = true;
    private Dialog dialog;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        if (dialog != null) {
            TextView labelView = dialog.findViewById(android.R.id.text1);
            if (labelView != null) {
                labelView.setText(label);
                labelView.setVisibility(TextUtils.isEmpty(label) ? TextView.GONE : TextView.VISIBLE);
            }
        }
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) {
            dialog.setCancelable(cancellable);
        }
        return this;
    }

    /**
     * Shows the dialog; does nothing while it is showing or when the activity is finishing.
     */
    public KProgressHUD show() {
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.setCancelable(cancellable);
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(20);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(dp(10));
        container.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        container.addView(progressBar, new LinearLayout.LayoutParams(dp(48), dp(48)));

        TextView labelView = new TextView(context);
        labelView.setId(android.R.id.text1);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        labelView.setText(label);
        labelView.setVisibility(TextUtils.isEmpty(label) ? TextView.GONE : TextView.VISIBLE);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(8);
        container.addView(labelView, labelParams);

        dialog.setContentView(container);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
