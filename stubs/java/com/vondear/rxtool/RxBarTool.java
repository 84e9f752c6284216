// Stand-in for RxTool's RxBarTool (com.vondear.rxtool, not served here): the status bar height
// from the system's dimension resource.
package com.vondear.rxtool;

import android.content.Context;

public class RxBarTool {

    /**
     * Height of the status bar in pixels; 0 when the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
