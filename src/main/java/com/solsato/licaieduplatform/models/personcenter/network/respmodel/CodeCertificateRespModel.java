/*
 * Response holding the barcode and QR code image addresses for a certificate. Each is a string
 * behind a plain getter and setter.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Description:二维码证书返回 model
 */
public class CodeCertificateRespModel extends ResponseModel {
    private String barCodeUrl;
    /**
     * Either address stays null until it is set.
     */
    private String qrCodeUrl;

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setBarCodeUrl(String barCodeUrl) {
        this.barCodeUrl = barCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
