// Stand-in for Autocomplete (com.otaliastudios:autocomplete), which the registry does not serve.
// It is not the library; it holds only the members the app calls.
package com.otaliastudios.autocomplete;

import android.text.Editable;

/**
 * Told when the user taps an item of the popup. editable is the text of the EditText, which the
 * callback may change (for example to put the item in place of the query). Returning true closes
 * the popup.
 */
public interface AutocompleteCallback<T> {
    /**
     * No onPopupVisibilityChanged here, which the library's interface also declares.
     */
    boolean onPopupItemClicked(Editable editable, T item);
}
