/*
 * Drives the threads list and a thread's messages screen as A while B's side is changed straight
 * through the API between steps. Each test seeds a thread from B, builds the activity, then either
 * taps its way in or navigates directly with OpenThreadDirections, and checks both what the screen
 * shows and what the backend holds afterwards via newest.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import app.OpenThreadDirections;

/** Threads and messages through the real screens, signed in as A, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends InboxTestBase {

    @Test
    public void threadsListRefreshOpenUserAndThread() throws Exception {
        int thread = threadFromB(1);
        main();
        click(activity.findViewById(R.id.notifications_button));
        click(view(R.id.threads));
        assertTrue(current() instanceof ThreadsFragment);
        // Only the thread from B exists, so row 0 holds it and its latest text is B's single
        // message m0.
        TextView latest = (TextView) row(R.id.threads, 0, R.id.latest);
        assertEquals("m0", latest.getText().toString());
        as(b);
        // This message reaches the backend behind the screen's back, so the wait below checks that
        // the pull to refresh reloaded the list.
        api().sendMessage(thread, "again").execute();
        as(a);
        swipe(view(R.id.refresh));
        until(() -> "again".equals(((TextView) row(R.id.threads, 0, R.id.latest)).getText().toString()));

        stub(R.id.fragment_profile);
        // The photo opens the other participant's profile, so the argument checked is B's id.
        click(row(R.id.threads, 0, R.id.photo));
        assertEquals(R.id.fragment_profile, nav.getCurrentDestination().getId());
        assertEquals(bId, nav.getCurrentBackStackEntry().getArguments().getInt("user"));
        nav.popBackStack();
        String title = ((TextView) row(R.id.threads, 0, R.id.username)).getText().toString();
        click(row(R.id.threads, 0, 0));
        MessagesFragment messages = current();
        assertEquals(thread, messages.requireArguments().getInt("thread"));
        assertEquals(title, messages.requireArguments().getString("title"));
        // Two items: m0 and "again".
        until(() -> ((RecyclerView) view(R.id.messages)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void emptyTextIsNotSentThenPagesSendAndDeleteAfterConfirming() throws Exception {
        int thread = threadFromB(20);
        main();
        nav.navigate(new OpenThreadDirections("@bea", thread));
        RecyclerView list = view(R.id.messages);
        until(() -> list.getAdapter().getItemCount() == 20);
        // The input is still empty here; the exact count of 21 below shows this send added
        // nothing.
        click(view(R.id.send));
        EditText input = view(R.id.input);
        input.setText("hello");
        click(view(R.id.send));
        assertEquals("", input.getText().toString());
        until(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("hello", newest(thread).body);

        // Row 0 is the newest, A's own "hello", and it offers delete; row 1, B's m19, shows none.
        View delete = row(R.id.messages, 0, R.id.delete);
        assertFalse(row(R.id.messages, 1, R.id.delete).isShown());
        // Cancelling first must leave the message; only the confirmed second answer deletes it,
        // bringing the count back to 20.
        answer(delete, DialogInterface.BUTTON_NEGATIVE);
        answer(delete, DialogInterface.BUTTON_POSITIVE);
        until(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("m19", newest(thread).body);
    }

    @Test
    public void blockingEitherWayStopsSendingAndTheListRefreshes() throws Exception {
        int thread = threadFromB(1);
        main();
        activity.openList("user", bId);
        RecyclerView list = view(R.id.messages);
        MaterialButton block = view(R.id.block);
        until(() -> list.getAdapter().getItemCount() == 1);
        as(b);
        api().sendMessage(thread, "late").execute();
        as(a);
        // "late" was sent after the list loaded; the block's refresh must bring it in, giving two
        // items.
        answer(block, DialogInterface.BUTTON_POSITIVE);
        until(() -> block.getText().toString().equals(activity.getString(R.string.unblock_user_button)));
        assertTrue(api().getUser(bId).execute().body().data.blocking);
        assertTrue(view(R.id.blocked).isShown());
        until(() -> list.getAdapter().getItemCount() == 2);
        assertUnsent(thread);

        answer(block, DialogInterface.BUTTON_POSITIVE);
        // The second confirmation unblocks, hiding the banner.
        until(() -> !view(R.id.blocked).isShown());
        as(b);
        api().blockUser(aId).execute();
        as(a);
        // Leaving and reopening the thread reloads it, so the screen learns of B's block; A's own
        // button still reads block because A blocks no one.
        nav.popBackStack();
        nav.navigate(new OpenThreadDirections("@bea", thread));
        until(() -> view(R.id.blocked).isShown());
        assertEquals(activity.getString(R.string.block_user_button), ((MaterialButton) view(R.id.block)).getText().toString());
        assertUnsent(thread);
    }

    @Test
    public void senderProfileOpensAndEmojiKeyboardToggles() throws Exception {
        int thread = threadFromB(1);
        main();
        nav.navigate(new OpenThreadDirections("@bea", thread));
        MessagesFragment fragment = current();
        MaterialButton emoji = view(R.id.emoji);
        click(emoji);
        // The test delivers the keyboard-shown result to the popup itself, then waits for it to
        // show.
        fragment.emojiPopup.onReceiveResult(InputMethodManager.RESULT_UNCHANGED_SHOWN, null);
        until(() -> fragment.emojiPopup.isShowing());
        // While the popup shows, the button offers the keyboard; closing it swaps back to the
        // emoji icon.
        assertEquals(R.drawable.ic_baseline_keyboard_24, shadowOf(emoji.getIcon()).getCreatedFromResId());
        click(emoji);
        assertFalse(fragment.emojiPopup.isShowing());
        assertEquals(R.drawable.ic_outline_emoji_emotions_24, shadowOf(emoji.getIcon()).getCreatedFromResId());

        stub(R.id.fragment_profile);
        // Row 0 is B's only message, so its photo leads to B's profile.
        click(row(R.id.messages, 0, R.id.photo));
        assertEquals(R.id.fragment_profile, nav.getCurrentDestination().getId());
        assertEquals(bId, nav.getCurrentBackStackEntry().getArguments().getInt("user"));
    }

    private static Message newest(int thread) throws IOException {
        List<Message> page = api().getMessages(thread, 1).execute().body().data;
        // Item 0 of page 1 is the newest message; an empty thread would throw here.
        return page.get(0);
    }

    private void assertUnsent(int thread) throws IOException {
        String before = newest(thread).body;
        EditText input = view(R.id.input);
        input.setText("still here");
        click(view(R.id.send));
        // A refused send keeps the typed text and leaves the backend's newest message unchanged.
        assertEquals("still here", input.getText().toString());
        assertEquals(before, newest(thread).body);
    }

    private static void answer(View opener, int button) {
        click(opener);
        // The opener must show an AlertDialog; the latest one is taken, so it answers the dialog
        // just opened.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }
}
