/*
 * Hosts the app's main screen: a NavController for the content, bottom sheets for login, creating
 * and clip actions, a drawer, and an unread-notifications badge. Every login path ends in
 * handleToken, which saves the token and restarts the activity in a fresh task; logout and refresh
 * restart it the same way. The view model keeps the user and load state across rotation. EventBus
 * delivers app-wide events on the main thread between onCreate and onDestroy. Other screens and
 * listeners call the public navigation and sharing methods.
 */
package com.signature.AadiShort.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Advertisement;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.Token;
import com.signature.AadiShort.data.models.UnreadNotifications;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Collections;

import app.ads.view.AdViewFactory;
import app.common.AudioRecording;
import app.common.Downloads;
import app.common.LoadState;
import app.events.ClipEvent;
import app.events.CountEvent;
import app.events.LogoutEvent;
import app.events.RefreshEvent;
import app.events.UploadSuccessEvent;
import app.ui.listeners.BadgeCountObserver;
import app.ui.listeners.ClipDownloadShareListener;
import app.ui.listeners.DiscoverNavClickListener;
import app.ui.listeners.InAppUpdateListener;
import app.ui.listeners.LoadingStateObserver;
import app.ui.listeners.LoginOptionClickListener;
import app.ui.listeners.LoginPolicyClickListener;
import app.ui.listeners.MainNavDestinationListener;
import app.ui.listeners.PromotionsCallback;
import app.ui.listeners.RecordingCompleteObserver;
import app.ui.listeners.ResetFlagRunnable;
import app.ui.listeners.ShareTaskCompleteListener;
import app.ui.listeners.ShareUploadCompleteListener;
import app.ui.listeners.ShowQrScannerClickListener;
import app.ui.listeners.RecorderOpenClickListener;
import app.ui.listeners.TokenPostCallback;
import app.ui.listeners.UserLoadCallback;
import app.ui.listeners.UserReadyObserver;
import app.utils.FileUtils;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import shared.common.AppPreferences;

