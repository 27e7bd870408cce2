// Replacement, written for this project, for the pull-to-refresh view library
// com.andview.refreshview (XRefreshView), under the shortened names the project's code uses: the
// callback a custom header implements.
package com.andview.refreshview.e;

/** What XRefreshView tells its custom header as it is pulled, released and finished. */
public interface b_2 {
    /** Normal: pulled less than the header's height. */
    void e();

    /** Ready: pulled past the header's height; releasing refreshes. */
    void a();

    /** Refreshing. */
    void b();

    /** The refresh finished. */
    void c(boolean success);

    /** The header moved: the pulled part of its height, the offset, and the change. */
    void d(double percent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void show();

    void hide();

    int getHeaderHeight();
}
