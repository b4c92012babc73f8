/*
 * Pairs a list of float line-data values with a list of icon bitmaps, and both lists are stored
 * and returned by reference. Neither list is created here, so each getter returns null until its
 * setter runs.
 */
package com.solsavo.scm_mobile.dataset;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class UsageWeatherDataSet {
    ArrayList<Float> lineDataValue;
    ArrayList<Bitmap> iconBitmap;

    public ArrayList<Float> getLineDataValue() {
        return lineDataValue;
    }

    public void setLineDataValue(ArrayList<Float> lineDataValue) {
        this.lineDataValue = lineDataValue;
    }

    public ArrayList<Bitmap> getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(ArrayList<Bitmap> iconBitmap) {
        this.iconBitmap = iconBitmap;
    }
}
