/*
 * Lets the user edit their own profile and send it to the server. onViewCreated wires each
 * TextInputLayout to a field of the shared ProfileForm through text-change subscriptions, so the
 * form follows the screen; the city and the photo reach the form through onActivityResult instead.
 * The view model holds the loaded User, which EditProfileObserver pushes into the inputs, and a
 * per-field error map that ProfileErrorObserver shows. save packs the form into multipart parts
 * for updateProfile and hands the response, with the progress dialog, to EditProfileCallback. All
 * subscriptions live in one CompositeDisposable that is cleared with the view.
 */
package com.signature.AadiShort.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;
import com.theartofdev.edmodo.cropper.CropImage;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ui.listeners2.EditProfileCallback;
import app.ui.listeners2.EditProfileObserver;
import app.ui.listeners2.EditProfileTextWatcher;
import app.ui.listeners2.PhotoOptionsClickListener;
import app.ui.listeners2.PlaceSearchClickListener;
import app.ui.listeners2.ProfileBioWatcher;
import app.ui.listeners2.ProfileErrorObserver;
import app.ui.listeners2.ProfileFieldTextListener;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import network.api.ApiService;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits one's own profile: the fields and links, the city through the place search, and the
 * photo, cropped square or removed. Save sends the form; field errors show on their fields.
 */
public class EditProfileFragment extends Fragment {
    /**
     * Link types in the order save pairs them with the form's link fields; both lists must keep
     * the same length and order, or a link is sent under another type.
     */
    private static final String[] LINK_TYPES = {"facebook", "instagram", "linkedin", "snapchat", "tiktok", "twitter", "youtube"};
    /**
     * The values to send, kept current by the text subscriptions and onActivityResult; a field
     * stays null until its input changes or a result arrives.
     */
    public final ProfileForm form = new ProfileForm();
    public final FormState formState = new FormState();
    public EditProfileViewModel viewModel;
    /**
     * Holds every text subscription of the current view so onDestroyView can drop them together.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private SimpleDraweeView photoView;
    private EditText locationInput;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        photoView = view.findViewById(R.id.photo);
        TextInputLayout location = view.findViewById(R.id.location);
        TextInputLayout name = view.findViewById(R.id.name);
        TextInputLayout username = view.findViewById(R.id.username);
        TextInputLayout email = view.findViewById(R.id.email);
        TextInputLayout phone = view.findViewById(R.id.phone);
        TextInputLayout bio = view.findViewById(R.id.bio);
        TextInputLayout facebook = view.findViewById(R.id.facebook);
        TextInputLayout instagram = view.findViewById(R.id.instagram);
        TextInputLayout linkedin = view.findViewById(R.id.linkedin);
        TextInputLayout snapchat = view.findViewById(R.id.snapchat);
        TextInputLayout tiktok = view.findViewById(R.id.tiktok);
        TextInputLayout twitter = view.findViewById(R.id.twitter);
        TextInputLayout youtube = view.findViewById(R.id.youtube);
        locationInput = location.getEditText();
        // The error observer gets only the location, name, username, email, phone and bio layouts,
        // so messages keyed by a link type are not passed to any link field here.
        viewModel.user.observe(getViewLifecycleOwner(), new EditProfileObserver(this, location, name, username, email, phone, bio,
                facebook, instagram, linkedin, snapchat, tiktok, twitter, youtube));
        viewModel.errors.observe(getViewLifecycleOwner(), new ProfileErrorObserver(location, name, username, email, phone, bio));
        // The city, name and bio inputs have their own listeners; the other inputs only copy their
        // text into the form through watch.
        subscriptions.add(RxTextView.afterTextChangeEvents(locationInput).subscribe(new ProfileFieldTextListener(this)));
        subscriptions.add(RxTextView.afterTextChangeEvents(name.getEditText()).subscribe(new EditProfileTextWatcher(this)));
        subscriptions.add(RxTextView.afterTextChangeEvents(bio.getEditText()).subscribe(new ProfileBioWatcher(this)));
        watch(username, value -> form.username = value);
        watch(email, value -> form.email = value);
        watch(phone, value -> form.phone = value);
        watch(facebook, value -> form.facebook = value);
        watch(instagram, value -> form.instagram = value);
        watch(linkedin, value -> form.linkedin = value);
        watch(snapchat, value -> form.snapchat = value);
        watch(tiktok, value -> form.tiktok = value);
        watch(twitter, value -> form.twitter = value);
        watch(youtube, value -> form.youtube = value);
        locationInput.setOnClickListener(new PlaceSearchClickListener(this));
        photoView.setOnClickListener(new PhotoOptionsClickListener(this));
        view.findViewById(R.id.back).setOnClickListener(v -> ((MainActivity) requireActivity()).goBack());
        view.findViewById(R.id.save).setOnClickListener(v -> save());
        // The view model outlives a recreated view, so the profile is fetched only while no User
        // is held; otherwise observing the kept value fills the inputs again.
        if (viewModel.user.getValue() == null) {
            loadProfile();
        }
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose, so the same CompositeDisposable still accepts the next view's
        // subscriptions; a disposed one would dispose them as soon as they were added.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop or place search leaves the form as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The 203 branch reads a crop result: the cropped file becomes the pending photo and is
        // shown at once, before any save.
        if (requestCode == 203) {
            Uri uri = CropImage.getActivityResult(data).getUri();
            form.photo = new File(uri.getPath());
            photoView.setImageURI(uri);
        } else if (requestCode == 60605) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            LatLng latLng = place.getLatLng();
            form.latitude = latLng != null ? latLng.latitude : null;
            form.longitude = latLng != null ? latLng.longitude : null;
            locationInput.setText(form.location = place.getName());
        }
    }

    public void loadProfile() {
        MainApplication.retrofit.create(ApiService.class).getProfile().enqueue(new Callback<Wrappers.Single<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
                // Only a successful response sets the user; a failed call or error status leaves
                // the view model empty, so the next view creation fetches again.
                if (response.isSuccessful()) {
                    viewModel.user.setValue(response.body().data);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
            }
        });
    }

    /**
     * The loaded user is on screen: its photo shows and no new photo is pending.
     */
    public void onProfileLoaded() {
        // Needs a loaded user, as the value is dereferenced without a check.
        String photo = viewModel.user.getValue().photo;
        // Dropping the pending file means a later save sends no photo part unless a new crop
        // arrives.
        form.photo = null;
        if (TextUtils.isEmpty(photo)) {
            photoView.setActualImageResource(R.drawable.ic_user_180_green_50dp);
        } else {
            photoView.setImageURI(photo);
        }
    }

