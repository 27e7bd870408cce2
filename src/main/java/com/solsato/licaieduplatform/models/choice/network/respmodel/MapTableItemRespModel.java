/*
 * Groups a list of ItemInfoRespModel under a seriesTag, together with a timestamp kept as a
 * string. Only those three fields have accessors here, and each is null until set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import java.util.List;

/**
 * 导图列表项：一个系列及其课程
 */
public class MapTableItemRespModel extends ResponseModel {

    private int id;
    private String seriesTag;
    private String timestamp;
    private List<ItemInfoRespModel> list;

    public String getSeriesTag() {
        return seriesTag;
    }

    public void setSeriesTag(String seriesTag) {
        this.seriesTag = seriesTag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<ItemInfoRespModel> getList() {
        return list;
    }

    public void setList(List<ItemInfoRespModel> list) {
        this.list = list;
    }
}
