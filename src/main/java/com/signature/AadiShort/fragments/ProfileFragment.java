/*
 * Loads a profile into ProfileViewModel and binds it to the header, counters and actions through
 * observers tied to the view. When the "user" argument is 0 the profile is the signed-in user's,
 * otherwise it is that user's. The profile data and RefreshTracker are scoped to the fragment and
 * survive rebuilt views, while session comes from the activity. loadProfile runs on each view
 * creation but requests only while RefreshTracker still marks a load as pending or when forced,
 * and opening the followers list forces the next load. Follow, block and unblock requests report
 * back through callbacks that receive this fragment.
 */
package com.signature.AadiShort.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;

import app.common.LoadState;
import app.ui.listeners.FacebookShareClickListener;
import app.ui.listeners.ShareInstagramClickListener;
import app.ui.listeners.ShareTwitterClickListener2;
import app.ui.listeners.WhatsAppShareClickListener;
import app.ui.listeners2.BlockUserCallback;
import app.ui.listeners2.LoadingVisibilityObserver;
import app.ui.listeners2.ProfileBindObserver;
import app.ui.listeners2.ProfileFollowClickListener;
import app.ui.listeners2.ProfileLoadCallback;
import app.ui.listeners2.ProfileMainActivityClickListener;
import app.ui.listeners2.ProfileMessageClickListener;
import app.ui.listeners2.ProfileOpenClickListener;
import app.ui.listeners2.ProfileRefreshClickListener;
import app.ui.listeners2.ProfileResponseCallback;
import app.ui.listeners2.ProfileStateObserver;
import app.ui.listeners2.ShareProfileClickListener;
import network.api.ApiService;

/**
 * One's own profile (argument "user" 0) or another user's: header, counters, links, follow,
 * message, block and report, sharing, and on one's own the QR code of the profile's link.
 */
