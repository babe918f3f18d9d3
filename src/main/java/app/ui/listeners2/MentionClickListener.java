/*
 * Starts a reply to a comment. For a logged-in user it fills the composer with an @mention of the
 * comment's author, puts the cursor after it, focuses the field and opens the soft keyboard.
 * Guests get a login-required toast instead.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Comment;
import com.signature.AadiShort.fragments.CommentsFragment;

public final class MentionClickListener implements View.OnClickListener {

    public final CommentsFragment.CommentsObserverHolder parent;
    public final Comment comment;

    public MentionClickListener(CommentsFragment.CommentsObserverHolder parent, Comment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        CommentsFragment fragment = parent.fragment;
        if (fragment.session.isLoggedIn()) {
            // The trailing space separates the mention from the reply text, so username abc gives
            // "@abc " of length 5.
            String mention = "@" + comment.user.username + " ";
            EditText input = fragment.getView().findViewById(R.id.composer).findViewById(R.id.input);
            input.setText(mention);
            // Setting the selection at the text length places the cursor after the mention rather
            // than at the start.
            input.setSelection(mention.length());
            input.requestFocus();
            // SHOW_IMPLICIT asks for the keyboard without forcing it open.
            ContextCompat.getSystemService(fragment.requireContext(), InputMethodManager.class)
                    .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            Toast.makeText(fragment.requireContext(),
                    R.string.login_required_message,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
