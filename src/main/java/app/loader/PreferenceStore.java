/*
 * Wraps one SharedPreferences file behind a single shared instance. open must be called first,
 * because prefs and editor are null until then. Each call to open replaces both static fields, so
 * every holder of the instance then reads and writes the most recently opened file. The put
 * methods only stage changes on the editor and return the instance for chaining, and nothing is
 * saved until apply or commit. Objects are stored as the Base64 text of their Java serialization.
 */
package app.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import app.core.crash.LogUtils;
import app.core.view.ResourceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferenceStore {
    private static PreferenceStore instance = new PreferenceStore();
    private static SharedPreferences.Editor editor;
    private static SharedPreferences prefs;

    private PreferenceStore() {
    }

    public static PreferenceStore open(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
        // A fresh editor is taken on each open, so changes staged on the previous editor but not
        // yet applied are never saved.
        editor = prefs.edit();
        return instance;
    }

    public void apply() {
        // apply saves asynchronously and reports nothing, while commit writes synchronously and
        // returns whether the write succeeded.
        editor.apply();
    }

    public boolean commit() {
        return editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * 获取Serializable存储对象
     */
    public Object getObject(String key) {
        // Reads the Base64 string written by putObject, and a missing key, bad Base64 or a failed
        // deserialization all give null.
        String value = getString(key, null);
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            if (value != null) {
                bais = new ByteArrayInputStream(Base64.decode(value.getBytes(), Base64.DEFAULT));
                ois = new ObjectInputStream(bais);
                return ois.readObject();
            }
        } catch (Exception e) {
            LogUtils.error(getClass().getSimpleName(), Log.getStackTraceString(e));
        } finally {
            // Both streams are closed whether or not reading succeeded.
            ResourceUtils.closeQuietly(ois, bais);
        }
        return null;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public PreferenceStore putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return instance;
    }

    public PreferenceStore putInt(String key, int value) {
        editor.putInt(key, value);
        return instance;
    }

    public PreferenceStore putLong(String key, long value) {
        editor.putLong(key, value);
        return instance;
    }

    /**
     * 存储Serializable对象
     */
    public PreferenceStore putObject(String key, Object object) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // The serialized bytes are Base64-encoded to fit a string preference, and if
            // serialization throws, the error is logged, nothing is staged, and the instance is
            // still returned.
            putString(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
        } catch (Exception e) {
            LogUtils.error(getClass().getSimpleName(), Log.getStackTraceString(e));
        } finally {
            ResourceUtils.closeQuietly(oos, baos);
        }
        return instance;
    }

    public PreferenceStore putString(String key, String value) {
        editor.putString(key, value);
        return instance;
    }
}
