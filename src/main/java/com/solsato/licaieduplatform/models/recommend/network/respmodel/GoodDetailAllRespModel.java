/*
 * Goods detail page of recommendation items, together with the item id, type, list type, parents
 * and page number. Only id and list can be read back. itemId, itemType, listType, parents and
 * pageNum can only be written through setters, and setList replaces the whole list.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 商品详情
 */
public class GoodDetailAllRespModel extends ResponseModel {
  private int id;
  private String itemId;
  private String itemType;
  private String listType;
  private List<RecommendListRespModel> list;
  private String parents;
  private String pageNum;

  public int getId() {
    return id;
  }
  public List<RecommendListRespModel> getList() {
    return list;
  }
  public void setItemId(String itemId) {
    this.itemId = itemId;
  }
  public void setItemType(String itemType) {
    this.itemType = itemType;
  }
  public void setList(List<RecommendListRespModel> list) {
    this.list = list;
  }
  public void setListType(String listType) {
    this.listType = listType;
  }
  public void setPageNum(String pageNum) {
    this.pageNum = pageNum;
  }
  public void setParents(String parents) {
    this.parents = parents;
  }

}
