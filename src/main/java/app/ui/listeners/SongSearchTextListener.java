/*
 * Passes the text of each after-text-change event from the search field into the song picker view
 * model's query LiveData.
 */
package app.ui.listeners;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.signature.AadiShort.activities.SongPickerActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class SongSearchTextListener
  implements Consumer<TextViewAfterTextChangeEvent>
{
  public final SongPickerActivity activity;
  
  public SongSearchTextListener(SongPickerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void accept(TextViewAfterTextChangeEvent event)
  {
    Editable text = event.getEditable();
    // A null Editable becomes a null query, not an empty string. setValue must be called on the
    // main thread.
    this.activity.viewModel.query.setValue(text != null ? text.toString() : null);
  }
}
