/*
 * Converts a pixel length to dp for the current screen density.
 */
package com.teldavia.lantanex.util;

import android.content.Context;

public class DensityUtil {
    /**
     * Pixels to density-independent pixels, rounded.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result: 45 px at density 2.0 gives 22.5 + 0.5 =
        // 23.
        return (int) (pxValue / scale + 0.5f);
    }
}
