// Stand-in for AndBase's AbImageUtil (AndBase is not served by any registry): bitmap decoding,
// scaling, and conversion to a drawable or to compressed bytes.
package com.ab.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AbImageUtil {

    /** Decodes file; null when it is not an image. */
    public static Bitmap getBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /** A new bitmap of width x height; the source is left as it is. */
    public static Bitmap scaleImg(Bitmap bitmap, int width, int height, boolean filter) {
        if (bitmap == null) return null;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, filter);
        return scaled == bitmap ? bitmap.copy(bitmap.getConfig(), false) : scaled;
    }

    /** Compresses bitmap at full quality; recycles it afterwards when needRecycle. */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        if (needRecycle) bitmap.recycle();
        return out.toByteArray();
    }
}
