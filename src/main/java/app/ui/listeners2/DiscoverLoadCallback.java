/*
 * Retrofit callback for the paginated challenge request. It writes the outcome into
 * DiscoverFragment's view model using postValue, which Retrofit's callback thread may call.
 * Observers of challenges and loadState react on the main thread.
 */
package app.ui.listeners2;

import com.signature.AadiShort.data.models.Challenge;
import com.signature.AadiShort.data.models.Wrappers;
import com.signature.AadiShort.fragments.DiscoverFragment;
import app.common.LoadState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverLoadCallback implements Callback<Wrappers.Paginated<Challenge>> {
    public final DiscoverFragment discoverFragment;

    public DiscoverLoadCallback(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    @Override
    public void onFailure(Call<Wrappers.Paginated<Challenge>> call, Throwable throwable) {
        // A network error or a failure to convert the response both end here, with the state set
        // to ERROR and challenges left unchanged.
        discoverFragment.viewModel.loadState.postValue(LoadState.ERROR);
    }

    @Override
    public void onResponse(Call<Wrappers.Paginated<Challenge>> call, Response<Wrappers.Paginated<Challenge>> response) {
        // A null response, or one that is not successful, ends in ERROR. On success the challenges
        // are set before the state turns LOADED.
        if (response != null && response.isSuccessful()) {
            discoverFragment.viewModel.challenges.postValue(response.body().data);
            discoverFragment.viewModel.loadState.postValue(LoadState.LOADED);
        } else {
            discoverFragment.viewModel.loadState.postValue(LoadState.ERROR);
        }
    }
}
