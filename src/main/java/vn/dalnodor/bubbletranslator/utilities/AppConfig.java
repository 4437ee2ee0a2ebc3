/*
 * Exposes the debug switch, fixed here to always return false.
 */
package vn.dalnodor.bubbletranslator.utilities;

public class AppConfig {

    // Property Debug
    //
    public static boolean _isDebug() {
        return false;
    }
}
