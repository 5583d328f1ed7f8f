/* Stand-in for the GPU (device/renderer, not rebuilt): a Robolectric shadow, on the test class path only. */
package com.evtetia.photoartisit.shadows;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * GPUImageView.capture() waits on a semaphore released by the GL thread, which never
 * renders under Robolectric. This shadow returns a copy of the image last given to the
 * view (GPUImage.mCurrentBitmap) instead. Needs instrumentedPackages=jp.co.cyberagent.android.gpuimage.
 */
@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject private GPUImageView realView;

    /**
     * Unlike the real capture(), which reads back the frame the GL thread rendered with the filter
     * applied, this returns the unfiltered source image.
     */
    @Implementation
    protected Bitmap capture() {
        GPUImage gpuImage = ReflectionHelpers.getField(realView, "mGPUImage");
        Bitmap current = ReflectionHelpers.getField(gpuImage, "mCurrentBitmap");
        return current == null ? null : current.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Implementation
    protected Bitmap capture(int width, int height) {
        Bitmap full = capture();
        return full == null ? null : Bitmap.createScaledBitmap(full, width, height, true);
    }
}
