/*
 * Declares the check of whether a view can currently be pulled up or pulled down.
 */
package com.solsato.licaieduplatform.models.recommend.ui.view;

/**
 * 提供当前是否可以上拉或下拉的状态
 */
public interface PullStateProvider {
    public boolean canPullUp();

    public boolean canPullDown();
}