    /**
     * Sends the form once; the links go by type, an empty one removes that link.
     */
    private void save() {
        // Once the profile is saved, further taps do nothing.
        if (formState.saved) {
            return;
        }
        KProgressHUD hud = new KProgressHUD(requireActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.progress_title))
                .setCancellable(false)
                .show();
        // Clearing the errors first removes the previous attempt's messages from the fields while
        // this one runs.
        viewModel.errors.setValue(null);
        String[] links = {form.facebook, form.instagram, form.linkedin, form.snapchat, form.tiktok, form.twitter, form.youtube};
        Map<String, RequestBody> linkParts = new HashMap<>();
        for (int i = 0; i < LINK_TYPES.length; i++) {
            // A link never edited is null and goes as an empty part, e.g. a null twitter field
            // sends "twitter" with an empty body.
            linkParts.put(LINK_TYPES[i], part(links[i] != null ? links[i] : ""));
        }
        // Only a pending photo makes a part, named after its file and sent as image/jpeg whatever
        // its content.
        MultipartBody.Part photo = form.photo == null ? null
                : MultipartBody.Part.createFormData("photo", form.photo.getName(), RequestBody.create(MediaType.parse("image/jpeg"), form.photo));
        // The progress dialog cannot be cancelled and is handed to EditProfileCallback with this
        // fragment; nothing in this method closes it.
        MainApplication.retrofit.create(ApiService.class)
                .updateProfile(photo, part(form.username), part(form.bio), part(form.name), part(form.email), part(form.phone),
                        part(form.location), part(form.latitude), part(form.longitude), linkParts)
                .enqueue(new EditProfileCallback(this, hud));
    }

    /**
     * Copies each after-change text of the layout's input into one form field; a null Editable
     * stores null.
     */
    private void watch(TextInputLayout layout, Consumer<String> field) {
        subscriptions.add(RxTextView.afterTextChangeEvents(layout.getEditText())
                .subscribe(event -> field.accept(event.getEditable() != null ? event.getEditable().toString() : null)));
    }

    /**
     * Any value goes as plain text through String.valueOf, so a latitude of 12.5 is sent as
     * "12.5"; null gives no body at all.
     */
    private static RequestBody part(Object value) {
        return value != null ? RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value)) : null;
    }

    /**
     * Puts the first message of each field of a 422 body {"errors": {...}} on that field.
     */
    public static void showErrors(EditProfileFragment fragment, JSONObject json) throws Exception {
        // Each field maps to an array of messages, e.g. {"errors":{"email":["taken","invalid"]}}
        // puts "taken" on email; a missing errors object or an empty array throws out of this
        // method.
        JSONObject errors = json.getJSONObject("errors");
        Map<String, CharSequence> messages = new HashMap<>();
        for (Iterator<String> keys = errors.keys(); keys.hasNext(); ) {
            String key = keys.next();
            messages.put(key, errors.getJSONArray(key).getString(0));
        }
        // Replacing the whole map lets the error observer update every field from one value.
        fragment.viewModel.errors.setValue(messages);
    }

    /**
     * Returns the first link of the given type, or null for a null list or no match;
     * TextUtils.equals also matches two null types.
     */
    public static User.UserLink findLink(String type, List<User.UserLink> links) {
        if (links != null) {
            for (User.UserLink link : links) {
                if (TextUtils.equals(link.type, type)) {
                    return link;
                }
            }
        }
        return null;
    }

    /**
     * photo holds a new cropped file waiting to be sent; null sends no photo part.
     */
    public static class ProfileForm {
        public String location;
        public Double latitude;
        public Double longitude;
        public String name;
        public String username;
        public String email;
        public String phone;
        public String bio;
        public String facebook;
        public String instagram;
        public String linkedin;
        public String snapchat;
        public String tiktok;
        public String twitter;
        public String youtube;
        public File photo;
    }

    /**
     * saved is set once the profile is saved, before the app starts over with it.
     */
    public static class FormState {
        public boolean saved;
    }

    /**
     * Survives view recreation, so the loaded User and the last errors come back with a new view.
     */
    public static class EditProfileViewModel extends ViewModel {
        public final MutableLiveData<User> user = new MutableLiveData<>();
        public final MutableLiveData<Map<String, CharSequence>> errors = new MutableLiveData<>();
    }
}
