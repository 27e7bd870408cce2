/*
 * Wraps a list of QuestionBankModuleItemRespModel; getList returns the stored reference, which is
 * null until setList is called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import java.util.List;

/**
 * 题库模块（tab）列表
 */
public class QuestionBankModuleRespModel extends ResponseModel {

    private List<QuestionBankModuleItemRespModel> list;

    public List<QuestionBankModuleItemRespModel> getList() {
        return list;
    }

    public void setList(List<QuestionBankModuleItemRespModel> list) {
        this.list = list;
    }
}
