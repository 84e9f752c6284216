// Stand-in for RxTool's RxDeviceTool (com.vondear.rxtool, not served here): device name from Build
// and screen size from the display metrics.
package com.vondear.rxtool;

import android.content.Context;
import android.os.Build;

public class RxDeviceTool {

    public static String getBuildMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    /**
     * The model name of the device, e.g. "Pixel 6".
     */
    public static String getBuildBrandModel() {
        return Build.MODEL;
    }

    /**
     * Screen width in pixels, in the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels, in the current orientation.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
