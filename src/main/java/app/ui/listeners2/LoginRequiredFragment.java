/*
 * Inflates the login-required layout and wires its login button to a listener that is given this
 * fragment.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.R;

/**
 * Stands in for a screen that needs a signed-in user: a message and a login button.
 */
public class LoginRequiredFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_required, container, false);
        // The listener is attached in onCreateView, as no onViewCreated is overridden.
        view.findViewById(R.id.login).setOnClickListener(new OpenMainActivityClickListener(this));
        return view;
    }
}
