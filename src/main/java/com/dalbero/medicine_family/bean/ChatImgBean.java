/*
 * Adds an android.net.Uri to the shared chat row fields; it stays null until setImgURI runs.
 */
package com.dalbero.medicine_family.bean;

import android.net.Uri;

public class ChatImgBean extends ChatBaseBean {

    private Uri imgURI;

    public Uri getImgURI() {
        return imgURI;
    }

    public void setImgURI(Uri imgURI) {
        this.imgURI = imgURI;
    }
}
