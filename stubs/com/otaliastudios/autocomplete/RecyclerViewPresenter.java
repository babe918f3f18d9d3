// Stand-in for Autocomplete's RecyclerViewPresenter (com.otaliastudios:autocomplete), which the
// registry does not serve. It is not the library; it holds only the members the app calls.
// dispatchClick is public here (the library's is protected), because the app calls it from click
// listeners of its own.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the suggestions of one Autocomplete in a RecyclerView. Subclasses load items for each
 * query and call dispatchClick when the user picks one.
 */
public abstract class RecyclerViewPresenter<T> {
    private final Context context;
    private RecyclerView recyclerView;
    private Autocomplete<T> autocomplete;

    public RecyclerViewPresenter(Context context) {
        this.context = context;
    }

    /**
     * Called with the text after the trigger character each time it changes while the popup
     * shows; the empty string right after the trigger is typed.
     */
    public abstract void onQuery(CharSequence query);

    /**
     * Called once, before the first onQuery(query).
     */
    public abstract RecyclerView.Adapter<?> instantiateAdapter();

    /**
     * Hands a picked item to the AutocompleteCallback of the Autocomplete this presenter is in.
     */
    public void dispatchClick(T item) {
        if (autocomplete != null) {
            autocomplete.onItemClicked(item);
        }
    }

    public void attach(Autocomplete<T> autocomplete) {
        this.autocomplete = autocomplete;
    }

    public View getView() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(instantiateAdapter());
        }
        return recyclerView;
    }

    public void query(CharSequence query) {
        onQuery(query);
    }
}
