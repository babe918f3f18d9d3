package app.ui.listeners2;

import app.data.LoadState;

/**
 * Any value that is not a LoadState throws ClassCastException at the cast.
 */
public final class LoadStateLogger implements e.s.u_2 {
    public static final LoadStateLogger instance = new LoadStateLogger();

    @Override
    public final void onChanged(Object obj) {
        LoadState loadState = (LoadState) obj;
        String str = "Loading challenges state is " + loadState + ".";
    }
}
