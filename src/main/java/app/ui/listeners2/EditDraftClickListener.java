/*
 * Opens the upload screen to edit a saved draft when its row is clicked. The draft goes in as an
 * extra, and the activity is started from the drafts fragment so that fragment gets the result.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.UploadActivity;
import com.signature.AadiShort.data.entities.Draft;

public final class EditDraftClickListener implements View.OnClickListener {

    public final DraftsFragment.DraftAdapter adapter;
    public final Draft draft;

    public EditDraftClickListener(DraftsFragment.DraftAdapter adapter, Draft draft) {
        this.adapter = adapter;
        this.draft = draft;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = adapter.fragment;
        Intent intent = new Intent(fragment.requireContext(), UploadActivity.class);
        intent.putExtra("draft", draft);
        // This fixed request code identifies the launch in the fragment's result callback.
        fragment.startActivityForResult(intent, 60614);
    }
}
