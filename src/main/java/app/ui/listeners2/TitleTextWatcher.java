package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.signature.AadiShort.fragments.EditClipFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

public final class TitleTextWatcher implements Consumer {
    public final EditClipFragment fragment;

    public TitleTextWatcher(EditClipFragment editClipFragment) {
        this.fragment = editClipFragment;
    }

    @Override
    public final void accept(Object event) {
        Objects.requireNonNull(this.fragment);
        Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
        // Writes the description into the form on every text change; a null editable stores null,
        // not an empty string.
        this.fragment.form.description = editable != null ? editable.toString() : null;
    }
}
