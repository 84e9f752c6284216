/*
 * Adds an int emoji position to the shared chat row fields; an unset position reads as 0.
 */
package com.dalbero.medicine_family.bean;

public class ChatEmojiBean extends ChatBaseBean {

    private int emoji_position;

    public int getEmoji_position() {
        return emoji_position;
    }

    public void setEmoji_position(int emoji_position) {
        this.emoji_position = emoji_position;
    }
}
