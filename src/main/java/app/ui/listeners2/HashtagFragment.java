/*
 * Shows one challenge passed in through the fragment's arguments. newInstance stores the challenge
 * as a Serializable in a Bundle, so it survives the fragment being recreated by the system.
 * onViewCreated reads it back into the public field, then binds the image, the hashtag text and
 * the button. The button's listener is given this fragment.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Challenge;

/**
 * One challenge of the discover carousel: its image and hashtag, and a button that shows its clips.
 */
public class HashtagFragment extends Fragment {
    public Challenge challenge;

    public static HashtagFragment newInstance(Challenge challenge) {
        HashtagFragment fragment = new HashtagFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("challenge", challenge);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hashtag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read from the arguments here rather than kept from newInstance, so a recreated fragment
        // still finds its challenge. A hashtag of dance is then shown as #dance.
        challenge = (Challenge) requireArguments().getSerializable("challenge");
        ((SimpleDraweeView) view.findViewById(R.id.image)).setImageURI(challenge.image);
        ((TextView) view.findViewById(R.id.hashtag)).setText("#" + challenge.hashtag);
        view.findViewById(R.id.show_clips).setOnClickListener(new HashtagClickListener(this));
    }
}
