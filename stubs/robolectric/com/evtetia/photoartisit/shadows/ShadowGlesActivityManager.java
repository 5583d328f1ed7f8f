/* Stand-in for the GPU (device/renderer, not rebuilt): a Robolectric shadow, on the test class path only. */
package com.evtetia.photoartisit.shadows;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** Makes every ActivityManager report an OpenGL ES 2.0 device (GPUImage checks this). */
@Implements(ActivityManager.class)
public class ShadowGlesActivityManager extends ShadowActivityManager {
    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = super.getDeviceConfigurationInfo();
        // This only raises the version, so a configured version above 2.0 is kept.
        if (info.reqGlEsVersion < 0x20000) {
            info.reqGlEsVersion = 0x20000;
        }
        return info;
    }
}
