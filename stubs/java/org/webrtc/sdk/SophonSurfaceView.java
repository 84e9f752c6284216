// Stand-in for Alibaba RTC's SophonSurfaceView (org.webrtc.sdk, not served here): the surface a
// call's video is shown on; a plain SurfaceView, as no media is rendered here.
package org.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {

    public SophonSurfaceView(Context context) {
        super(context);
    }

    public SophonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
