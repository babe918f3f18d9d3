package app.ui.listeners2;

import android.view.View;

import java.util.Objects;

public final class HashtagClickListener2 implements View.OnClickListener {
    public final ClipDetailFragment presenter;
    public final String hashtag;

    public HashtagClickListener2(ClipDetailFragment profileFragmentPresenter, String str) {
        this.presenter = profileFragmentPresenter;
        this.hashtag = str;
    }

    @Override
    public final void onClick(View view) {
        ClipDetailFragment profileFragmentPresenter = this.presenter;
        String str = this.hashtag;
        // Throws NullPointerException at once if no presenter was given.
        Objects.requireNonNull(profileFragmentPresenter);
        // Adds a '#': tag 'dance' searches '#dance', and a stored '#dance' would search '##dance'.
        profileFragmentPresenter.search("#" + str);
    }
}
