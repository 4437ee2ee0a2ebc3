/*
 * Resolves named palette colors to ARGB ints and builds light or dark sets of UI role colors from
 * them. A lazily created singleton holds the resource type and prefix. The static _get overloads
 * ask it for an id built from the Name and Value enums, then read the color through ContextCompat,
 * giving 0 when no such resource exists. Template picks one color per role from a night-mode flag,
 * which Auto reads from the configuration and Dark and Light fix. An Alpha value is a two-digit
 * hex string that _alpha puts in front of a color's RGB part.
 */
package vn.dalnodor.library.open.features.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

/* Color resources are looked up as gb_<name><value>, e.g. gb_grey500 */

public class GreenColor {
    /**
     * Resource type passed to getIdentifier; it is set once in the constructor to "color".
     */
    private final String mDefType;
    /**
     * Prefix put in front of every custom color resource name.
     */
    private final String mPrefix;

    /* Template */

    public static class Template {
        private Context mContext;

        private Boolean mNightMode;

        /**
         * The context is kept for every later role lookup, and the flag chooses the dark or light
         * branch in each role method.
         */
        public Template(Context context, Boolean nightMode) {
            setContext(context);
            setNightMode(nightMode);
        }

        public int _statusBar() {
            if (getNightMode()) {
                // BLACK resolves to the platform black color, so no custom resource is needed in
                // night mode.
                return _get(getContext(), Name.BLACK);
            } else {
                return _get(getContext(), Name.GREY, Value.V300);
            }
        }

        public int _appBar() {
            if (getNightMode()) {
                return _get(getContext(), Name.GREY, Value.V900);
            } else {
                return _get(getContext(), Name.GREY, Value.V100);
            }
        }

        public int _background() {
            if (getNightMode()) {
                // Parsed directly from a hex literal rather than looked up, so this role works
                // even without the custom palette resources.
                return _stringToColor("#303030");
            } else {
                return _get(getContext(), Name.GREY, Value.V50);
            }
        }

        public int _foreground() {
            if (getNightMode()) {
                return _get(getContext(), Name.GREY, Value.V800);
            } else {
                // WHITE resolves to the platform white color.
                return _get(getContext(), Name.WHITE);
            }
        }

        /* Context */

        private Context getContext() {
            return mContext;
        }

        private void setContext(Context context) {
            this.mContext = context;
        }

        /* Night Mode */

        private Boolean getNightMode() {
            return mNightMode;
        }

        private void setNightMode(Boolean nightMode) {
            mNightMode = nightMode;
        }
    }

    /* Static constructor */

    private static volatile GreenColor mInstance;

    /**
     * Double-checked locking on a volatile field ensures only one instance is created, even with
     * concurrent first calls.
     */
    private static GreenColor getInstance() {
        if (mInstance == null) {
            synchronized (GreenColor.class) {
                if (mInstance == null) {
                    mInstance = new GreenColor();
                }
            }
        }

        return mInstance;
    }

    private GreenColor() {
        mDefType = "color";
        mPrefix = "gb_";
    }

    /* Templates */

    public static Template Auto(Context context) {
        // The night-mode state is read once, so the template keeps that choice if the
        // configuration later changes.
        return new Template(context, _isNightMode(context));
    }

    public static Template Dark(Context context) {
        return new Template(context, true);
    }

    public static Template Light(Context context) {
        return new Template(context, false);
    }

    /* Validation */

