// Replacement, written for this project, for the pull-to-refresh view library
// com.handmark.pulltorefresh.library (a customised fork): the labels of a loading view.
package com.handmark.pulltorefresh.library;

/** The labels a header or footer loading view shows while pulled, released and refreshing. */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
