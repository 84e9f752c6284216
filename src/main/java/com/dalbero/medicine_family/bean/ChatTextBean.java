/*
 * Adds the message text to the shared chat row fields; it stays null until set.
 */
package com.dalbero.medicine_family.bean;

public class ChatTextBean extends ChatBaseBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
