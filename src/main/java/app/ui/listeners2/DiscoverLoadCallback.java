package app.ui.listeners2;

import com.signature.AadiShort.data.models.Challenge;
import com.signature.AadiShort.data.models.Wrappers;
import com.signature.AadiShort.fragments.DiscoverFragment;
import app.common.LoadState;

import java.util.List;

/**
 * Receives the result of a paginated challenge request and writes it into the discover view model
 * as a challenge list and a load state.
 */
public class DiscoverLoadCallback implements u.f_2<Wrappers.Paginated<Challenge>> {
    public final DiscoverFragment discoverFragment;

    public DiscoverLoadCallback(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    @Override
    public void a(u.d_2<Wrappers.Paginated<Challenge>> call, Throwable throwable) {
        // A thrown failure only flags ERROR; the challenge list already held is left as it was.
        discoverFragment.viewModel.loadState.j(LoadState.ERROR);
    }

    @Override
    public void b(u.d_2<Wrappers.Paginated<Challenge>> call, u.a0<Wrappers.Paginated<Challenge>> response) {
        if (response != null) {
            int code = response.a.t;
        }

        // A null response, or one whose a() check fails, ends in ERROR. On success the challenges
        // are set before the state turns LOADED.
        if (response != null && response.a()) {
            List<Challenge> data = response.b.data;
            discoverFragment.viewModel.challenges.j(data);
            discoverFragment.viewModel.loadState.j(LoadState.LOADED);
        } else {
            discoverFragment.viewModel.loadState.j(LoadState.ERROR);
        }
    }
}
