/*
 * Navigation directions to a clip's comments: getArguments packs clipId under the "clip" key, and
 * navigation pairs that bundle with action_show_comments. Each call builds a new Bundle.
 */
package app;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.signature.AadiShort.R;

/**
 * Opens the comments of a clip.
 */
public class ClipDetailEvent implements NavDirections {
    public final int clipId;

    public ClipDetailEvent(int clipId) {
        this.clipId = clipId;
    }

    @Override
    public int getActionId() {
        return R.id.action_show_comments;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle arguments = new Bundle();
        arguments.putInt("clip", clipId);
        return arguments;
    }
}
