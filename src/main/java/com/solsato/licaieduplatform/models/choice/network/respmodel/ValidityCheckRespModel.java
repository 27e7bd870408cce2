/*
 * Response model for an answer-validity check. It returns a token and quiz URL, plus a group of
 * fields prefixed fr that describe a follow-up event: its type and id, a countdown, and separate
 * messages for waiting, failure and timeout. Each field is stored and returned unchanged through
 * its accessors, and the class itself runs no timer or event logic.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

//验证答题有效期
public class ValidityCheckRespModel extends ResponseModel {
    /**
     * Stored as plain text; nothing here checks that the token is present or valid.
     */
    private String token;
    private String quizUrl;
    private String frEventType;
    /**
     * Primitive int, so an unset countdown reads as 0; the unit is not fixed by this class.
     */
    private int frCountDown;
    private String frEventId;
    /**
     * Three separate messages are kept for the three outcomes, so the caller must pick the one
     * that matches the state it is in.
     */
    private String frMsgOfWait;
    private String frMsgOfFailed;
    private String frMsgOfTimeout;

    public String getToken() {
        return token;
    }

    public String getQuizUrl() {
        return quizUrl;
    }

    public String getFrEventType() {
        return frEventType;
    }

    public int getFrCountDown() {
        return frCountDown;
    }

    public String getFrEventId() {
        return frEventId;
    }

    public String getFrMsgOfWait() {
        return frMsgOfWait;
    }

    public String getFrMsgOfFailed() {
        return frMsgOfFailed;
    }

    public String getFrMsgOfTimeout() {
        return frMsgOfTimeout;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setQuizUrl(String quizUrl) {
        this.quizUrl = quizUrl;
    }

    public void setFrEventType(String frEventType) {
        this.frEventType = frEventType;
    }

    public void setFrCountDown(int frCountDown) {
        this.frCountDown = frCountDown;
    }

    public void setFrEventId(String frEventId) {
        this.frEventId = frEventId;
    }

    public void setFrMsgOfWait(String frMsgOfWait) {
        this.frMsgOfWait = frMsgOfWait;
    }

    public void setFrMsgOfFailed(String frMsgOfFailed) {
        this.frMsgOfFailed = frMsgOfFailed;
    }

    public void setFrMsgOfTimeout(String frMsgOfTimeout) {
        this.frMsgOfTimeout = frMsgOfTimeout;
    }
}
