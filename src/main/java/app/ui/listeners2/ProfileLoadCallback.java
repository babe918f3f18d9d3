/*
 * Retrofit callback for loading a single user into ProfileFragment's ViewModel. It posts the user
 * and LOADED only for an HTTP 200 reply. Every other reply, a null response and a transport
 * failure all post ERROR.
 */
package app.ui.listeners2;

import androidx.lifecycle.MutableLiveData;

import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;
import com.signature.AadiShort.fragments.ProfileFragment;

import app.common.LoadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileLoadCallback implements Callback<Wrappers.Single<User>> {
    public final ProfileFragment fragment;

    public ProfileLoadCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onFailure(Call<Wrappers.Single<User>> call, Throwable throwable) {
        // Transport failures leave the user value and the refresh tracker untouched and only
        // report ERROR.
        this.fragment.viewModel.state.postValue(LoadState.ERROR);
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
        MutableLiveData<LoadState> stateData;
        LoadState loadState;
        // A null response maps to -1, so it takes the error branch. Only exactly 200 counts as
        // success, so 201 or 204 also post ERROR.
        if ((response != null ? response.code() : -1) == 200) {
            // Assumes a non-null body on 200; its data field, which may itself be null, is posted
            // as-is.
            this.fragment.viewModel.user.postValue(response.body().data);
            // Cleared only on success, so a failed load leaves the tracker pending.
            this.fragment.refreshTracker.pending = false;
            stateData = this.fragment.viewModel.state;
            loadState = LoadState.LOADED;
        } else {
            stateData = this.fragment.viewModel.state;
            loadState = LoadState.ERROR;
        }
        // A single post for both branches, issued after the user value so that observers of state
        // see LOADED with the new user already queued.
        stateData.postValue(loadState);
    }
}
