/*
 * Wraps one private SharedPreferences file with static typed getters and setters for int, long and
 * String values. A lazily created singleton caches the SharedPreferences, opened from the first
 * context passed to any call and reused afterwards. Writes go through a fresh editor and apply, so
 * they are queued asynchronously rather than committed synchronously. _storageUp records the
 * current time in milliseconds under a key, which _getLong can read back later.
 */
package vn.dalnodor.library.open.features.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class GreenStorage {
    /**
     * Filled on the first access and never reset, so later context arguments are not used to
     * reopen it.
     */
    private SharedPreferences mSharedPreferences;

    private static volatile GreenStorage mInstance;

    private static GreenStorage getInstance() {
        if (mInstance == null) {
            synchronized (GreenStorage.class) {
                if (mInstance == null) {
                    mInstance = new GreenStorage();
                }
            }
        }

        return mInstance;
    }

    private GreenStorage() {

    }

    private SharedPreferences.Editor editor(Context context) {
        // A new editor is made for each write, so each setter applies exactly one change.
        return getSharedPreferences(context).edit();
    }

    public static int _getInt(Context context, String key) {
        // An int key that was never stored reads as 0.
        return _getInt(context, key, 0);
    }

    public static int _getInt(Context context, String key, int defaultValue) {
        return getInstance().getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static long _getLong(Context context, String key) {
        return _getLong(context, key, 0);
    }

    public static long _getLong(Context context, String key, long defaultValue) {
        return getInstance().getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static String _getString(Context context, String key) {
        // A missing key reads as an empty string, not null.
        return getInstance().getSharedPreferences(context).getString(key, "");
    }

    public static void _storage(Context context, String key, int value) {
        getInstance().editor(context).putInt(key, value).apply();
    }

    public static void _storage(Context context, String key, long value) {
        getInstance().editor(context).putLong(key, value).apply();
    }

    public static void _storage(Context context, String key, String value) {
        getInstance().editor(context).putString(key, value).apply();
    }

    public static void _storageUp(Context context, String key) {
        // The value is stored as a long, so it must be read back with _getLong. Reading it as an
        // int would not match the stored type.
        _storage(context, key, System.currentTimeMillis());
    }

    private SharedPreferences getSharedPreferences(Context context) {
        if (GreenUtility.Validator._object(mSharedPreferences)) {
            return mSharedPreferences;
        }

        // The file name comes from this class's simple name, and MODE_PRIVATE keeps the file to
        // the app.
        mSharedPreferences = context.getSharedPreferences(getClass().getSimpleName(),
                                                          Context.MODE_PRIVATE);
        return mSharedPreferences;
    }
}
