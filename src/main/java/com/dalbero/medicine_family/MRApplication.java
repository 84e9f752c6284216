package com.dalbero.medicine_family;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.utils.SpUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.beta.Beta;
import com.vondear.rxtool.RxTool;

/**
 * The app's Application: sets the instance that Constants and ProgressDialog read, then does the
 * start-up work every screen needs.
 */
public class MRApplication extends Application {

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    private static MRApplication instance;

    public static MRApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Fresco's Java-only pipeline: it decodes with the platform, without its native library.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        RxTool.init(this);
        // Bugly reads the device, so like WelcomeActivity's set-up it waits for the privacy
        // agreement (else PrivacyAgreementActivity starts it on consent).
        if (SpUtil.getBoolean(this, "is_agree_privacy_agreement", false)) {
            initBugly();
        }
        // Night mode chosen in ThemeActivity applies again at every start; otherwise the system's.
        if (SpUtil.getBoolean(this, "is_night_mode", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /** Starts Bugly without its upgrade module, which MainActivity starts (Beta.init). */
    public void initBugly() {
        Beta.autoInit = false;
        // Where the backend setting points the app at this machine, Bugly's reports go there too.
        if (Constants.backendUrl != null) {
            CrashReport.setServerUrl(Constants.backendUrl);
        }
        Bugly.init(this, BUGLY_APP_ID, false);
    }
}
