package com.velvatra.casttv.misc;

import android.graphics.Color;

public class Utils {

    /**
     * The status bar shows the screen's main color a little darker.
     */
    public static int toStatusBarColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
