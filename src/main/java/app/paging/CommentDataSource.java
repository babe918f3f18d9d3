package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Comment;
import com.signature.AadiShort.data.models.Wrappers;

import e.s.t_2;
import e.x.z;

import app.client.core.common.LoadState;

import network.api.ApiService;

import u.a0;

public class CommentDataSource extends z<Integer, Comment> {
    /**
     * Starts IDLE and moves to LOADING, then LOADED or ERROR. Failed loads never call the
     * callback, so observers learn of errors only here.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);
    /**
     * Fixed for the life of this source, and every page request sends it.
     */
    public final int postId;

    // First page; the next key is page 2.
    @Override
    public void f(z.c<Integer> params, z.b<Integer, Comment> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getClipComments(postId, 1)
                .S(new u.f_2<Wrappers.Paginated<Comment>>() {
                    @Override
                    public void b(u.d_2<Wrappers.Paginated<Comment>> call, a0<Wrappers.Paginated<Comment>> response) {
                        int statusCode = response.a.t;
                        // Only this branch hands items to the callback. Any other response leaves
                        // the callback uncalled and sets ERROR.
                        if (response.a()) {
                            Wrappers.Paginated<Comment> body = response.b;
                            callback.a(body.data, null, 2);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<Comment>> call, Throwable t) {
                        // Throwable path: sets ERROR and delivers nothing for this page.
                        state.j(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void e(z.d_2<Integer> params, z.a<Integer, Comment> callback) {
    }

    // Page given by the key; the next key is the following page.
    @Override
    public void d(z.d_2<Integer> params, z.a<Integer, Comment> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getClipComments(postId, params.a)
                .S(new u.f_2<Wrappers.Paginated<Comment>>() {

                    @Override
                    public void b(u.d_2<Wrappers.Paginated<Comment>> call, a0<Wrappers.Paginated<Comment>> response) {
                        int statusCode = response.a.t;
                        if (response.a()) {
                            Wrappers.Paginated<Comment> body = response.b;
                            // The next key is the request key plus one, whatever body.data holds.
                            // For example, page 5 gives next key 6.
                            callback.a(body.data, params.a + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<Comment>> call, Throwable t) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends e.x.d_2.b<Integer, Comment> {
        // Last created data source.
        public t_2<CommentDataSource> source = new t_2<>();

        /**
         * Copied into every source this factory creates, so all of them load comments for the same
         * post.
         */
        public final int postId;

        public Factory(int postId) {
            this.postId = postId;
        }

        @Override
        public e.x.d_2<Integer, Comment> a() {
            // A new source starts in IDLE. Observers of an older source's state do not see this
            // one.
            CommentDataSource dataSource = new CommentDataSource(postId);
            source.j(dataSource);
            return dataSource;
        }
    }

    public CommentDataSource(int postId) {
        this.postId = postId;
    }
}
