package com.dalbero.medicine_family;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run as Android's own: Robolectric's default ShadowTabHost adds the
 * tab indicators to the host instead of its TabWidget, so MainActivity's bottom bar would be
 * neither drawn nor tappable. Both are set for every test in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
