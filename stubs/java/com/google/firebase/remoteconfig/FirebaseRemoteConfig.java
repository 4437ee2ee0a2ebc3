/*
 * Stand-in for the Firebase Remote Config SDK (a server): fetch() loads the parameter values from
 * the data file remote_config.json on the classpath (an object of key to value; a value that is
 * not a string is kept as its JSON text), activateFetched() makes the last fetched values active,
 * and the getters read the active values with Firebase's defaults ("", 0, 0.0).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final String DATA_FILE = "/remote_config.json";

    private static FirebaseRemoteConfig sInstance;

    private Map<String, String> mFetched;
    private Map<String, String> mActive = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /**
     * Fails when the data file is missing or is not a JSON object; the active values stay as
     * they were either way.
     */
    public Task<Void> fetch() {
        Map<String, String> values;
        try {
            values = load();
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(new Exception("Remote Config fetch failed: " + e.getMessage(), e));
        }
        synchronized (this) {
            mFetched = values;
        }
        return Tasks.forResult(null);
    }

    /**
     * False when nothing was fetched since the last activation.
     */
    public synchronized boolean activateFetched() {
        if (mFetched == null) return false;
        mActive = mFetched;
        mFetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = mActive.get(key);
        return value == null ? "" : value;
    }

    public synchronized long getLong(String key) {
        String value = mActive.get(key);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public synchronized double getDouble(String key) {
        String value = mActive.get(key);
        if (value == null) return 0.0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private static Map<String, String> load() throws IOException {
        InputStream stream = FirebaseRemoteConfig.class.getResourceAsStream(DATA_FILE);
        if (stream == null) {
            throw new IOException("no " + DATA_FILE.substring(1) + " on the classpath");
        }
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject()) {
                throw new IOException(DATA_FILE.substring(1) + " does not hold a JSON object");
            }
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonNull()) continue;
                values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return values;
        }
    }
}
