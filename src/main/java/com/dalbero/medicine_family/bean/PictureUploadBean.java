/*
 * Tracks one picture through upload: its local Uri, an image URL, the server path and an upload
 * status.
 */
package com.dalbero.medicine_family.bean;

import android.net.Uri;

public class PictureUploadBean {

    private Uri uri;
    private String imgUrl;
    /**
     * The server path once uploaded.
     */
    private String file_path;
    /**
     * 0 uploading, 1 uploaded, -1 failed.
     */
    private int status;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    /**
     * An unset status is 0, so a freshly built bean reads as uploading before any upload starts.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
