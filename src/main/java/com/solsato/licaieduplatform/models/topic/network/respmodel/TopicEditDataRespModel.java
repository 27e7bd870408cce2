/*
 * Plain holder of an int id and a content string, each with a getter and setter and no other
 * behaviour.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 话题编辑草稿（本地保存的编辑内容）
 */
public class TopicEditDataRespModel extends ResponseModel {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
