/*
 * Holds one page of the qualification-training screen. advertisement and certificate are two lists
 * of the same RecommendListRespModel type, with currentPage, forCache and id alongside. Each field
 * is private with a getter and a setter.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 资格认证培训
 */
public class SpecialCertificateTrainingRespModel extends ResponseModel {
    private List<RecommendListRespModel> advertisement;
    private int id;
    /**
     * certificate and advertisement are filled separately, and either may be null until its setter
     * runs, so check each before use.
     */
    private List<RecommendListRespModel> certificate;
    /**
     * currentPage is text and must be parsed before paging arithmetic.
     */
    private String currentPage;
    private String forCache;//用户判断下面的缓存

    public List<RecommendListRespModel> getAdvertisement() {
        return advertisement;
    }

    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getCertificate() {
        return certificate;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getForCache() {
        return forCache;
    }

    public void setAdvertisement(List<RecommendListRespModel> advertisement) {
        this.advertisement = advertisement;
    }

    public void setCertificate(List<RecommendListRespModel> certificate) {
        this.certificate = certificate;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }
}
