/*
 * Wraps one private SharedPreferences file, "app_preferences", in static getters and setters, plus
 * helpers for the app locale and dp conversion. The only state is the static preferences field set
 * by init. Every call checks that field, so calls made before init act as if the file were empty.
 * wrapContext reads the "app_locale" key that putString writes.
 */
package shared.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.Locale;

/**
 * App-wide preferences behind static calls. MainApplication.onCreate calls init once; before
 * that, getters give their defaults and puts are dropped.
 */
public final class AppPreferences {
    public static final String FILE_NAME = "app_preferences";

    private static SharedPreferences preferences;

    private AppPreferences() {
    }

    public static void init(Context context) {
        // The application context is used so the preferences never hold an activity; calling init
        // again replaces the instance.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value) {
        if (preferences != null) {
            // apply writes to disk in the background, and the new value can be read at once from
            // this same instance.
            preferences.edit().putLong(key, value).apply();
        }
    }

    public static long getLong(String key) {
        // An absent key and an uninitialised store both give 0.
        return preferences == null ? 0L : preferences.getLong(key, 0L);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(String key, String value) {
        if (preferences != null) {
            if (value == null) {
                preferences.edit().remove(key).apply();
            } else {
                preferences.edit().putString(key, value).apply();
            }
        }
    }

    public static String getString(String key) {
        return preferences == null ? null : preferences.getString(key, null);
    }

    /**
     * Applies the saved "app_locale" (a language tag such as "hi" or "en-US"; "en_US" works too):
     * it becomes the default locale, and the returned context resolves resources in it. With
     * nothing saved the context is returned unchanged.
     */
    public static Context wrapContext(Context context) {
        String tag = getString("app_locale");
        if (TextUtils.isEmpty(tag)) {
            return context;
        }
        // replace turns "en_US" into "en-US", a form that forLanguageTag accepts.
        Locale locale = Locale.forLanguageTag(tag.replace('_', '-'));
        // setDefault changes the default locale for the whole process, including any formatting
        // that uses Locale.getDefault.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // The layout direction follows the locale, for example right-to-left for Arabic.
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * dp to whole pixels for the resources' screen density, e.g. 50 dp is 150 px at 3x.
     */
    public static int dpToPx(Resources resources, int dp) {
        // The result is rounded to the nearest pixel, so 25 dp at 1.5x is 37.5 and becomes 38.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
