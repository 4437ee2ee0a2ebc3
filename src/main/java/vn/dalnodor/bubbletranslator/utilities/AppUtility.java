/*
 * Provides geometry helpers that measure Euclidean distances between points and rectangles. It
 * also provides validators that find a flag drawable named "flag_" plus a lowercase country code,
 * trying each country code LocaleHelper returns for a language.
 */
package vn.dalnodor.bubbletranslator.utilities;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import vn.dalnodor.bubbletranslator.helpers.LocaleHelper;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class AppUtility {

    //+--- CALCULATOR
    //
    public static class Calculator {

        /**
         * The single int is used as both coordinates. For x = 3 and point (0,4), dx = 3 and dy =
         * -1, giving sqrt(10) ≈ 3.16.
         */
        public static double _distance(int x, Point point) {
            return _distance(x, x, point);
        }

        public static double _distance(Point p1, Point p2) {
            return _distance(p1.x, p1.y, p2);
        }

        /**
         * Plain Euclidean distance; for example, (0,0) to (3,4) gives 5.
         */
        public static double _distance(int x, int y, Point point) {
            double deltaX = x - point.x;
            double deltaY = y - point.y;

            return Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
        }

        /**
         * Takes the smallest of five distances: one from the centre, and one for each edge value.
         * Each edge value is passed to the single-int overload, so it measures from the point
         * (v,v). For the rect 0,0,10,10 and point (10,10), the centre gives about 7.07 but bottom
         * gives (10,10) at 0, so the result is 0.
         */
        public static double _distance(Rect rect, Point point) {
            double distance;

            distance = _distance(rect.centerX(), rect.centerY(), point);
            distance = Math.min(_distance(rect.bottom, point), distance);
            distance = Math.min(_distance(rect.left, point), distance);
            distance = Math.min(_distance(rect.right, point), distance);
            distance = Math.min(_distance(rect.top, point), distance);

            return distance;
        }
    }
    //
    //---+



    //+--- VALIDATOR
    //
    public static class Validator {

        public static boolean _checkFlagDrawable(Context context, String countryCode) {
            String drawableName;

            // Returns false without any lookup when the code fails the _string check.
            if (!GreenUtility.Validator._string(countryCode)) return false;
            else {
                // For example, "VN" becomes "flag_vn".
                drawableName = "flag_" + countryCode.toLowerCase();
                return GreenUtility.Validator._drawable(context, drawableName);
            }
        }

        /**
         * Returns the first country code of the language's locales that has a flag drawable, or an
         * empty string when the language code is invalid or no flag matches.
         */
        public static String _flagCountryCode(Context context, String languageCode) {
            if (GreenUtility.Validator._string(languageCode)) {
                for (String code : LocaleHelper._countryCodeList(languageCode)) {
                    // Only logs; it does not change the result.
                    if (code.toLowerCase().equals("VN".toLowerCase())) {
                        GreenUtility.Notifier._log("OK");
                    }

                    // The first code with a flag wins, so LocaleHelper's order decides which flag
                    // is chosen.
                    if (_checkFlagDrawable(context, code)) return code;
                }
            }

            return "";
        }
    }
    //
    //---+
}