public class ProfileFragment extends Fragment {
    public ProfileViewModel viewModel;
    public RefreshTracker refreshTracker;
    /** Set when a followers list opens: a load still running then can't have seen what changes there. */
    private boolean reloadOnReturn;
    public MainActivity.MainViewModel session;
    private TextView title;
    private View ownActions;
    private View verificationButton;
    private View unblockButton;
    private ImageView qrView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fetched in onViewCreated, but ViewModelProvider returns the same instances for each
        // rebuilt view, so the user and the pending flag carry over.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        refreshTracker = new ViewModelProvider(this).get(RefreshTracker.class);
        session = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        title = view.findViewById(R.id.title);
        ownActions = view.findViewById(R.id.own_actions);
        verificationButton = view.findViewById(R.id.verification);
        unblockButton = view.findViewById(R.id.unblock);
        qrView = view.findViewById(R.id.qr);
        ImageButton menuButton = view.findViewById(R.id.menu);
        SimpleDraweeView photoView = view.findViewById(R.id.photo);
        MaterialButton followButton = view.findViewById(R.id.follow);
        View loadingView = view.findViewById(R.id.loading);
        viewModel.user.observe(getViewLifecycleOwner(), new ProfileBindObserver(this, menuButton, photoView,
                view.findViewById(R.id.header), view.findViewById(R.id.follow_container), followButton, qrView));
        viewModel.state.observe(getViewLifecycleOwner(), new ProfileStateObserver(this, loadingView));
        viewModel.state.observe(getViewLifecycleOwner(), new LoadingVisibilityObserver(loadingView, view.findViewById(R.id.content)));
        view.findViewById(R.id.drawer_button).setOnClickListener(new ProfileMainActivityClickListener(this));
        view.findViewById(R.id.refresh).setOnClickListener(new ProfileRefreshClickListener(this));
        view.findViewById(R.id.share).setOnClickListener(v -> shareProfile());
        menuButton.setOnClickListener(this::showOptions);
        photoView.setOnClickListener(new ShareProfileClickListener(this));
        followButton.setOnClickListener(new ProfileFollowClickListener(this));
        view.findViewById(R.id.message).setOnClickListener(new ProfileMessageClickListener(this));
        view.findViewById(R.id.edit).setOnClickListener(new ProfileOpenClickListener(this));
        view.findViewById(R.id.drafts).setOnClickListener(v -> mainActivity().getNavController().navigate(R.id.fragment_drafts));
        verificationButton.setOnClickListener(v -> mainActivity().getNavController().navigate(R.id.fragment_request_verification));
        view.findViewById(R.id.followers_count).setOnClickListener(v -> showFollowers(false));
        view.findViewById(R.id.followed_count).setOnClickListener(v -> showFollowers(true));
        view.findViewById(R.id.clips_count).setOnClickListener(v -> showClips());
        unblockButton.setOnClickListener(v -> unblock());
        // Forced when the followers list was opened before this view was rebuilt; the flag is
        // cleared right after, so later rebuilds load only while a load is still pending.
        loadProfile(reloadOnReturn);
        reloadOnReturn = false;
    }

    /**
     * Loads the profile unless it has loaded already; force loads it again.
     */
    public void loadProfile(boolean force) {
        // For example, a view rebuilt after a successful load (pending false, force false) returns
        // here and keeps showing the loaded user.
        if (!force && !refreshTracker.pending) {
            return;
        }
        // Set before the request so that observers show loading at once; setValue needs the main
        // thread.
        viewModel.state.setValue(LoadState.LOADING);
        // A value of 0, which is also what getInt gives when the key is absent, selects the
        // signed-in user's profile; requireArguments throws if no arguments were set.
        int userId = requireArguments().getInt("user");
        (userId == 0 ? api().getProfile() : api().getUser(userId)).enqueue(new ProfileLoadCallback(this));
    }

    public void toggleFollow() {
        // Expects a loaded user: followed() picks the unfollow request for a followed user and the
        // follow request otherwise, and the reply goes to ProfileResponseCallback.
        User user = viewModel.user.getValue();
        (user.followed() ? api().removeFollower(user.id) : api().followUser(user.id)).enqueue(new ProfileResponseCallback(this));
    }

    public void onUserLoaded(User user) {
        title.setText("@" + user.username);
        ownActions.setVisibility(user.me ? View.VISIBLE : View.GONE);
        verificationButton.setVisibility(user.verified ? View.GONE : View.VISIBLE);
        // Drawn only while qrView is visible, encoding server_url followed by "users/" and the id,
        // for example users/42 for id 42; the bitmap is rebuilt on every load.
        if (qrView.getVisibility() == View.VISIBLE) {
            qrView.setImageBitmap(qrCode(getString(R.string.server_url) + "users/" + user.id));
        }
        updateBlockUi();
    }

    public void updateBlockUi() {
        // Reads the user from the view model, so it needs a loaded user and reflects the blocking
        // value that user holds now.
        unblockButton.setVisibility(viewModel.user.getValue().blocking ? View.VISIBLE : View.GONE);
    }

    private void showOptions(View anchor) {
        User user = viewModel.user.getValue();
        // Without a login the menu is not built, and the login screen opens instead.
        if (!session.isLoggedIn()) {
            mainActivity().showLogin();
            return;
        }
        PopupMenu menu = new PopupMenu(requireContext(), anchor);
        // Item id 0 is report and id 1 is block or unblock; the label and the action below both
        // use the blocking value of the user captured when the menu opened.
        menu.getMenu().add(0, 0, 0, R.string.report_option);
        menu.getMenu().add(0, 1, 1, user.blocking ? R.string.unblock_label : R.string.block_label);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                mainActivity().openReport("user", user.id);
            } else if (user.blocking) {
                unblock();
            } else {
                api().blockUser(user.id).enqueue(new ProfileResponseCallback(this));
            }
            return true;
        });
        menu.show();
    }

    private void unblock() {
        User user = viewModel.user.getValue();
        // BlockUserCallback receives the user object itself, not only its id.
        api().unblockUser(user.id).enqueue(new BlockUserCallback(this, user));
    }

    /**
     * Fills MainActivity's sharing sheet with the profile's share targets and opens it.
     */
    private void shareProfile() {
        User user = viewModel.user.getValue();
        if (user == null) {
            return;
        }
        MainActivity activity = mainActivity();
        // The sheet belongs to MainActivity and is shared, so every target's listener is set again
        // here for this user, replacing the listeners of an earlier share.
        View sheet = activity.findViewById(R.id.sharing_sheet);
        ((TextView) sheet.findViewById(R.id.header_title)).setText(R.string.share_profile_title);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        sheet.findViewById(R.id.facebook).setOnClickListener(new FacebookShareClickListener(activity, behavior, user));
        sheet.findViewById(R.id.instagram).setOnClickListener(new ShareInstagramClickListener(activity, behavior, user));
        sheet.findViewById(R.id.twitter).setOnClickListener(new ShareTwitterClickListener2(activity, behavior, user));
        sheet.findViewById(R.id.whatsapp).setOnClickListener(new WhatsAppShareClickListener(activity, behavior, user));
        sheet.findViewById(R.id.other).setOnClickListener(v -> {
            // The sheet collapses first, then the activity's own share flow runs with null as its
            // second argument.
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            activity.shareProfile(user, null);
        });
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Followers of the loaded user, or the users it follows; the lists need a login.
     */
    private void showFollowers(boolean following) {
        User user = viewModel.user.getValue();
        if (!session.isLoggedIn()) {
            mainActivity().showLogin();
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("user", user.id);
        arguments.putBoolean("following", following);
        // Following back from the list changes the counts, so the profile loads again on return.
        reloadOnReturn = true;
        mainActivity().getNavController().navigate(R.id.fragment_followers, arguments);
    }

    /**
     * The loaded user's clips in the clip grid; a tap on one plays it.
     */
    private void showClips() {
        User user = viewModel.user.getValue();
        Bundle params = new Bundle();
        params.putInt("user", user.id);
        // The title is the username prefixed with @, as in the header; params carries only the
        // user id.
        mainActivity().showClips("@" + user.username, params);
    }

    private MainActivity mainActivity() {
        return (MainActivity) requireActivity();
    }

    private static ApiService api() {
        // Builds a new ApiService proxy from the shared Retrofit instance on every call.
        return MainApplication.retrofit.create(ApiService.class);
    }

    private static Bitmap qrCode(String text) {
        try {
            // Encodes a 400 by 400 matrix and turns it into one ARGB pixel per module, black where
            // the module is set.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Pixels are stored row by row: with a width of 400, x 5 and y 2 land at index
                    // 805.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Rethrown as an unchecked exception, so callers such as onUserLoaded need no catch,
            // and a failed encoding ends in an exception.
            throw new IllegalArgumentException(e);
        }
    }

    public static class ProfileViewModel extends ViewModel {
        /**
         * user holds no value until a load delivers one, which is why shareProfile checks for
         * null.
         */
        public final MutableLiveData<User> user = new MutableLiveData<>();
        public final MutableLiveData<LoadState> state = new MutableLiveData<>();
    }

    /**
     * pending stays set until a load succeeds, so the profile loads when the screen shows again.
     */
    public static class RefreshTracker extends ViewModel {
        public boolean pending = true;
    }
}
