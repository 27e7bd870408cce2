package com.solsato.licaieduplatform.keyboard;

/**
 * 键盘状态监听器
 */
public interface KeyboardStateListener {
    /**
     * @param keyboardVisible true:键盘是显示状态。false:键盘是隐藏/收起状态
     * @param keyboardHeight  键盘高度
     * @param visibleWidth    屏幕可视区域宽度
     * @param visibleBottom   屏幕可视区域底部位置
     */
    void onKeyboardStateChanged(boolean keyboardVisible, int keyboardHeight, int visibleWidth, int visibleBottom);
}
