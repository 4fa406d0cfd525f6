package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/**
 * Stand-in for outside code that is not served: the scanner's set-up.
 */
public class ZXingLibrary {

    /**
     * Set-up before CaptureActivity starts. The stand-in scanner reads an image file instead of
     * the camera, so it has no viewfinder to size and nothing to set up.
     */
    public static void initDisplayOpinion(Context context) {
    }
}
