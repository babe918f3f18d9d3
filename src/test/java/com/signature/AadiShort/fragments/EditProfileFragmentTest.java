/*
 * Drives the edit-profile form from ProfileScreens end to end against the test backend: server
 * validation errors must land on their fields, removing the photo must clear it, and a new city
 * from the places picker plus a cropped new photo must save with the other fields. Native graphics
 * mode lets Bitmap compress and decode real pixels, so the cropped file's size can be checked.
 * Screens the fragment starts for a result are run through run(), which hands their result back to
 * the main activity.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.User;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileFragmentTest extends ProfileScreens {
    /**
     * Set by the test once the editor opens; field() and choosePhotoOption() read them.
     */
    private EditProfileFragment fragment;
    private View view;

    private EditText field(int id) {
        return ((TextInputLayout) view.findViewById(id)).getEditText();
    }

    /**
     * Opens the photo dialog and clicks a list item; in this test 0 picks a new picture and 1
     * removes the current one.
     */
    private void choosePhotoOption(int index) {
        click(view, R.id.photo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }

    /**
     * Takes the latest start-for-result from the activity, runs that screen, lets use act on it,
     * then returns its result code and data to the activity, as the system would on finish.
     */
    private <T extends Activity> void run(Class<T> type, Activity from, java.util.function.Consumer<T> use) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        T started = Robolectric.buildActivity(type, request).setup().get();
        use.accept(started);
        shadowOf(from).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void serverErrorsOnTheirFieldsThenRemoveThePhotoEditCityAndCropANewOneAndSave() throws Exception {
        user("Bob");
        user("Alice");
        setProfile(true, null, null, null);
        main();
        click(profile(0).requireView(), R.id.edit);
        fragment = current();
        view = fragment.requireView();
        waitFor(() -> fragment.viewModel.user.getValue() != null);
        // A username another account holds and a blank name must both come back as server errors
        // on their own fields, and the form must not count as saved.
        field(R.id.username).setText("bob");
        field(R.id.name).setText(" ");
        click(view, R.id.save);
        TextInputLayout username = view.findViewById(R.id.username);
        waitFor(() -> username.getError() != null);
        assertEquals("The username has already been taken.", username.getError().toString());
        assertEquals("The name must be 1 to 50 characters.", ((TextInputLayout) view.findViewById(R.id.name)).getError().toString());
        assertFalse(fragment.formState.saved);

        assertNotNull(fragment.viewModel.user.getValue().photo);
        choosePhotoOption(1);
        waitFor(() -> fragment.viewModel.user.getValue().photo == null);
        // The username field keeps its loaded value after the failed save and the photo removal.
        assertEquals("alice", field(R.id.username).getText().toString());

        field(R.id.name).setText("Alice Smith");
        field(R.id.username).setText("alice_s");
        field(R.id.bio).setText("Dancer");
        field(R.id.instagram).setText("https://instagram.com/alice");
        // Tapping location starts the places autocomplete; typing a place and pressing its button
        // returns the choice.
        field(R.id.location).performClick();
        run(AutocompleteActivity.class, activity, places -> {
            ((EditText) places.findViewById(android.R.id.input)).setText("Paris");
            places.findViewById(android.R.id.button1).performClick();
        });
        choosePhotoOption(0);
        File picked = new File(activity.getCacheDir(), "picked.png");
        // A 900x600 PNG in the cache serves as the picked image.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop screen itself starts a picker for result; answering it with the PNG feeds the
        // cropper, whose result then goes back to the form.
        run(CropImageActivity.class, activity, cropper -> shadowOf(cropper).receiveResult(
                shadowOf(cropper).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))));
        Bitmap photo = BitmapFactory.decodeStream(new FileInputStream(fragment.form.photo));
        // The cropped photo comes out square at 512x512 from the 3:2 source.
        assertEquals("512x512", photo.getWidth() + "x" + photo.getHeight());

        click(view, R.id.save);
        waitFor(() -> fragment.formState.saved);
        User saved = api().getProfile().execute().body().data;
        // Joined into one string so a single assertion checks all four saved fields.
        assertEquals("Alice Smith alice_s Dancer Paris", saved.name + " " + saved.username + " " + saved.bio + " " + saved.location);
        assertEquals("https://instagram.com/alice", EditProfileFragment.findLink("instagram", saved.links).url);
        // The photo was uploaded, and saving also started another activity.
        assertTrue(saved.photo != null && shadowOf(activity).getNextStartedActivity() != null);
    }
}
