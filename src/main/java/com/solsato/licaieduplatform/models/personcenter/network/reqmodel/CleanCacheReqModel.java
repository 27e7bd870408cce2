/*
 * Request body whose list of string-keyed maps goes through accessors, while clearMode,
 * deviceType, osVersion and mobile are public fields set directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;
import java.util.Map;

public class CleanCacheReqModel extends BaseRequestModel {
    private List<Map<String, Object>> list;
    public String clearMode;
    public String deviceType;
    public String osVersion;
    public String mobile;

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }
}