/**
 * The main screen: the navigation graph above the bottom bar, the login, create and sharing
 * sheets, the drawer, the notifications badge and the app-wide events.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * share indexes this array by target.ordinal(), so its order must follow the AudioRecording
     * constants, with one entry for each.
     */
    private static final String[] SHARE_PACKAGES = {"com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.whatsapp"};

    public AppUpdateManager appUpdateManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean backPressedOnce;
    public MainViewModel viewModel;
    /**
     * Fed both by the API count and by CountEvent; BadgeCountObserver shows whichever arrived
     * last.
     */
    private final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    private NavController navController;
    private DrawerLayout drawer;
    private BottomSheetBehavior<View> loginSheet;
    private BottomSheetBehavior<View> createSheet;
    private CheckBox policy;
    private CallbackManager callbackManager;
    private BottomSheetBehavior<View> clipSheet;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AppPreferences.wrapContext(base));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // R.id.player is the NavHostFragment that holds the navigation graph.
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.player)).getNavController();
        drawer = findViewById(R.id.drawer);
        loginSheet = BottomSheetBehavior.from(findViewById(R.id.login_sheet));
        createSheet = BottomSheetBehavior.from(findViewById(R.id.create_sheet));
        // Read once for the email and phone listeners; policyAccepted reads it again for Google
        // and Facebook.
        boolean policyRequired = getResources().getBoolean(R.bool.login_policy_required);
        policy = findViewById(R.id.policy);
        findViewById(R.id.login_email).setOnClickListener(new LoginOptionClickListener(this, policyRequired, policy, loginSheet));
        findViewById(R.id.login_phone).setOnClickListener(new LoginPolicyClickListener(this, policyRequired, policy, loginSheet));
        GoogleSignInOptions googleOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();
        findViewById(R.id.login_google).setOnClickListener(v -> {
            if (policyAccepted()) {
                // The result comes back to onActivityResult with request code 60602.
                startActivityForResult(GoogleSignIn.getClient(this, googleOptions).getSignInIntent(), 60602);
            }
        });
        callbackManager = CallbackManager.Factory.create();
        // Facebook results reach FacebookLoginCallback only because onActivityResult passes every
        // result to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback());
        findViewById(R.id.login_facebook).setOnClickListener(v -> {
            if (policyAccepted()) {
                LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
            }
        });
        clipSheet = BottomSheetBehavior.from(findViewById(R.id.clip_sheet));
        ImageButton playerButton = findViewById(R.id.player_button);
        ImageButton discoverButton = findViewById(R.id.discover_button);
        ImageButton notificationsButton = findViewById(R.id.notifications_button);
        ImageButton profileButton = findViewById(R.id.profile_button);
        navController.addOnDestinationChangedListener(new MainNavDestinationListener(this, navController, playerButton,
                ContextCompat.getColor(this, R.color.colorNavigationSelected), ContextCompat.getColor(this, R.color.colorNavigationUnselected),
                discoverButton, notificationsButton, profileButton, getResources().getBoolean(R.bool.player_full_screen),
                findViewById(R.id.player), findViewById(R.id.toolbar)));
        // Pops back to the start destination and keeps it, instead of stacking another player
        // screen.
        playerButton.setOnClickListener(v -> navController.popBackStack(navController.getGraph().getStartDestination(), false));
        discoverButton.setOnClickListener(new DiscoverNavClickListener(navController));
        findViewById(R.id.create_button).setOnClickListener(v -> createSheet.setState(BottomSheetBehavior.STATE_EXPANDED));
        notificationsButton.setOnClickListener(v -> navigateSignedIn(R.id.fragment_notifications));
        profileButton.setOnClickListener(v -> navigateSignedIn(R.id.fragment_profile));
        findViewById(R.id.record).setOnClickListener(new RecorderOpenClickListener(this, createSheet));
        findViewById(R.id.scan).setOnClickListener(new ShowQrScannerClickListener(this, createSheet));
        findViewById(R.id.drawer_news).setOnClickListener(v -> {
            drawer.closeDrawers();
            navController.navigate(R.id.fragment_news);
        });
        findViewById(R.id.drawer_settings).setOnClickListener(v -> {
            drawer.closeDrawers();
            navController.navigate(R.id.fragment_about);
        });
        viewModel.state.observe(this, new LoadingStateObserver(findViewById(R.id.player), findViewById(R.id.loading)));
        viewModel.user.observe(this, new UserReadyObserver(this));
        unreadCount.observe(this, new BadgeCountObserver(findViewById(R.id.badge)));
        // Registered here and unregistered in onDestroy, so events also reach the activity while
        // it is stopped.
        EventBus.getDefault().register(this);
        // A null state means a new view model; after rotation the stored user and state are kept
        // and nothing is reloaded.
        if (viewModel.state.getValue() == null) {
            // A caller that already has the user passes it as "user", which skips the profile
            // request.
            User user = (User) getIntent().getSerializableExtra("user");
            if (user != null) {
                viewModel.user.setValue(user);
                viewModel.state.setValue(LoadState.LOADED);
            } else {
                loadUser();
            }
        }
        // Runs on every creation, unlike the requests below.
        loadUnreadCount();
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Promotions, the banner and the update check run only on a fresh start, not when the
        // activity is recreated from saved state.
        if (savedInstanceState == null) {
            api().getPromotions(AppPreferences.getLong("promotions_seen_until")).enqueue(new PromotionsCallback(this));
            api().getAdvertisements(1).enqueue(new BannerCallback());
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new InAppUpdateListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever its code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Results for 60601 and 60603 carry the token as a "token" extra with RESULT_OK; a
        // cancelled or empty result does nothing.
        if ((requestCode == 60601 || requestCode == 60603) && resultCode == RESULT_OK && data != null) {
            handleToken((Token) data.getSerializableExtra("token"));
        } else if (requestCode == 60602) {
            // Only success is handled: the Google ID token is exchanged for the app's token. A
            // failed or cancelled sign-in has no listener and changes nothing.
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(this, account ->
                    api().loginWithGoogle(account.getIdToken()).enqueue(new TokenPostCallback(this)));
        }
    }

    /**
     * The Google and Facebook rows check the policy box as the email and phone rows do.
     */
    private boolean policyAccepted() {
        // Fails with a message and leaves the sheet open only when the policy is required and
        // unticked.
        if (getResources().getBoolean(R.bool.login_policy_required) && !policy.isChecked()) {
            Toast.makeText(this, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
            return false;
        }
        loginSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        return true;
    }

    /**
     * At the first screen, back leaves the app only when pressed twice within two seconds.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else if (backPressedOnce || navController.getPreviousBackStackEntry() != null) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, R.string.message_press_back_again, Toast.LENGTH_SHORT).show();
            // ResetFlagRunnable runs 2000 ms later on the main handler.
            handler.postDelayed(new ResetFlagRunnable(this), 2000);
        }
    }

    /**
     * ThreadMode.MAIN lets these handlers touch views whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadSuccessEvent(UploadSuccessEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountEvent(CountEvent event) {
        unreadCount.setValue(event.value);
    }

    /**
     * Opens the clip sheet for the event's clip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipEvent(ClipEvent event) {
        // The download button gets a new listener for each event, so it always acts on the latest
        // clip.
        findViewById(R.id.clip_sheet).findViewById(R.id.download).setOnClickListener(new ClipDownloadShareListener(this, clipSheet, event));
        clipSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public NavController getNavController() {
        return navController;
    }

    public void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    public void showLogin() {
        loginSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Keeps the token for the API client and starts over signed in, "registered" when the login
     * created the account; a null token changes nothing.
     */
    public void handleToken(Token token) {
        if (token != null) {
            // Saved before restarting, so the new activity's requests already carry it through the
            // interceptor.
            AppPreferences.putString("token", token.token);
            Bundle extras = new Bundle();
            extras.putBoolean("registered", token.registered);
            restart(extras, null);
        }
    }

    public void updateUserViews() {
        User user = viewModel.user.getValue();
        ((TextView) findViewById(R.id.drawer_name)).setText(user != null ? user.name : getString(R.string.guest_name));
    }

    public void logout() {
        // Clearing the token makes isLoggedIn false and stops the Authorization header; the
        // Firebase sign-in is cleared too.
        AppPreferences.putString("token", null);
        FirebaseAuth.getInstance().signOut();
        restart(null, null);
    }

    public void refresh() {
        restart(null, null);
    }

    /**
     * Replaces this activity with a new one in a new task; data is handled as an in-app link.
     */
    public void restart(@Nullable Bundle extras, @Nullable Uri data) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(data);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so the new main screen starts
        // alone with fresh state.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void onLeftNotifications() {
        loadUnreadCount();
    }

    /**
     * Links of the navigation graph open in the app unless external is set; others go to a viewer.
     */
    public void openLink(String url, @Nullable Bundle options, boolean external) {
        Uri uri = Uri.parse(url);
        // Only URIs matching one of the graph's deep links navigate inside the app.
        if (!external && navController.getGraph().hasDeepLink(uri)) {
            navController.navigate(uri);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, uri), options);
        }
    }

    public void openRecorder() {
        startActivity(new Intent(this, RecorderActivity.class));
    }

    public void openClip(int clipId, @Nullable Bundle params) {
        Bundle arguments = new Bundle();
        arguments.putInt("clip", clipId);
        arguments.putBundle("params", params);
        navController.navigate(R.id.fragment_player_slider, arguments);
    }

    public void openPlayer() {
        navController.navigate(R.id.fragment_player_slider);
    }

    public void showClips(String title, Bundle params) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putBundle("params", params);
        navController.navigate(R.id.action_show_clips, arguments);
    }

    public void openSong(String title, Bundle params) {
        showClips(title, params);
    }

    /**
     * A comment shows among its clip's comments, in view; the comments screen it was tapped on gives the clip.
     */
    public void openDetail(String type, int id) {
        // Copies the current screen's arguments so the comments screen keeps its clip, then puts
        // id under the given type key.
        Bundle arguments = new Bundle(navController.getCurrentBackStackEntry().getArguments());
        arguments.putInt(type, id);
        navController.navigate(R.id.fragment_comments, arguments);
    }

    public void openReport(String subjectType, int id) {
        startActivity(new Intent(this, ReportActivity.class).putExtra("subject_type", subjectType).putExtra("subject_id", id));
    }

    public void showProfile(int userId) {
        Bundle arguments = new Bundle();
        arguments.putInt("user", userId);
        navController.navigate(R.id.fragment_profile, arguments);
    }

    public void openEditProfile() {
        navController.navigate(R.id.action_show_edit_profile);
    }

    public void openList(String kind, int id) {
        Bundle arguments = new Bundle();
        arguments.putInt(kind, id);
        navController.navigate(R.id.fragment_messages, arguments);
    }

    public void goBack() {
        navController.navigateUp();
    }

    /**
     * Instagram takes the clip's video, downloaded first; the others take the clip's short link.
     */
    public void shareClip(Clip clip, @Nullable AudioRecording target) {
        if (target == AudioRecording.INSTAGRAM) {
            // Instagram gets the video file. WorkManager downloads it into a new cache file, and
            // RecordingCompleteObserver watches that work by its id, holding the file and the
            // target.
            File file = FileUtils.createCacheFile(getCacheDir(), ".mp4");
            WorkRequest request = Downloads.download(clip.video, file, false);
            WorkManager.getInstance(this).enqueue(request);
            WorkManager.getInstance(this).getWorkInfoByIdLiveData(request.getId()).observe(this, new RecordingCompleteObserver(this, file, target));
            return;
        }
        KProgressHUD hud = progress();
        // Other targets share a short dynamic link to server_url + "clips/" + id while a blocking
        // progress dialog shows.
        Task<ShortDynamicLink> task = shortLink("clips/" + clip.id);
        // The listener is scoped to this activity, so it is removed when the activity stops.
        task.addOnCompleteListener(this, new ShareTaskCompleteListener(this, hud, target, task));
    }

    public void shareProfile(User user, @Nullable AudioRecording target) {
        KProgressHUD hud = progress();
        Task<ShortDynamicLink> task = shortLink("users/" + user.id);
        task.addOnCompleteListener(this, new ShareUploadCompleteListener(this, hud, target, task));
    }

    private Task<ShortDynamicLink> shortLink(String path) {
        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(getString(R.string.server_url) + path))
                .buildShortDynamicLink();
    }

    /**
     * Not cancellable, so the user cannot dismiss it while the link is being built.
     */
    private KProgressHUD progress() {
        return new KProgressHUD(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.progress_title)).setCancellable(false).show();
    }

    public void shareLink(Uri link, @Nullable AudioRecording target) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link.toString());
        share(intent, target);
    }

    /**
     * Shares a downloaded clip file through the app's file provider.
     */
    public static void shareClipFile(MainActivity activity, File file, @Nullable AudioRecording target) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        // The authority is the package name plus ".provider", which must match the app's declared
        // FileProvider; the read grant lets the receiving app open the file.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.share(intent, target);
    }

    private void share(Intent intent, @Nullable AudioRecording target) {
        // With no target the system chooser opens; with a target the intent goes straight to that
        // package.
        if (target == null) {
            startActivity(Intent.createChooser(intent, null));
        } else {
            intent.setPackage(SHARE_PACKAGES[target.ordinal()]);
            startActivity(intent);
        }
    }

    private void navigateSignedIn(int destination) {
        // Signed-out users get the login-required screen and the login sheet instead.
        if (viewModel.isLoggedIn()) {
            navController.navigate(destination);
        } else {
            navController.navigate(R.id.fragment_login_required);
            showLogin();
        }
    }

    private static ApiService api() {
        // Builds a new proxy from the static client on each call.
        return MainApplication.retrofit.create(ApiService.class);
    }

    private void loadUser() {
        // The state goes to LOADING before the request, so LoadingStateObserver reacts at once;
        // UserLoadCallback handles the answer.
        viewModel.state.setValue(LoadState.LOADING);
        api().getProfile().enqueue(new UserLoadCallback(this));
    }

    private void loadUnreadCount() {
        // Without a token there is nothing to count, so no request is sent and the badge keeps its
        // value.
        if (!viewModel.isLoggedIn()) {
            return;
        }
        api().getUnreadNotifications().enqueue(new Callback<UnreadNotifications>() {
            @Override
            public void onResponse(Call<UnreadNotifications> call, Response<UnreadNotifications> response) {
                if (response.isSuccessful()) {
                    // Only successful answers update the badge; failures leave it unchanged.
                    unreadCount.setValue(response.body().count);
                }
            }

            @Override
            public void onFailure(Call<UnreadNotifications> call, Throwable t) {
            }
        });
    }

    /**
     * Puts the first banner advertisement that has a view into the banner slot.
     */
    private class BannerCallback implements Callback<Wrappers.Paginated<Advertisement>> {
        @Override
        public void onResponse(Call<Wrappers.Paginated<Advertisement>> call, Response<Wrappers.Paginated<Advertisement>> response) {
            // The answer may come after the screen has gone (a restart); Glide refuses a destroyed one.
            if (!response.isSuccessful() || isDestroyed()) {
                return;
            }
            // Ads for other locations, and banner ads whose factory returns no view, are skipped;
            // only the first usable view is added.
            for (Advertisement ad : response.body().data) {
                View view = "banner".equals(ad.location) ? new AdViewFactory(ad).createView(MainActivity.this) : null;
                if (view != null) {
                    ((ViewGroup) findViewById(R.id.banner)).addView(view);
                    return;
                }
            }
        }

        @Override
        public void onFailure(Call<Wrappers.Paginated<Advertisement>> call, Throwable t) {
        }
    }

    /**
     * Exchanges the Facebook access token for the app's token; cancel and errors do nothing.
     */
    private class FacebookLoginCallback implements FacebookCallback<LoginResult> {
        @Override
        public void onSuccess(LoginResult result) {
            // The Facebook access token is exchanged for the app's token, answered through
            // TokenPostCallback as the Google login is.
            api().loginWithFacebook(result.getAccessToken().getToken()).enqueue(new TokenPostCallback(MainActivity.this));
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
        }
    }

    public static class MainViewModel extends ViewModel {
        public final MutableLiveData<LoadState> state = new MutableLiveData<>();
        public final MutableLiveData<User> user = new MutableLiveData<>();

        /**
         * Reads the stored token on each call, so it follows login and logout at once.
         */
        public boolean isLoggedIn() {
            return !TextUtils.isEmpty(AppPreferences.getString("token"));
        }
    }

    public static class SharedViewModel extends ViewModel {
        public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    }
}
