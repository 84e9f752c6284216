// Stand-in for RxTool's entry class (com.vondear.rxtool, not served here): keeps the application
// context for the helpers that take none, such as RxToast.normal.
package com.vondear.rxtool;

import android.content.Context;

public class RxTool {

    private static Context context;

    /**
     * Called once from Application.onCreate; the application context is kept for the process.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("RxTool.init(context) was not called in Application.onCreate");
        }
        return context;
    }
}
