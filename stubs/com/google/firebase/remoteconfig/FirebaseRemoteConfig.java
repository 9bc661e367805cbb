// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here serves.
// Serves the XML defaults and the values a test stages with setRemoteValues; never calls a server.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<ConfigUpdateListener, Boolean> listeners = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Test hook: values the next fetch brings; listeners hear of them as an update. */
    public synchronized void setRemoteValues(Map<String, String> values) {
        fetched.putAll(values);
        for (ConfigUpdateListener l : listeners.keySet()) l.onUpdate(new ConfigUpdate(new HashSet<>(values.keySet())));
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser p = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG) tag = p.getName();
                else if (e == XmlPullParser.END_TAG) tag = null;
                else if (e == XmlPullParser.TEXT && "key".equals(tag)) key = p.getText();
                else if (e == XmlPullParser.TEXT && "value".equals(tag)) synchronized (this) { defaults.put(key, p.getText()); }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.put(listener, true);
    }

    public synchronized Task<Boolean> activate() {
        boolean changed = !fetched.isEmpty();
        active.putAll(fetched);
        fetched.clear();
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (active.containsKey(key)) return new FirebaseRemoteConfigValue(active.get(key), VALUE_SOURCE_REMOTE);
        if (defaults.containsKey(key)) return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
        return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        FirebaseRemoteConfigValue v = getValue(key);
        try { return v.asBoolean(); } catch (IllegalArgumentException e) { return false; }
    }

    public long getLong(String key) {
        try { return getValue(key).asLong(); } catch (IllegalArgumentException e) { return 0L; }
    }
}
