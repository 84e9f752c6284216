// Stand-in for RxTool's RxDataTool (com.vondear.rxtool, not served here): the text check the app
// uses.
package com.vondear.rxtool;

public class RxDataTool {

    /**
     * True for null and for text of length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
