/*
 * Holds one service item of a live course, made of a name, a type string and a homework link, as
 * three independent Strings with plain accessors.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 类描述：直播课程服务项
 */
public class LiveInfoItemRespModel extends ResponseModel {

    /**
     * 作业跳转地址
     */
    private String homeworkUrl;
    /**
     * 名称
     */
    private String name;
    /**
     * 类型
     */
    private String type;

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * The type is free text here, and no set of allowed values is enforced.
     */
    public String getType() {
        return type;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
