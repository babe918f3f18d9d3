package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.fragments.ThreadsFragment;

import app.paging.ThreadPageDataSource;

public final  class ThreadsRefreshListener implements SwipeRefreshLayout.h_2 {

    public  final ThreadsFragment fragment;

    @Override
    public final  void a() {
        ThreadPageDataSource source = (ThreadPageDataSource) this.fragment.viewModel.factory.source.d();
        // A null source makes the refresh do nothing. This listener never stops the refresh
        // spinner.
        if (source != null) {
            source.b();

        }
    }

    public ThreadsRefreshListener(final ThreadsFragment fragment) {
        this.fragment = fragment;
    }
}
