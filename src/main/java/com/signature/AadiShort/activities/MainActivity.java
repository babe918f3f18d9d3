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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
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

import app.ads.view.AdViewFactory;
import app.common.AudioRecording;
import app.common.LoadState;
import app.events.CountEvent;
import app.events.LogoutEvent;
import app.events.RefreshEvent;
import app.events.UploadSuccessEvent;
import app.ui.listeners.BadgeCountObserver;
import app.ui.listeners.DiscoverNavClickListener;
import app.ui.listeners.InAppUpdateListener;
import app.ui.listeners.LoadingStateObserver;
import app.ui.listeners.MainNavDestinationListener;
import app.ui.listeners.PromotionsCallback;
import app.ui.listeners.ResetFlagRunnable;
import app.ui.listeners.ShowQrScannerClickListener;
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
    private static final String[] SHARE_PACKAGES = {"com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.whatsapp"};

    public AppUpdateManager appUpdateManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean busy;
    public MainViewModel viewModel;
    private final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    private NavController navController;
    private DrawerLayout drawer;
    private BottomSheetBehavior<View> loginSheet;
    private BottomSheetBehavior<View> createSheet;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AppPreferences.wrapContext(base));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.player)).getNavController();
        drawer = findViewById(R.id.drawer);
        loginSheet = BottomSheetBehavior.from(findViewById(R.id.login_sheet));
        createSheet = BottomSheetBehavior.from(findViewById(R.id.create_sheet));
        ImageButton playerButton = findViewById(R.id.player_button);
        ImageButton discoverButton = findViewById(R.id.discover_button);
        ImageButton notificationsButton = findViewById(R.id.notifications_button);
        ImageButton profileButton = findViewById(R.id.profile_button);
        navController.addOnDestinationChangedListener(new MainNavDestinationListener(this, navController, playerButton,
                ContextCompat.getColor(this, R.color.colorNavigationSelected), ContextCompat.getColor(this, R.color.colorNavigationUnselected),
                discoverButton, notificationsButton, profileButton, getResources().getBoolean(R.bool.player_full_screen),
                findViewById(R.id.player), findViewById(R.id.toolbar)));
        playerButton.setOnClickListener(v -> navController.popBackStack(navController.getGraph().getStartDestination(), false));
        discoverButton.setOnClickListener(new DiscoverNavClickListener(navController));
        findViewById(R.id.create_button).setOnClickListener(v -> createSheet.setState(BottomSheetBehavior.STATE_EXPANDED));
        notificationsButton.setOnClickListener(v -> navigateSignedIn(R.id.fragment_notifications));
        profileButton.setOnClickListener(v -> navigateSignedIn(R.id.fragment_profile));
        // Area recorder attaches RecorderOpenClickListener here once RecorderActivity exists.
        findViewById(R.id.record).setOnClickListener(v -> {
            createSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            openRecorder();
        });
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
        viewModel.user.observe(this, user -> updateUserViews());
        unreadCount.observe(this, new BadgeCountObserver(findViewById(R.id.badge)));
        EventBus.getDefault().register(this);
        if (viewModel.state.getValue() == null) {
            User user = (User) getIntent().getSerializableExtra("user");
            if (user != null) {
                viewModel.user.setValue(user);
                viewModel.state.setValue(LoadState.LOADED);
            } else {
                loadUser();
            }
        }
        loadUnreadCount();
        appUpdateManager = AppUpdateManagerFactory.create(this);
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
        if ((requestCode == 60601 || requestCode == 60603) && resultCode == RESULT_OK && data != null) {
            handleToken((Token) data.getSerializableExtra("token"));
        }
    }

    /**
     * At the first screen, back leaves the app only when pressed twice within two seconds.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else if (busy || navController.getPreviousBackStackEntry() != null) {
            super.onBackPressed();
        } else {
            busy = true;
            Toast.makeText(this, R.string.message_press_back_again, Toast.LENGTH_SHORT).show();
            handler.postDelayed(new ResetFlagRunnable(this), 2000);
        }
    }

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
     * Keeps the token for the API client and starts over signed in; a null token changes nothing.
     */
    public void handleToken(Token token) {
        if (token != null) {
            AppPreferences.putString("token", token.token);
            restart(null, null);
        }
    }

    public void updateUserViews() {
        User user = viewModel.user.getValue();
        ((TextView) findViewById(R.id.drawer_name)).setText(user != null ? user.name : getString(R.string.guest_name));
    }

    public void logout() {
        AppPreferences.putString("token", null);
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
        if (!external && navController.getGraph().hasDeepLink(uri)) {
            navController.navigate(uri);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, uri), options);
        }
    }

    public void openRecorder() {
        startActivity(activityIntent("RecorderActivity"));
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

    public void openDetail(String type, int id) {
        Bundle arguments = new Bundle();
        arguments.putInt(type, id);
        navController.navigate(R.id.fragment_comments, arguments);
    }

    public void openReport(String subjectType, int id) {
        startActivity(activityIntent("ReportActivity").putExtra("subject_type", subjectType).putExtra("subject_id", id));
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

    public void shareClip(Clip clip, @Nullable AudioRecording target) {
        shareLink(Uri.parse(getString(R.string.server_url) + "clips/" + clip.id), target);
    }

    public void shareProfile(User user, @Nullable AudioRecording target) {
        shareLink(Uri.parse(getString(R.string.server_url) + "users/" + user.id), target);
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
    public static void onRecordingComplete(MainActivity activity, File file, @Nullable AudioRecording target) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.share(intent, target);
    }

    private void share(Intent intent, @Nullable AudioRecording target) {
        if (target == null) {
            startActivity(Intent.createChooser(intent, null));
        } else {
            intent.setPackage(SHARE_PACKAGES[target.ordinal()]);
            startActivity(intent);
        }
    }

    private void navigateSignedIn(int destination) {
        if (viewModel.isLoggedIn()) {
            navController.navigate(destination);
        } else {
            showLogin();
        }
    }

    /**
     * Activities of other areas are started by name until their classes exist here.
     */
    private Intent activityIntent(String name) {
        return new Intent().setClassName(this, "com.signature.AadiShort.activities." + name);
    }

    private static ApiService api() {
        return MainApplication.retrofit.create(ApiService.class);
    }

    /**
     * Area login replaces this with UserLoadCallback and UserReadyObserver.
     */
    private void loadUser() {
        viewModel.state.setValue(LoadState.LOADING);
        api().getProfile().enqueue(new Callback<Wrappers.Single<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
                if (response.isSuccessful()) {
                    viewModel.user.setValue(response.body().data);
                }
                viewModel.state.setValue(LoadState.LOADED);
            }

            @Override
            public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
                viewModel.state.setValue(LoadState.LOADED);
            }
        });
    }

    private void loadUnreadCount() {
        if (!viewModel.isLoggedIn()) {
            return;
        }
        api().getUnreadNotifications().enqueue(new Callback<UnreadNotifications>() {
            @Override
            public void onResponse(Call<UnreadNotifications> call, Response<UnreadNotifications> response) {
                if (response.isSuccessful()) {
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
            if (!response.isSuccessful()) {
                return;
            }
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

    public static class MainViewModel extends ViewModel {
        public final MutableLiveData<LoadState> state = new MutableLiveData<>();
        public final MutableLiveData<User> user = new MutableLiveData<>();

        public boolean isLoggedIn() {
            return !TextUtils.isEmpty(AppPreferences.getString("token"));
        }
    }

    public static class SharedViewModel extends ViewModel {
        public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    }
}
