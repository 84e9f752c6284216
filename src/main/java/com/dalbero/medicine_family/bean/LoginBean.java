/*
 * Holds the user's id and access token with plain accessors.
 */
package com.dalbero.medicine_family.bean;

import java.io.Serializable;

/**
 * The login kept in preferences (so Serializable) and in Constants.userLoginInfo.
 */
public class LoginBean implements Serializable {

    /**
     * A long id, 0 until set; the token beside it is text kept as given.
     */
    private long user_id;
    private String access_token;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
