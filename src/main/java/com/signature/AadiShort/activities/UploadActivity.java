/*
 * Builds the publish form for a clip, either fresh from the extras or filled from a saved draft.
 * The form ends in one of two ways: a background upload, or a row written back to the drafts
 * table. onCreate wires the widgets, fills the fields, attaches two suggestion popups to the
 * description and takes a screenshot on a worker thread for the thumbnail. The place comes back
 * through onActivityResult into formState, and the private flag is kept in viewModel. upload and
 * saveDraft both read these shared fields together with the widgets.
 */
package com.signature.AadiShort.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.otaliastudios.autocomplete.AutocompleteCallback;
import com.otaliastudios.autocomplete.CharPolicy;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.dbs.ClientDatabase;
import com.signature.AadiShort.data.entities.Draft;
import com.signature.AadiShort.data.models.Hashtag;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.workers.UploadClipWorker;

import java.io.File;
import java.util.Arrays;

import app.autocomplete.HashtagAutocomplete;
import app.autocomplete.UserAutocomplete;
import app.ui.listeners.OpenPreviewClickListener;
import app.ui.listeners.PlaceAutocompleteClickListener;
import app.ui.listeners.UploadCloseClickListener;
import app.ui.listeners.UploadFlagListener;
import app.ui.listeners.UploadResultListener;
import app.ui.listeners.UploadWorkObserver;
import app.utils.FileUtils;

/**
 * Publishes the "video" extra (with "song_id"), or resumes the "draft" extra: description with
 * #hashtag and @user suggestions, place, language, private and comments flags. Upload runs in the
 * background as work tagged "upload"; "save draft" keeps the form in the drafts table.
 */
public class UploadActivity extends AppCompatActivity {
    public String videoPath;
    /**
     * Null when no song goes with the clip.
     */
    public Integer songId;
    public Draft draft;
    /**
     * upload and saveDraft read the private flag from here, not from the switch itself.
     */
    public UploadViewModel viewModel;
    /**
     * Set from a draft in onCreate or from the place picker in onActivityResult.
     */
    public final FormState formState = new FormState();
    /**
     * Stays null until the background screenshot succeeds; in that case saveDraft keeps the
     * draft's earlier screenshot.
     */
    public String screenshotPath;
    EditText description;
    EditText location;
    Spinner language;
    CompoundButton comments;

    /**
     * isPrivate: the private flag.
     */
    public static class UploadViewModel extends ViewModel {
        public boolean isPrivate;
    }

    /**
     * The chosen place: its id, name and coordinates.
     */
    public static class FormState {
        public String placeId;
        public String placeName;
        public LatLng placeLatLng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        viewModel = new ViewModelProvider(this).get(UploadViewModel.class);
        description = findViewById(R.id.description);
        location = findViewById(R.id.location);
        language = findViewById(R.id.language);
        comments = findViewById(R.id.comments_switch);
        CompoundButton privateSwitch = findViewById(R.id.private_switch);
        privateSwitch.setOnCheckedChangeListener(new UploadFlagListener(this));
        RxTextView.afterTextChangeEvents(location).subscribe(new UploadResultListener(this));

        // When a draft extra is present, the video and song_id extras are ignored.
        draft = (Draft) getIntent().getSerializableExtra("draft");
        if (draft == null) {
            videoPath = getIntent().getStringExtra("video");
            int song = getIntent().getIntExtra("song_id", 0);
            // 0 is the default for a missing extra, so both an absent id and a non-positive id
            // mean no song.
            songId = song > 0 ? song : null;
        } else {
            videoPath = draft.video;
            songId = draft.songId;
            description.setText(draft.description);
            // indexOf gives -1 for a null or unknown language, and Math.max turns that into the
            // first entry instead of an invalid selection.
            language.setSelection(Math.max(0, Arrays.asList(getResources().getStringArray(R.array.studio_language_codes)).indexOf(draft.language)));
            privateSwitch.setChecked(draft.isPrivate);
            comments.setChecked(draft.hasComments);
            location.setText(draft.location);
            formState.placeName = draft.location;
            // Only latitude is checked, because saveDraft always stores both coordinates or
            // neither.
            formState.placeLatLng = draft.latitude == null ? null : new LatLng(draft.latitude, draft.longitude);
        }

        // Two popups share the description field, one opened by # and one by @, and each callback
        // rewrites the text through complete.
        com.otaliastudios.autocomplete.Autocomplete.<Hashtag>on(description).with(new CharPolicy('#')).with(new HashtagAutocomplete(this))
                .with((AutocompleteCallback<Hashtag>) (text, hashtag) -> complete(text, '#', hashtag.name)).build();
        com.otaliastudios.autocomplete.Autocomplete.<User>on(description).with(new CharPolicy('@')).with(new UserAutocomplete(this))
                .with((AutocompleteCallback<User>) (text, user) -> complete(text, '@', user.username)).build();

