// Stand-in for Autocomplete (com.otaliastudios:autocomplete), which the registry does not serve.
// It is not the library; it holds only the members the app calls.
package com.otaliastudios.autocomplete;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Watches an EditText and, while the CharPolicy finds a query before the cursor, shows the
 * presenter's list in a popup under it. Build one with
 * {@code Autocomplete.<T>on(editText).with(policy).with(presenter).with(callback).build()}.
 */
public final class Autocomplete<T> {
    private final EditText source;
    private final CharPolicy policy;
    private final RecyclerViewPresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final PopupWindow popup;
    private CharSequence lastQuery;

    private Autocomplete(Builder<T> builder) {
        source = builder.source;
        policy = builder.policy;
        presenter = builder.presenter;
        callback = builder.callback;
        popup = new PopupWindow(source.getContext());
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        presenter.attach(this);
        source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update(s);
            }
        });
    }

    public static <T> Builder<T> on(EditText source) {
        return new Builder<>(source);
    }

    private void update(Editable text) {
        CharSequence query = policy.findQuery(text, Selection.getSelectionEnd(text));
        if (query == null) {
            lastQuery = null;
            if (popup.isShowing()) {
                popup.dismiss();
            }
            return;
        }
        if (!popup.isShowing()) {
            if (source.getWindowToken() == null) {
                return;
            }
            popup.setContentView(presenter.getView());
            popup.setWidth(source.getWidth() > 0 ? source.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.showAsDropDown(source);
        }
        String value = query.toString();
        if (!value.equals(lastQuery)) {
            lastQuery = value;
            presenter.query(value);
        }
    }

    public void onItemClicked(T item) {
        if (callback == null) {
            return;
        }
        if (callback.onPopupItemClicked(source.getText(), item) && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static final class Builder<T> {
        private final EditText source;
        private CharPolicy policy;
        private RecyclerViewPresenter<T> presenter;
        private AutocompleteCallback<T> callback;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(CharPolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder<T> with(RecyclerViewPresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Autocomplete<T> build() {
            // Unlike the library, whose build() uses a default SimplePolicy when none is given,
            // this stub also throws when the policy is missing.
            if (policy == null || presenter == null) {
                throw new IllegalStateException("Autocomplete needs a policy and a presenter");
            }
            return new Autocomplete<>(this);
        }
    }
}
