/*
 * Describes a piece of explanatory text with a marked word in it, each part with its own color and
 * size held as strings. The class declares only a four-argument constructor, so no no-argument
 * constructor exists. That constructor leaves contentColor and markSize null until their setters
 * run.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RefundMarkRespModel extends ResponseModel {
    /**
     * 说明
     **/
    private String content;
    /**
     * 说明颜色
     **/
    private String contentColor;
    /**
     * 说明字体大小
     **/
    private String contentSize;
    /**
     * 敏感字眼标识
     **/
    private String mark;
    /**
     * 敏感字眼颜色
     **/
    private String markColor;
    /**
     * 敏感字眼字体大小
     **/
    private String markSize;

    /**
     * Arguments alternate between text and style (content, contentSize, mark, markColor), so two
     * strings swapped at a call site still compile but land in the wrong fields; for example, new
     * RefundMarkRespModel(text, size, word, color) sets contentSize to size and markColor to
     * color.
     */
    public RefundMarkRespModel(String content, String contentSize, String mark, String markColor) {
        this.content = content;
        this.contentSize = contentSize;
        this.mark = mark;
        this.markColor = markColor;
    }

    public String getContent() {
        return content;
    }

    /**
     * Not set by the constructor, so it stays null unless setContentColor is called.
     */
    public String getContentColor() {
        return contentColor;
    }

    public String getContentSize() {
        return contentSize;
    }

    public String getMark() {
        return mark;
    }

    public String getMarkColor() {
        return markColor;
    }

    /**
     * Not set by the constructor, so it stays null unless setMarkSize is called.
     */
    public String getMarkSize() {
        return markSize;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMarkColor(String markColor) {
        this.markColor = markColor;
    }

    public void setMarkSize(String markSize) {
        this.markSize = markSize;
    }
}
