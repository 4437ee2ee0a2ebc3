/*
 * Holds shared constants: request codes for results and permissions, bundle keys, and keys for
 * storing selected languages.
 */
package vn.dalnodor.bubbletranslator.utilities;

public class AppConstant {

    //+--- REQUEST CODE
    //
    public static class RequestCode {

        /**
         * Static fields initialize in source order, so this must stay above the fields that read
         * it.
         */
        private static int nextRequestCode = 1000;

        /**
         * The post-increment gives 1000 here, then 1001 and 1002 below. Reordering these lines
         * swaps their values.
         */
        public static int OVERLAY_PERMISSION = nextRequestCode++;
        public static int SCREEN_CAPTURE_PERMISSION = nextRequestCode++;
        public static int SHOW_TRANSLATOR_WINDOW = nextRequestCode++;
    }
    //
    //---+



    //+--- KEY
    //
    public static class Key {

        /**
         * Keys for the extras passed in a Bundle between components.
         */
        public static class Bundle {

            public static String BUBBLE_RECT_DATA = "BUBBLE_RECT_DATA";
            public static String BYTE_ARRAY_DATA = "BYTE_ARRAY_DATA_BUNDLE_KEY";
            public static String JSON_DATA = "JSON_DATA_BUNDLE_KEY";
            public static String LANGUAGE_LIST_DATA = "LANGUAGE_LIST_DATA";
        }

        /**
         * Keys under which the chosen source and target language codes are saved.
         */
        public static class Storage {

            public static String SOURCE_LANGUAGE_CODE_SELECTED = "SOURCE_LANGUAGE_CODE_SELECTED";
            public static String TARGET_LANGUAGE_CODE_SELECTED = "TARGET_LANGUAGE_CODE_SELECTED";
        }
    }
    //
    //---+
}
