// Replacement for the RSImageProcessing library: scales bitmaps.
package com.rootsoft.imageprocessing;

import android.graphics.Bitmap;

public class RSImageProcessing {
    public void Initialize() {
    }

    public Bitmap createScaledBitmap(Bitmap src, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(src, width, height, filter);
    }
}
