/*
 * Function that maps a StickerPageDataSource to its loadState field, and any other input fails the
 * cast.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.paging.StickerPageDataSource;

public final class ThreadIdMapper implements Function {

    public static final ThreadIdMapper INSTANCE = new ThreadIdMapper();

    @Override
    public Object apply(Object source) {
        return ((StickerPageDataSource) source).loadState;
    }
}
