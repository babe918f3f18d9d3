// Stand-in for Autocomplete's RecyclerViewPresenter (com.otaliastudios:autocomplete), which the
// registry does not serve, under the names the app's code uses: i_2, a(query) = onQuery,
// b(item) = dispatchClick, c() = instantiateAdapter. It is not the library; it holds only the
// members the app calls. b is public here (the library's dispatchClick is protected), because the
// app calls it from click listeners of its own.
package g.v.a;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.autocomplete.Autocomplete;

/**
 * Shows the suggestions of one Autocomplete in a RecyclerView. Subclasses load items for each
 * query and call b when the user picks one.
 */
public abstract class i_2<T> {
    private final Context context;
    private RecyclerView recyclerView;
    private Autocomplete<T> autocomplete;

    public i_2(Context context) {
        this.context = context;
    }

    /**
     * Called with the text after the trigger character each time it changes while the popup
     * shows; the empty string right after the trigger is typed.
     */
    public abstract void a(CharSequence query);

    /**
     * Called once, before the first a(query).
     */
    public abstract RecyclerView.Adapter<?> c();

    /**
     * Hands a picked item to the AutocompleteCallback of the Autocomplete this presenter is in.
     */
    public void b(T item) {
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
            recyclerView.setAdapter(c());
        }
        return recyclerView;
    }

    public void query(CharSequence query) {
        a(query);
    }
}
