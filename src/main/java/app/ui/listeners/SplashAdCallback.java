/*
 * When the splash intro animation ends, marks the intro as done in the splash activity's launch
 * state and asks the activity to proceed.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.signature.AadiShort.activities.SplashActivity;

public class SplashAdCallback extends Animatable2Compat.AnimationCallback {
    public final SplashActivity.IntroAnimation intro;

    public SplashAdCallback(SplashActivity.IntroAnimation intro) {
        this.intro = intro;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        SplashActivity activity = intro.activity;
        // Set before proceed so that call sees the intro as finished.
        activity.launchState.introDone = true;
        activity.proceed();
    }
}
