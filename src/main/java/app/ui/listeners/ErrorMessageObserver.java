/*
 * Copies the "message" entry of an error map onto one text input layout as its error text.
 */
package app.ui.listeners;

import com.google.android.material.textfield.TextInputLayout;

import androidx.lifecycle.Observer;

import java.util.Map;

public final class ErrorMessageObserver
  implements Observer<Map<String, String>>
{
  public final TextInputLayout errorLayout;
  
  public ErrorMessageObserver(TextInputLayout errorLayout)
  {
    this.errorLayout = errorLayout;
  }
  
  @Override
  public final void onChanged(Map<String, String> errors)
  {
    // Clearing first means a null map, or one without "message", removes any earlier error instead
    // of leaving it shown.
    this.errorLayout.setError(null);
    if ((errors != null) && (errors.containsKey("message"))) {
      this.errorLayout.setError(errors.get("message"));
    }
  }
}
