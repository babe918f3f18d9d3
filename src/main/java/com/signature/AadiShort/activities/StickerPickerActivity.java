/*
 * Shows stickers in pages, one page per section, under a search field. The view model fetches the
 * first page of sections once and holds the search text, which every page can read. When the
 * sections arrive, StickerListObserver is notified. StickerPagerAdapter takes a snapshot of that
 * list and creates one StickerPickerFragment per section, passing only the section id.
 */
package com.signature.AadiShort.activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jakewharton.rxbinding4.widget.RxTextView;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.StickerSection;
import com.signature.AadiShort.data.models.Wrappers;

import java.util.List;

import app.ui.listeners.FinishClickListener;
import app.ui.listeners.StickerListObserver;
import app.ui.listeners2.StickerPickerFragment;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks a sticker: one page of stickers per section, all filtered by the search text. The pick
 * comes back under "sticker".
 */
public class StickerPickerActivity extends AppCompatActivity {

    public StickerPickerViewModel viewModel;

    public static class StickerPickerViewModel extends ViewModel {
        /**
         * Stays null until a successful response; LiveData does not notify observers before a
         * value is set, so nothing is built before then.
         */
        public final MutableLiveData<List<StickerSection>> sections = new MutableLiveData<>();
        public final MutableLiveData<String> query = new MutableLiveData<>();

        public StickerPickerViewModel() {
            // Runs once per view model, so a rotation reuses the loaded sections; only page 1 is
            // requested.
            MainApplication.retrofit.create(ApiService.class).getStickerSections(null, 1).enqueue(new Callback<Wrappers.Paginated<StickerSection>>() {
                @Override
                public void onResponse(Call<Wrappers.Paginated<StickerSection>> call, Response<Wrappers.Paginated<StickerSection>> response) {
                    if (response.isSuccessful()) {
                        // postValue hands the list to the main thread; an unsuccessful response or
                        // a failure leaves the value unchanged.
                        sections.postValue(response.body().data);
                    }
                }

                @Override
                public void onFailure(Call<Wrappers.Paginated<StickerSection>> call, Throwable t) {
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_picker);
        viewModel = new ViewModelProvider(this).get(StickerPickerViewModel.class);
        findViewById(R.id.close).setOnClickListener(new FinishClickListener(this));
        EditText search = findViewById(R.id.search);
        // The text is read from the field itself; skipInitialValue ignores the event emitted on
        // subscribe, so the query stays null until the first edit.
        RxTextView.afterTextChangeEvents(search).skipInitialValue().subscribe(event -> viewModel.query.setValue(search.getText().toString()));
        viewModel.sections.observe(this, new StickerListObserver(this));
    }

    /** One StickerPickerFragment per section, with the section id under "section". */
    public class StickerPagerAdapter extends FragmentStateAdapter {
        private final List<StickerSection> sections;

        public StickerPagerAdapter(StickerPickerActivity activity) {
            super(activity);
            // A snapshot taken at construction: the adapter must be created after sections holds a
            // list, and later values are not seen by it.
            sections = activity.viewModel.sections.getValue();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Bundle arguments = new Bundle();
            // Each page receives only the id of its section, under "section".
            arguments.putInt("section", sections.get(position).id);
            Fragment fragment = new StickerPickerFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }
    }
}
