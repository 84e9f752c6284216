/*
 * Adds a voice file path and length to the shared chat row fields and formats the length for
 * display.
 */
package com.dalbero.medicine_family.bean;

public class ChatVoiceBean extends ChatBaseBean {

    private String filePath;
    /**
     * Seconds.
     */
    private int voiceTime;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    /**
     * The length as a bubble shows it, e.g. 12 seconds gives 12".
     */
    public String getVoiceTimeSeparator() {
        // Appends one double-quote character with no rounding, so an unset length of 0 shows as 0
        // and the mark.
        return voiceTime + "\"";
    }
}
