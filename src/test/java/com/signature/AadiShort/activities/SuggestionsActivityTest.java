/*
 * Checks that the suggestions screen loads its whole list from the test backend, that following
 * the first entry hides its button and marks the user followed at once, that the follow reaches
 * the server, and that close finishes the screen.
 */
package com.signature.AadiShort.activities;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.signIn;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.data.models.User;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsActivityTest {

    @Test
    public void pagesSuggestionsFollowsOneAtOnceAndCloses() throws Exception {
        TestBackend.start();
        // Each signIn creates an account and makes it current, so the newcomer signed in last is
        // the one the screen and api() act for.
        for (int i = 0; i < 16; i++) {
            signIn("star" + i + "@example.com", "Star " + i);
        }
        signIn("new@example.com", "Newcomer");
        int me = api().getProfile().execute().body().data.id;
        SuggestionsActivity activity = Robolectric.buildActivity(SuggestionsActivity.class).setup().get();
        RecyclerView users = activity.findViewById(R.id.users);
        waitFor(() -> users.getAdapter().getItemCount() == 18);
        // Idling lets the list bind its view holders; without it the lookup below returns null.
        shadowOf(Looper.getMainLooper()).idle();
        View follow = users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow);
        User user = ((SuggestionsActivity.SuggestionsAdapter) users.getAdapter()).getCurrentList().get(0);

        follow.performClick();
        // Both checks run straight after the click, before any reply could arrive.
        assertEquals(View.GONE, follow.getVisibility());
        assertTrue(user.followed());
        OkHttpClient client = (OkHttpClient) MainApplication.retrofit.callFactory();
        // MainApplication.retrofit must use an OkHttpClient; an idle dispatcher means the follow
        // request has finished before the server is asked.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // The first id in the newcomer's getFollowers list must be the user just followed.
        assertEquals(user.id, api().getFollowers(me, true, 1).execute().body().data.get(0).id);
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
