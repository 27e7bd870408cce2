/*
 * Holds an int id, a seriesTag, a string timestamp and a list of SeriesItemModel, each with a
 * getter and setter. id defaults to 0, and the other fields default to null until set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import java.util.List;

/**
 * 音频大系列中的一组（按seriesTag分组，本地按timestamp排序）
 */
public class SeriesGroupModel extends ResponseModel {

    private int id;
    private String seriesTag;
    /**
     * Kept as a string, so any ordering by it depends on how the caller compares the text.
     */
    private String timestamp;
    private List<SeriesItemModel> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public List<SeriesItemModel> getList() {
        return list;
    }

    public void setList(List<SeriesItemModel> list) {
        this.list = list;
    }
}
