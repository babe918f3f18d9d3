/*
 * Navigation directions to a message thread: getArguments packs the title under "title" and the
 * thread id under "thread", and navigation pairs them with the fragment_messages id. Each call
 * builds a new Bundle.
 */
package app;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.signature.AadiShort.R;

/**
 * Opens the messages of a thread, titled with the other user's "@username".
 */
public class OpenThreadDirections implements NavDirections {
    public final String title;
    public final int thread;

    public OpenThreadDirections(String title, int thread) {
        this.title = title;
        this.thread = thread;
    }

    /**
     * Ignores the third argument and delegates, so the result is the same as the two-argument
     * form.
     */
    public OpenThreadDirections(String title, int thread, Object unused) {
        this(title, thread);
    }

    @Override
    public int getActionId() {
        return R.id.fragment_messages;
    }

    @Override
    public Bundle getArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putInt("thread", thread);
        return arguments;
    }
}
