/*
 * Carries the message summary: a string flag for new messages, the total count as a string, and an
 * AiAssistantRespModel block, each with a plain getter and setter.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.AiAssistantRespModel;

public class MessageCountRespModel extends ResponseModel {

    //是否有新的消息
    private String hasNew;
    //消息的总数量
    private String count;

    // AI助手信息
    private AiAssistantRespModel aiInfos;

    public AiAssistantRespModel getAiInfos() {
        return aiInfos;
    }

    public void setAiInfos(AiAssistantRespModel aiInfos) {
        this.aiInfos = aiInfos;
    }

    public String getHasNew() {
        return hasNew;
    }

    public void setHasNew(String hasNew) {
        this.hasNew = hasNew;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
