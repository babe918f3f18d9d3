/*
 * Shows the launch screen: an animated intro plays while the profile request and the first page of
 * advertisements run in parallel. LaunchState keeps three flags, one each for the intro, the user
 * and the ads. Each completion sets its flag and calls proceed, which goes on only when all three
 * are set, so the order in which they finish does not matter. It then starts the main activity
 * with the user. If an interstitial was found, it runs after that and before this activity
 * finishes.
 */
package com.signature.AadiShort.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Advertisement;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;

import app.ads.view.InterstitialFactory;
import app.ui.listeners.SplashAdCallback;
import app.ui.listeners.SplashUserCallback;
import network.api.ApiService;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import shared.common.AppPreferences;

/**
 * Plays the intro while the signed-in user and the advertisements load, then opens the main
 * screen with the user and shows the interstitial advertisement over it.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * State shared by the animation callback, both network callbacks and proceed.
     */
    public final LaunchState launchState = new LaunchState();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AppPreferences.wrapContext(base));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AnimatedVectorDrawableCompat intro = createIntro();
        ((ImageView) findViewById(R.id.intro)).setImageDrawable(intro);
        // Registered before start, so the end of the animation cannot be missed.
        intro.registerAnimationCallback(new SplashAdCallback(new IntroAnimation(this)));
        intro.start();
        ApiService api = MainApplication.retrofit.create(ApiService.class);
        // The profile request goes out while the intro plays, alongside the advertisement request
        // below.
        api.getProfile().enqueue(new SplashUserCallback(this));
        api.getAdvertisements(1).enqueue(new Callback<Wrappers.Paginated<Advertisement>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Advertisement>> call, Response<Wrappers.Paginated<Advertisement>> response) {
                if (response.isSuccessful()) {
                    // Only the first ad whose location is "interstitial" is used; the loop stops
                    // there.
                    for (Advertisement ad : response.body().data) {
                        if ("interstitial".equals(ad.location)) {
                            launchState.ad = new InterstitialFactory(ad).createRunnable(SplashActivity.this);
                            break;
                        }
                    }
                }
                // Set even on an error response or when nothing matches, so the ads never hold up
                // the launch; ad then stays null.
                launchState.adsLoaded = true;
                proceed();
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Advertisement>> call, Throwable t) {
                // A network failure counts as done as well.
                launchState.adsLoaded = true;
                proceed();
            }
        });
    }

    /**
     * The compat implementation on every API level, so the intro runs the same everywhere.
     */
    private AnimatedVectorDrawableCompat createIntro() {
        try {
            XmlPullParser parser = getResources().getXml(R.drawable.intro);
            // Advances to the root element, because createFromXmlInner expects the parser on a
            // start tag.
            while (parser.next() != XmlPullParser.START_TAG) {
            }
            return AnimatedVectorDrawableCompat.createFromXmlInner(this, getResources(), parser, Xml.asAttributeSet(parser), getTheme());
        } catch (XmlPullParserException | IOException e) {
            // A resource that cannot be parsed is rethrown unchecked, which stops onCreate.
            throw new IllegalStateException(e);
        }
    }

    public void onUserLoaded(@Nullable User user) {
        // A null user is stored and passed on as the extra.
        launchState.user = user;
        launchState.userLoaded = true;
        proceed();
    }

    /**
     * Goes on once the intro, the user and the advertisements are all done.
     */
    public void proceed() {
        // isFinishing makes a later call do nothing once finish has run, so the main activity is
        // started once.
        if (!launchState.introDone || !launchState.userLoaded || !launchState.adsLoaded || isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("user", launchState.user);
        startActivity(intent);
        // The ad runs after the main activity is started and before finish, with this activity as
        // its context.
        if (launchState.ad != null) {
            launchState.ad.run();
        }
        finish();
    }

    public static class IntroAnimation {
        public final SplashActivity activity;

        public IntroAnimation(SplashActivity activity) {
            this.activity = activity;
        }
    }

    public static class LaunchState {
        public boolean introDone;
        public boolean userLoaded;
        public boolean adsLoaded;
        public User user;
        public Runnable ad;
    }
}
