/*
 * Each getInstance call makes a new reader with no file open, so open must run before getString.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads string values of a named preferences file: getInstance(ctx).open(name).getString(key).
 */
public class SharedPreferencesUtils {

    private final Context mContext;
    private SharedPreferences mPreferences;

    private SharedPreferencesUtils(Context context) {
        // Keeps the application context, not the caller's.
        mContext = context.getApplicationContext();
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public SharedPreferencesUtils open(String name) {
        mPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return this;
    }

    public String getString(String key) {
        // A missing key gives the empty string, not null.
        return mPreferences.getString(key, "");
    }
}