        ImageView thumbnail = findViewById(R.id.thumbnail);
        thumbnail.setOnClickListener(new OpenPreviewClickListener(this));
        // The file is created on the main thread and written on a worker thread; views are touched
        // only on success, back on the UI thread.
        File screenshot = FileUtils.createCacheFile(getCacheDir(), ".png");
        new Thread(() -> {
            if (UploadClipWorker.screenshot(videoPath, screenshot)) {
                runOnUiThread(() -> {
                    // screenshotPath is set only here, on the UI thread, so saveDraft sees either
                    // null or a finished file.
                    screenshotPath = screenshot.getAbsolutePath();
                    thumbnail.setImageBitmap(BitmapFactory.decodeFile(screenshotPath));
                });
            }
        }).start();

        location.setOnClickListener(new PlaceAutocompleteClickListener(this));
        findViewById(R.id.close).setOnClickListener(new UploadCloseClickListener(this));
        findViewById(R.id.draft).setOnClickListener(view -> saveDraft());
        findViewById(R.id.upload).setOnClickListener(view -> upload());
    }

    /**
     * Puts the tapped suggestion in place of the word being typed after trigger.
     */
    private boolean complete(Editable text, char trigger, String value) {
        // Example: for the text "nice #fo" with the cursor at 8, the last '#' before index 7 is at
        // 5, so "fo" at 6..8 becomes "food ". Returning true reports the click as handled.
        int end = Selection.getSelectionEnd(text);
        int start = TextUtils.lastIndexOf(text, trigger, end - 1);
        text.replace(start + 1, end, value + " ");
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 60605 fills the place; a cancelled picker
        // keeps the previous place.
        if (requestCode == 60605 && resultCode == Activity.RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            formState.placeId = place.getId();
            formState.placeName = place.getName();
            formState.placeLatLng = place.getLatLng();
            // The field shows only the name, while the id and coordinates stay in formState.
            location.setText(place.getName());
        }
    }

    private String languageCode() {
        // The spinner positions must line up with studio_language_codes, because the selected
        // position indexes that array.
        return getResources().getStringArray(R.array.studio_language_codes)[language.getSelectedItemPosition()];
    }

    private void upload() {
        // Every value goes to the worker as a string, with the flags as "1" or "0" and a missing
        // song, place or coordinate as null. draft carries the id of the edited draft, or 0 when
        // there is none.
        LatLng place = formState.placeLatLng;
        Data data = new Data.Builder()
                .putString("video", videoPath)
                .putString("song", songId == null ? null : String.valueOf(songId))
                .putString("description", description.getText().toString())
                .putString("language", languageCode())
                .putString("private", viewModel.isPrivate ? "1" : "0")
                .putString("comments", comments.isChecked() ? "1" : "0")
                .putString("location", formState.placeName)
                .putString("latitude", place == null ? null : String.valueOf(place.latitude))
                .putString("longitude", place == null ? null : String.valueOf(place.longitude))
                .putInt("draft", draft == null ? 0 : draft.id)
                .build();
        // The tag lets WorkManager look up or cancel this work as a group.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadClipWorker.class)
                .setInputData(data)
                .addTag("upload")
                .build();
        // The spinner cannot be cancelled, which keeps the form blocked while the work runs; the
        // hud is handed on to UploadWorkObserver.
        KProgressHUD hud = new KProgressHUD(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.progress_title))
                .setCancellable(false)
                .show();
        WorkManager workManager = WorkManager.getInstance(this);
        workManager.enqueue(request);
        // The observer is tied to this activity's lifecycle, so updates stop when the activity is
        // destroyed while the work itself goes on.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(this, new UploadWorkObserver(this, hud));
    }

    /**
     * Moves the video and its screenshot out of the cache and saves the form as a draft, in place
     * of the draft being edited, then finishes with RESULT_OK.
     */
    private void saveDraft() {
        // An edited draft is changed in place, so it keeps its id for the replace below; a new row
        // has id 0.
        Draft row = draft == null ? new Draft() : draft;
        // keep moves the file into the files directory and returns the new path, or the old path
        // if the move failed.
        row.video = keep(videoPath);
        // Without a new screenshot the row keeps whatever it had, which is null for a new draft.
        row.screenshot = screenshotPath == null ? row.screenshot : keep(screenshotPath);
        row.description = description.getText().toString();
        row.language = languageCode();
        row.isPrivate = viewModel.isPrivate;
        row.hasComments = comments.isChecked();
        row.location = formState.placeName;
        row.latitude = formState.placeLatLng == null ? null : formState.placeLatLng.latitude;
        row.longitude = formState.placeLatLng == null ? null : formState.placeLatLng.longitude;
        row.songId = songId;
        new Thread(() -> {
            ClientDatabase database = MainApplication.container.get(ClientDatabase.class);
            // An edited draft is deleted and then inserted again with the same id, which replaces
            // its row; a new row gets a generated key.
            if (draft != null) {
                database.draftDao().deleteDraft(row);
            }
            database.draftDao().insertDrafts(row);
            // The result is set and the activity finished only after the row is written.
            runOnUiThread(() -> {
                setResult(Activity.RESULT_OK);
                finish();
            });
        }).start();
    }

    /**
     * renameTo returns false when the move cannot be done, for example across file systems; the
     * original path is then returned, so the draft still points at an existing file.
     */
    private String keep(String path) {
        File file = new File(path);
        File kept = new File(getFilesDir(), file.getName());
        return file.renameTo(kept) ? kept.getAbsolutePath() : path;
    }
}
