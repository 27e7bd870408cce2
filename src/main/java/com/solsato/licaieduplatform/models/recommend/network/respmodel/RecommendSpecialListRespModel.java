/*
 * One section of a recommendation page, holding header fields (name, img, index), its entries in
 * special_list, an optional yuanchuang_list and lastStudyInfo. Text flags drive the "more" link
 * and the display style. There are no methods, so fields are assigned directly.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;

import java.util.List;

public class RecommendSpecialListRespModel extends ResponseModel {
    public int id;
    public String img;
    public String name;
    public int index;
    public List<RecommendListRespModel> special_list;
    public List<TopYuanchuangRespModel> yuanchuang_list;//原创栏目
    public String listType;
    /**
     * isShowMore and isShowMoreName are separate fields, so the label may be set even when the
     * flag says no.
     */
    public String isShowMore;//是否有更多
    public String isShowMoreName;//更多文字
    public String detailUrl;//跳到的界面(活动或其他)
    public String showType;//展示样式
    public String tagType;
    public PlayHistoryItemRespModel lastStudyInfo;
    public String isShowAnother;//是否显示另一个类型

}
