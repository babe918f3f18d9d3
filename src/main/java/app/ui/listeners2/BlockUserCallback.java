package app.ui.listeners2;

import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.ProfileFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockUserCallback implements Callback<ResponseBody> {
    public final ProfileFragment fragment;
    public final User user;

    public BlockUserCallback(ProfileFragment profileFragment, User user) {
        this.fragment = profileFragment;
        this.user = user;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // With a null response or an error, nothing changes; otherwise blocking is cleared on the
        // same User object and the block UI is refreshed.
        if (response == null || !response.isSuccessful()) {
            return;
        }
        response.body().close();
        this.user.blocking = false;
        this.fragment.viewModel.user.postValue(this.user);
        this.fragment.updateBlockUi();
    }
}
