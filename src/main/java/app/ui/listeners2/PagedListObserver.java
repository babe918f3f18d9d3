package app.ui.listeners2;

import com.signature.AadiShort.fragments.NewsFragment;

/**
 * Each value must be an e.x.c0; it is passed unchanged to a_4.
 */
public final class PagedListObserver implements e.s.u_2 {

    public final NewsFragment.NewsPagingHolder target;

    public PagedListObserver(NewsFragment.NewsPagingHolder holder) {
        target = holder;
    }

    @Override
    public final void onChanged(Object obj) {
        NewsFragment.NewsPagingHolder newsPagingHolder = this.target;
        newsPagingHolder.a_4.f((e.x.c0) obj);
    }
}
