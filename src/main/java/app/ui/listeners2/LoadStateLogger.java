/*
 * Shared stateless observer whose onChanged casts each value to LoadState; a value of any other
 * type throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;

import app.common.LoadState;

public final class LoadStateLogger implements Observer {
    public static final LoadStateLogger instance = new LoadStateLogger();

    @Override
    public final void onChanged(Object value) {
        LoadState loadState = (LoadState) value;
    }
}
