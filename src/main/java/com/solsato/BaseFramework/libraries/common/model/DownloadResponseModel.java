/*
 * Response model for a download, carrying a file save path, a range header string and an append
 * flag; all three are set once in the constructor, and the class has no setters.
 */
package com.solsato.BaseFramework.libraries.common.model;

public class DownloadResponseModel extends ResponseModel {
    private String fileSavePath;
    private String headerForRange;
    private boolean isAppend;

    public DownloadResponseModel(String fileSavePath, String headerForRange, boolean isAppend) {
        this.fileSavePath = fileSavePath;
        this.headerForRange = headerForRange;
        this.isAppend = isAppend;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public String getHeaderForRange() {
        return headerForRange;
    }

    public boolean isAppend() {
        return isAppend;
    }
}
