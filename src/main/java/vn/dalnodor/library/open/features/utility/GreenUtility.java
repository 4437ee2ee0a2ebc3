/*
 * Groups small stateless Android helpers into static nested classes by role: opening system
 * settings, measuring bars, the screen and views, converting strings and bitmaps, reading edit
 * texts and Wi-Fi data, clearing fields, logging and toasting, and validating values. Validator is
 * the shared base, and the other groups call its null and empty checks before using a looked-up
 * object. That way, several methods return a fallback such as null, 0 or an empty string instead
 * of dereferencing a missing service or view. Every method is static and works only on its
 * arguments.
 */
package vn.dalnodor.library.open.features.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import java.io.ByteArrayOutputStream;
import java.util.Collection;

public class GreenUtility {
    public static class Activator {
        public static void _openSettings(Activity activity) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(intent);
        }
    }

    public static class Calculator {
        public static int _actionBarHeight(Context context) {
            // A one-element attribute array means the dimension is read at index 0 of the typed
            // array.
            int[] actionBarSizeAttr = new int[] {android.R.attr.actionBarSize};
            TypedArray typedArray =
                    context.getTheme().obtainStyledAttributes(actionBarSizeAttr);

            // Falls back to 0 if the theme does not define actionBarSize. The typed array is
            // recycled right after reading, as TypedArray requires.
            int actionBarHeight = (int) typedArray.getDimension(0, 0);
            typedArray.recycle();

            return actionBarHeight;
        }

        public static DisplayMetrics _displayMetrics(Context context) {
            DisplayMetrics displayMetrics = new DisplayMetrics();

            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Validator._object(windowManager)) {
                // getRealMetrics reports the full display size, without subtracting system
                // decorations.
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

                return displayMetrics;
            }

            // Null here makes _screenHeight and _screenWidth return 0.
            return null;
        }

        public static int _fullBarHeight(Context context) {
            // The sum of the action bar and the status bar. For example, 56 plus 24 gives 80
            // pixels.
            return _actionBarHeight(context) + _statusBarHeight(context);
        }

        public static Point _pointOnScreen(View view) {
            int[] locations = new int[2];
            view.getLocationOnScreen(locations);

            return new Point(locations[0], locations[1]);
        }

        public static Rect _rectOnScreen(View view) {
            int[] locations = new int[2];
            view.getLocationOnScreen(locations);

            // Right and bottom are the left and top screen coordinates plus the current size. A
            // view that has not been laid out yet gives an empty rectangle.
            return new Rect(locations[0],
                            locations[1],
                            locations[0] + view.getWidth(),
                            locations[1] + view.getHeight());
        }

        public static int _screenHeight(Context context) {
            DisplayMetrics displayMetrics = _displayMetrics(context);

            return Validator._object(displayMetrics) ?
                           displayMetrics.heightPixels : 0;
        }

        public static int _screenWidth(Context context) {
            DisplayMetrics displayMetrics = _displayMetrics(context);

            return Validator._object(displayMetrics) ?
                           displayMetrics.widthPixels : 0;
        }

        public static int _statusBarHeight(Context context) {
            // The platform "status_bar_height" dimen is looked up at runtime, and 0 is returned
            // when the identifier is not found.
            int resourceId =
                    context.getResources().getIdentifier("status_bar_height",
                                                         "dimen",
                                                         "android");

            return resourceId > 0 ?
                           context.getResources().getDimensionPixelSize(resourceId) : 0;
        }
    }

    public static class Converter {
        public static String _capitalize(String string) {
            // The first character is uppercased and the rest lowercased, so "hELLO" becomes
            // "Hello". The string needs at least one character.
            return string.substring(0, 1).toUpperCase() + string.substring(1).toLowerCase();
        }
    }

    public static class Creator {
        public static Bitmap _bitmap(byte[] byteArray) {
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }

        public static byte[] _byteArray(Bitmap bitmap) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 100 is used, so any transparency in the bitmap is not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

            return byteArrayOutputStream.toByteArray();
        }
    }

    public static class Getter {
        public static String _macAddress(Context context) {
            String macAddress = "";

            WifiManager wifiManager = _wifiManager(context);
            // Stays an empty string when no Wi-Fi manager is available.
            if (Validator._object(wifiManager)) {
                WifiInfo wInfo = wifiManager.getConnectionInfo();

                macAddress = wInfo.getMacAddress();
            }

            return macAddress;
        }

        public static String _stringOfEditText(AppCompatEditText appCompatEditText) {
            // The text is returned only when the field exists and holds at least one character;
            // otherwise the result is "".
            if (Validator._object(appCompatEditText) &&
                Validator._string(appCompatEditText.getText().toString())) {
                return appCompatEditText.getText().toString();
            }

            return "";
        }

        public static String _stringOfEditTextId(int id, View view) {
            // findViewById is inferred as AppCompatEditText, and a missing id gives null, which
            // the called method turns into "".
            return _stringOfEditText(view.findViewById(id));
        }

        public static WifiManager _wifiManager(Context context) {
            // Uses the application context for the Wi-Fi service.
            return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }

    public static class Handler {
        public static void _clearEditTextId(int id, View view) {
            AppCompatEditText appCompatEditText = view.findViewById(id);

            // A missing id is ignored instead of throwing.
            if (Validator._object(appCompatEditText)) {
                appCompatEditText.getText().clear();
            }
        }
    }

    public static class Notifier {
        public static void _log(String message) {
            // Empty or null messages are not logged, but both toast methods still show them.
            if (Validator._string(message)) {
                Log.d("Green-Notifier", message);
            }
        }

        public static void _longToast(Context context, String message) {
            _log(message);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        public static void _shortToast(Context context, String message) {
            _log(message);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static class Validator {
        public static boolean _drawable(Context context, String name) {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName())
                    != 0;
        }

        public static boolean _list(Collection collection) {
            // Non-null and non-empty; an empty list counts as invalid.
            return _object(collection) && !_zero(collection.size());
        }

        public static boolean _list(Collection collection, int min) {
            // Requires at least min elements. Since the list must also be non-empty, min of 0
            // still rejects an empty collection.
            return _list(collection) && collection.size() >= min;
        }

        public static boolean _networkConnected(Context context) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

            boolean result = false;

            if (_object(connectivityManager)) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Both a missing active network and a disconnected one give false.
                result = networkInfo != null && networkInfo.isConnected();
            }

            return result;
        }

        public static boolean _string(String string) {
            return _object(string) && string.length() > 0;
        }

        public static boolean _string(String string1, String string2) {
            // Both strings must be non-empty and equal, so two empty strings give false.
            return _string(string1) && _string(string2) && string1.equals(string2);
        }

        public static boolean _string(String string, int length) {
            return _string(string) && string.length() == length;
        }

        public static boolean _object(Object object) {
            return object != null;
        }

        public static boolean _zero(float value) {
            // An exact comparison, so a value such as 0.0001 is not zero.
            return value == 0;
        }

        public static boolean _zero(int value) {
            return value == 0;
        }
    }
}
