/*
 * Shared helpers for tests that drive the app from MainActivity against the stub backend. user()
 * signs in and returns the backend's profile. profile() opens a profile and blocks until it has
 * loaded, and click() idles the main looper after a tap so its effects are visible. setProfile()
 * writes profile fields through a multipart update, and shown() and text() read views for
 * assertions.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.signIn;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;


import java.util.Collections;

import app.common.LoadState;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The app from MainActivity against the stub backend. */
public abstract class ProfileScreens extends MainScreens {

    static User user(String name) throws Exception {
        signIn(name.toLowerCase() + "@example.com", name);
        return api().getProfile().execute().body().data;
    }

    ProfileFragment profile(int userId) {
        activity.showProfile(userId);
        ProfileFragment fragment = current();
        // Returns only once the profile's view model is LOADED, so callers can read its views
        // right away.
        waitFor(() -> fragment.viewModel.state.getValue() == LoadState.LOADED);
        return fragment;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the main-thread work the click queued, such as navigation, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the signed-in user's photo (when photo), bio, location and facebook link. */
    static void setProfile(boolean photo, String bio, String location, String facebook) throws Exception {
        // Unused fields are sent as null parts. The photo is a small part named a.png whose
        // content is the text "png", and the link goes in a map under the key "facebook".
        api().updateProfile(photo ? MultipartBody.Part.createFormData("photo", "a.png", part("png")) : null, null, part(bio), null,
                null, null, part(location), null, null, Collections.singletonMap("facebook", part(facebook))).execute();
    }

    private static RequestBody part(String value) {
        // A null value becomes an empty body, so that field is sent with empty content.
        return RequestBody.create(null, value != null ? value : "");
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
