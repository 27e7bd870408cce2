/*
 * Converts objects to and from JSON with one shared Gson that leaves HTML characters unescaped.
 * Each call holds the LitePalSupport class lock, so conversions wait on other code synchronized on
 * that class.
 */
package app.core.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.litepal.crud.LitePalSupport;

public final class JsonUtils {

	private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	public static String toJson(Object target) {
		synchronized (LitePalSupport.class) {
			return gson.toJson(target);
		}
	}

	public static <T> T fromJson(String json, Class<T> classOfT) {
		synchronized (LitePalSupport.class) {
			return gson.fromJson(json, classOfT);
		}
	}
}
