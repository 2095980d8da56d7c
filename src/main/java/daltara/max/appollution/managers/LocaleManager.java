/*
 * A single static helper that switches the language at run time; it changes shared state in place
 * and returns nothing.
 */
package daltara.max.appollution.managers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleManager {

    /**
     * Makes lang the default locale and the locale of the context's resources.
     */
    public static void updateResources(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copying the configuration keeps every setting but the locale.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
