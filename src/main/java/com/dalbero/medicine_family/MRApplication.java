package com.dalbero.medicine_family;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.vondear.rxtool.RxTool;

/**
 * The app's Application: sets the instance that Constants and ProgressDialog read, then does the
 * start-up work every screen needs.
 */
public class MRApplication extends Application {

    private static MRApplication instance;

    public static MRApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        RxTool.init(this);
    }
}
