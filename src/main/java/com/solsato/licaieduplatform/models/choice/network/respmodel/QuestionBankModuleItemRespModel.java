/*
 * Describes one module inside a question bank: an int id, a code, an itemId and a title, plus
 * respModel pointing to a QuestionBankModuleRespModel. The accessors store and return each value
 * without checks.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class QuestionBankModuleItemRespModel extends ResponseModel {
    /**
     * 题库模块id
     **/
    private int id;
    /**
     * 模块唯一标示
     **/
    private String itemCode;
    /**
     * Kept as text, separately from the int id and from itemCode.
     */
    private String itemId;
    /**
     * The parent type here, QuestionBankModuleRespModel, is a different class from the
     * QuestionBankRespModel used by QuestionBankItemRespModel.
     */
    private QuestionBankModuleRespModel respModel;
    /**
     * 模块名称
     **/
    private String title;

    public int getId() {
        return id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemId() {
        return itemId;
    }

    public QuestionBankModuleRespModel getRespModel() {
        return respModel;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setRespModel(QuestionBankModuleRespModel respModel) {
        this.respModel = respModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
