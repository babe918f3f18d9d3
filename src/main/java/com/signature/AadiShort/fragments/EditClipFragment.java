/*
 * Fetches the clip when the fragment is created and holds it in clip, and an observer copies it
 * into the form views once the view exists. Edits flow from the switches, the spinner, the text
 * watchers and the place picker into ClipForm, which outlives the views. The save button hands off
 * to ClipSaveClickListener, and the string map in form.errors is shown under the fields by
 * FormErrorObserver. Text subscriptions are cleared with each view while the form and clip stay.
 */
package com.signature.AadiShort.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.Wrappers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.ui.listeners2.CheckedChangeListener;
import app.ui.listeners2.ClipSaveClickListener;
import app.ui.listeners2.EditClipFieldsObserver;
import app.ui.listeners2.EditClipNavClickListener;
import app.ui.listeners2.EditClipTextWatcher;
import app.ui.listeners2.FormErrorObserver;
import app.ui.listeners2.PrivateToggleListener;
import app.ui.listeners2.TitleTextWatcher;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the clip in argument "clip": description, language, location (picked as a place), private
 * and comments; save sends the form and shows the server's field errors.
 */
public class EditClipFragment extends Fragment {
    /**
     * Owned by the fragment, not the view, so edited values and errors survive view recreation.
     */
    public final ClipForm form = new ClipForm();
    /**
     * Set only by a successful fetch. Until then, or after a failed fetch, the fields keep their
     * layout defaults.
     */
    public final MutableLiveData<Clip> clip = new MutableLiveData<>();
    /**
     * Collects the text-change subscriptions of the current view so they can be ended together.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    public int clipId;
    private TextInputLayout locationLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clipId = requireArguments().getInt("clip");
        // Fetched in onCreate rather than onViewCreated, so it runs once per fragment instance,
        // and the LiveData hands the result to whatever view exists later.
        MainApplication.retrofit.create(ApiService.class).getClip(clipId).enqueue(new Callback<Wrappers.Single<Clip>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<Clip>> call, Response<Wrappers.Single<Clip>> response) {
                if (response.isSuccessful()) {
                    clip.setValue(response.body().data);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<Clip>> call, Throwable t) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_clip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new EditClipNavClickListener(this));
        locationLayout = view.findViewById(R.id.location);
        TextInputLayout descriptionLayout = view.findViewById(R.id.description);
        SwitchMaterial privateSwitch = view.findViewById(R.id.private_switch);
        SwitchMaterial commentsSwitch = view.findViewById(R.id.comments_switch);
        Spinner languageSpinner = view.findViewById(R.id.language);
        // The spinner shows language_names while the form stores the code at the same position.
        // For that reason the two arrays must have the same length and order.
        List<String> languages = Arrays.asList(getResources().getStringArray(R.array.language_codes));
        languageSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.language_names)));
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // For example, picking the third name stores languages.get(2) from the codes
                // array.
                form.language = languages.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        privateSwitch.setOnCheckedChangeListener(new PrivateToggleListener(this));
        commentsSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        // Opens the Places autocomplete overlay, limited to establishments, asking for id, name
        // and coordinates. The request code must match the one checked in onActivityResult.
        locationLayout.getEditText().setOnClickListener(v -> startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY,
                Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)).setTypeFilter(TypeFilter.ESTABLISHMENT).build(requireContext()), 60605));
        // Only empties the field's text; what that does to the form is left to the location text
        // watcher.
        locationLayout.setEndIconOnClickListener(v -> locationLayout.getEditText().setText(null));
        // RxBinding emits the current text when subscribed and then after each change. The watcher
        // therefore also sees the value the clip observer writes into the field.
        subscriptions.add(RxTextView.afterTextChangeEvents(locationLayout.getEditText()).subscribe(new EditClipTextWatcher(this)));
        subscriptions.add(RxTextView.afterTextChangeEvents(descriptionLayout.getEditText()).subscribe(new TitleTextWatcher(this)));
        // Receives the languages list so it can select the spinner position that holds the clip's
        // code.
        clip.observe(getViewLifecycleOwner(), new EditClipFieldsObserver(this, locationLayout, descriptionLayout, languageSpinner, languages, privateSwitch, commentsSwitch));
        form.errors.observe(getViewLifecycleOwner(), new FormErrorObserver(descriptionLayout, privateSwitch, commentsSwitch, locationLayout));
        view.findViewById(R.id.save).setOnClickListener(new ClipSaveClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // clear ends the current subscriptions but keeps the CompositeDisposable usable, so the
        // next view can add new ones; dispose would make it reject later additions.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results for other request codes leave the location and coordinates
        // as they were.
        if (requestCode == 60605 && resultCode == Activity.RESULT_OK && data != null) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            // Setting the text also triggers the location text watcher, and then the form's
            // location is set here as well.
            locationLayout.getEditText().setText(place.getName());
            form.location = place.getName();
            // A place may come without coordinates; the boxed Double fields then hold null instead
            // of 0.
            form.latitude = place.getLatLng() != null ? place.getLatLng().latitude : null;
            form.longitude = place.getLatLng() != null ? place.getLatLng().longitude : null;
        }
    }

    /**
     * Plain holder of the values that saving sends. errors is the only observable field, and it is
     * published for FormErrorObserver.
     */
    public static class ClipForm {
        public final MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
        public String description;
        public String language;
        public String location;
        public Double latitude;
        public Double longitude;
        public boolean isPrivate;
        public boolean commentsEnabled;
    }
}