    public static boolean _isNightMode(Context context) {
        // Masking keeps only the night bits of uiMode. The result is true only for
        // UI_MODE_NIGHT_YES, so both "no" and "undefined" count as light.
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    /* Get */

    public static int _alpha(Alpha alpha, @ColorInt int color) {
        // The alpha hex pair is prepended to the six RGB digits. For example, A50 ("80") with
        // color 0xFF112233 builds "80112233", which parses to 0x80112233.
        return _stringToColor(alpha.toString() + _colorToString(color));
    }

    public static int _get(Context context, Name name) {
        // Without a Value, the 500 shade is used; BLACK and WHITE ignore the value entirely.
        int id = getInstance()._createColorId(context, name, Value.V500);

        // getIdentifier returns 0 when no resource matches, so a missing color gives 0 (fully
        // transparent black) instead of throwing.
        if (id != 0) {
            return ContextCompat.getColor(context, id);
        }

        return 0; // not found
    }

    public static int _get(Alpha alpha, Context context, Name name) {
        // A missing color still yields a result: 0 turns into the chosen alpha over "000000".
        return _alpha(alpha, _get(context, name));
    }

    public static int _get(Context context, Name name, Value value) {
        int id = getInstance()._createColorId(context, name, value);

        if (id != 0) {
            return ContextCompat.getColor(context, id);
        }

        return 0; // not found
    }

    public static int _get(Alpha alpha, Context context, Name name, Value value) {
        return _alpha(alpha, _get(context, name, value));
    }

    public static String _colorToString(@ColorInt int color) {
        // The top byte is masked off, so the string is always six uppercase hex digits with the
        // alpha dropped. For example, 0x80ABCDEF gives "ABCDEF".
        return String.format("%06X", (0xFFFFFF & color));
    }

    public static @ColorInt
    int _stringToColor(String colorString) {
        // The '#' is added only when absent, so "112233" and "#112233" parse the same way.
        // parseColor also accepts the eight-digit form with alpha.
        if (!colorString.startsWith("#")) {
            colorString = "#" + colorString;
        }

        return Color.parseColor(colorString);
    }

    /* Enum, Get */

    private int _createColorId(Context context, Name name, Value value) {
        int id; // android
        // BLACK and WHITE map to platform colors, so no gb_ resource is needed for them.
        if (Name.BLACK.equals(name)) {
            id = android.R.color.black;
        } else if (Name.WHITE.equals(name)) {
            id = android.R.color.white;
        } else {
            // The name is built from the prefix, the lowercased name without underscores, and the
            // value without 'V'. For example, BLUE_GREY with V700 gives "gb_bluegrey700", and BLUE
            // with A200 gives "gb_blueA200".
            id = context.getResources().getIdentifier(getPrefix() + _replace(name) + _replace(value), getDefType(), context.getPackageName()); // custom
        }

        return id;
    }

    private String _replace(Name name) {
        return name.name().replace("_", "").toLowerCase();
    }

    private String _replace(Value value) {
        // Only the letter V is removed, so the V-shades become plain numbers while the A-shades
        // keep their uppercase A.
        return value.name().replace("V", "");
    }

    /* Enum, Value & Name */

    public enum Name {
        AMBER,
        BLACK,
        BLUE,
        BLUE_GREY,
        BROWN,
        CYAN,
        DEEP_ORANGE,
        DEEP_PURPLE,
        GREY,
        GREEN,
        INDIGO,
        LIGHT_BLUE,
        LIGHT_GREEN,
        LIME,
        ORANGE,
        PINK,
        PURPLE,
        RED,
        TEAL,
        WHITE,
        YELLOW
    }

    public enum Value {
        A100,
        A200,
        A400,
        A700,
        V50,
        V100,
        V200,
        V300,
        V400,
        V500,
        V600,
        V700,
        V800,
        V900
    }

    public enum Alpha {
        /**
         * Each constant's number is the opacity percentage, and its string is the matching
         * two-digit hex alpha byte used by _alpha.
         */
        A0("00"),
        A5("0D"),
        A10("1A"),
        A15("26"),
        A20("33"),
        A25("40"),
        A30("4D"),
        A35("59"),
        A40("66"),
        A45("73"),
        A50("80"),
        A55("8C"),
        A60("99"),
        A65("A6"),
        A70("B3"),
        A75("BF"),
        A80("CC"),
        A85("D9"),
        A90("E6"),
        A95("F2"),
        A100("FF");

        private String mAlpha;

        Alpha(String alpha) {
            setAlpha(alpha);
        }

        @Override
        public String toString() {
            // toString returns the hex pair rather than the constant name, which _alpha relies on
            // when concatenating.
            return getAlpha();
        }

        private String getAlpha() {
            return mAlpha;
        }

        private void setAlpha(String alpha) {
            mAlpha = alpha;
        }
    }

    /* Default Type - Prefix */

    private String getDefType() {
        return mDefType;
    }

    private String getPrefix() {
        return mPrefix;
    }
}
