/*
 * Click handler for sending a comment. With no logged-in session it shows a toast and stops.
 * Otherwise it hands non-empty input to the fragment and clears the field.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.CommentsFragment;

public final class CommentSendClickListener implements View.OnClickListener {

    public final CommentsFragment fragment;
    public final EditText commentInput;

    public CommentSendClickListener(CommentsFragment fragment, EditText commentInput) {
        this.fragment = fragment;
        this.commentInput = commentInput;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.session.isLoggedIn()) {
            Toast.makeText(fragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
            return;
        }
        Editable text = commentInput.getText();
        // TextUtils.isEmpty is true for null or zero-length text, so an empty field does nothing;
        // text of only spaces is still sent.
        if (!TextUtils.isEmpty(text)) {
            fragment.submitComment(text);
            commentInput.setText(null);
        }
    }
}
