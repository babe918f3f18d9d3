package app.ui.listeners;

import android.graphics.drawable.Drawable;

import com.signature.AadiShort.activities.SplashActivity;

public class SplashAdCallback extends e.g0.a.a.b {
    public final SplashActivity.IntroAnimation adHolder;

    public SplashAdCallback(SplashActivity.IntroAnimation adHolder) {
        this.adHolder = adHolder;
    }

    /**
     * The drawable is ignored. This call only marks the intro as done and lets the splash screen
     * continue.
     */
    @Override
    public void a(Drawable adImage) {
        SplashActivity activity = adHolder.activity;
        activity.launchState.introDone = true;
        activity.proceed();
    }
}
