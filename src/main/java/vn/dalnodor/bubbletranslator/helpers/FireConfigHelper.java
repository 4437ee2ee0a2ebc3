/*
 * Holds one constant key string, CONFIG_JSON, for config lookups.
 */
package vn.dalnodor.bubbletranslator.helpers;

public class FireConfigHelper {
    public static final String FC_CONFIG_JSON_KEY = "CONFIG_JSON";
}
