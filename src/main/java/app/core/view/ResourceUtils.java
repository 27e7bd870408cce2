/*
 * Closes resources while swallowing their errors, and looks up child views through a per-view
 * cache stored in the parent's tag.
 */
package app.core.view;

import android.util.SparseArray;
import android.view.View;

import java.io.Closeable;

public class ResourceUtils {
	/**
	 * Null entries are skipped, and a failing close is printed rather than thrown, so the
	 * remaining closeables are still closed.
	 */
	public static void closeQuietly(Closeable... closeables) {
		if (closeables != null && closeables.length > 0) {
			for (Closeable closeable : closeables) {
				if (closeable != null) {
					try {
						closeable.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewCached(final View view, final int id) {
		if (view != null) {
			SparseArray<View> cache = (SparseArray<View>) view.getTag();
			if (cache == null) {
				cache = new SparseArray<View>();
				view.setTag(cache);
			}
			View viewById = cache.get(id);
			if (viewById == null) {
				viewById = view.findViewById(id);
				cache.put(id, viewById);
			}
			return (T) viewById;
		}
		return null;
	}
}
