package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Message;
import com.signature.AadiShort.data.models.Wrappers;

import e.s.t_2;
import e.x.z;

import app.client.core.common.LoadState;

import network.api.ApiService;

import u.a0;

public class MessageDataSource extends z<Integer, Message> {
    /**
     * Starts IDLE. Each load sets LOADING, then LOADED or ERROR. The callback is skipped on
     * failure, so this field is the only place a failure shows.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);
    /**
     * Fixed per source and sent with every page request.
     */
    public final int conversationId;

    // First page; the next key is page 2.
    @Override
    public void f(z.c<Integer> params, z.b<Integer, Message> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getMessages(conversationId, 1)
                .S(new u.f_2<Wrappers.Paginated<Message>>() {

                    @Override
                    public void b(u.d_2<Wrappers.Paginated<Message>> call, a0<Wrappers.Paginated<Message>> response) {
                        int statusCode = response.a.t;
                        // Only this branch delivers items. Any other response sets ERROR and never
                        // calls the callback.
                        if (response.a()) {
                            Wrappers.Paginated<Message> body = response.b;
                            callback.a(body.data, null, 2);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<Message>> call, Throwable t) {
                        // Throwable path: sets ERROR and hands nothing to the callback.
                        state.j(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void e(z.d_2<Integer> params, z.a<Integer, Message> callback) {

    }

    // Page given by the key; the next key is the following page.
    @Override
    public void d(z.d_2<Integer> params, z.a<Integer, Message> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getMessages(conversationId, params.a)
                .S(new u.f_2<Wrappers.Paginated<Message>>() {
                    @Override
                    public void b(u.d_2<Wrappers.Paginated<Message>> call, a0<Wrappers.Paginated<Message>> response) {
                        int statusCode = response.a.t;
                        if (response.a()) {
                            Wrappers.Paginated<Message> body = response.b;
                            // The next key is always one past the request key, even when body.data
                            // is empty. For example, key 7 gives next key 8.
                            callback.a(body.data, params.a + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<Message>> call, Throwable t) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends e.x.d_2.b<Integer, Message> {

        // Last created data source.
        public t_2<MessageDataSource> source = new t_2<>();
        public final int conversationId;

        public Factory(int conversationId) {
            this.conversationId = conversationId;
        }

        @Override
        public e.x.d_2<Integer, Message> a() {
            // Each source is built from the factory's conversationId and starts in IDLE.
            MessageDataSource dataSource = new MessageDataSource(conversationId);
            source.j(dataSource);
            return dataSource;
        }
    }

    /**
     * The argument named clipId is stored as conversationId. Factory passes its conversationId
     * here.
     */
    public MessageDataSource(int clipId) {
        this.conversationId = clipId;
    }
}
