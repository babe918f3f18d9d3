/*
 * Stateless mapping, shared through INSTANCE, from a user page data source to that source's load
 * state LiveData. The field is returned as is.
 */
package app.ui.listeners;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.common.LoadState;
import app.paging.UserPageDataSource;

public final class ItemDataMapper
        implements Function<UserPageDataSource, LiveData<LoadState>>
{
    public static final ItemDataMapper INSTANCE = new ItemDataMapper();

    @Override
    public final LiveData<LoadState> apply(UserPageDataSource dataSource)
    {
        return dataSource.loadState;
    }
}
