package locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/** Keeps the language the user chose and applies it to contexts. */
public class LocaleHelper {
    public static final String PREFS = "locale";
    public static final String KEY_LANGUAGE = "language";

    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, null);
    }

    /** Saves the language (a BCP 47 tag) for this and later starts. */
    public static void setLocale(Context context, String language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language).apply();
        Locale.setDefault(Locale.forLanguageTag(language));
    }

    /** A context whose resources use the chosen language; the context itself when none is chosen. */
    public static Context wrap(Context context) {
        String language = getLanguage(context);
        if (TextUtils.isEmpty(language)) return context;
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
