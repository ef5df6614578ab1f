/*
 * Wraps the app-private preferences file app.auth.cache; every holder refers to the same file,
 * whatever context it is given.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences where the sign-in SDK caches its token and profile.
 */
public final class PreferencesHolder {
    public final SharedPreferences preferences;

    public PreferencesHolder(Context context) {
        this.preferences = context.getSharedPreferences("app.auth.cache", Context.MODE_PRIVATE);
    }
}
