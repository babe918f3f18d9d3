package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.paging.NewsDataSource;
import com.signature.AadiShort.fragments.NewsFragment;

public final class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsFragment fragment;

    public NewsRefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        NewsDataSource source = fragment.viewModel.dataSourceFactory.sourceLiveData.getValue();
        // If no source exists yet, the swipe does nothing; otherwise it invalidates the current
        // source.
        if (source != null) {
            source.invalidate();
        }
    }
}
