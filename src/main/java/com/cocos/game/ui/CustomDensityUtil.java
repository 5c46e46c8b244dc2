/*
 * Rewrites the activity's display metrics so that 360 dp spans the full screen width, scaling font
 * density by the same ratio.
 */
package com.cocos.game.ui;

import android.app.Activity;
import android.util.DisplayMetrics;

public class CustomDensityUtil {
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;


    // 函数setCustomDensity属于适配方法
    public static void setCustomDensity(Activity activity) {
        //获取当前应用的 DisplayMetrics
        final DisplayMetrics appDisplayMetrics = activity.getResources().getDisplayMetrics();

        //当前设置屏幕为宽度360
        final int deviceWidthDp = 360;
        // The system values are captured only once, so later calls compute from the originals
        // instead of from already-changed values.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            //系统屏幕的参考密度 缩放因子：即字体的放大或缩小比例；控制字体的实际大小
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
        }
        //targetDensity 当前自定义像素密度
        final float targetDensity = (float) appDisplayMetrics.widthPixels / deviceWidthDp;
        //比例系数
        final float targetScaledDensity = sNoncompatScaledDensity
                * (targetDensity / sNoncompatDensity);
        // For a 1080 px wide screen the density becomes 3.0 and densityDpi 160 * 3.0 = 480; with
        // originals of 2.75 and 3.025 the scaled density becomes 3.025 * (3.0 / 2.75) = 3.3,
        // keeping the user's font scale.
        final int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        // The metrics object is changed in place, so later dimension conversions through these
        // resources use the new values.
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
