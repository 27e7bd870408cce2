/*
 * Picks a power-of-two decode sample size for a target width and height.
 */
package com.solsato.licaieduplatform.util2;

import android.graphics.BitmapFactory;

/**
 * 图片解码尺寸计算
 */
public class BitmapSizeUtils {

    /**
     * 按目标宽高计算解码采样率：取使两边都不小于目标值的最大2的幂
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // Example: 4000x3000 with 1000x750 requested halves to 2000x1500, so the size goes 1, 2,
        // 4; a size of 4 gives exactly 1000x750.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
