/*
 * Copies each after-text-change event from the search field into the view model's searchQuery
 * LiveData, storing null when the event has no editable.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.signature.AadiShort.fragments.SearchFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class SearchTextWatcher implements Consumer {
    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void accept(Object event) {
        Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
        // LiveData.setValue needs the main thread, so these events must be consumed there.
        fragment.viewModel.searchQuery.setValue(editable != null ? editable.toString() : null);
    }
}
