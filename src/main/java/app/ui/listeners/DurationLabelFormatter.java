/*
 * Slider label formatter. The float value is cast to long, which drops any fraction (12.9 becomes
 * 12), and the result goes to CountFormatter.
 */
package app.ui.listeners;

import com.google.android.material.slider.LabelFormatter;

import app.util.CountFormatter;

public final class DurationLabelFormatter
  implements LabelFormatter
{
  public static final DurationLabelFormatter INSTANCE = new DurationLabelFormatter();
  
  @Override
  public final String getFormattedValue(float value)
  {
    return CountFormatter.format((long) value);
  }
}
