/*
 * Click handler that asks the hosting MainActivity to open the recorder; the cast throws
 * ClassCastException if the host is another activity.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.ClipGridFragment;

public final class MainActivityClickListener implements View.OnClickListener {
    public final ClipGridFragment fragment;

    public MainActivityClickListener(ClipGridFragment clipGridFragment) {
        this.fragment = clipGridFragment;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).openRecorder();
    }
}
