/*
 * Immutable holder for one RecorderState value, which cannot be replaced after construction.
 */
package app.ui.listeners;

import com.signature.AadiShort.activities.RecorderActivity.RecorderState;

public final class RecorderStateHolder {
    public final RecorderState state;

    public RecorderStateHolder(RecorderState state) {
        this.state = state;
    }
}
