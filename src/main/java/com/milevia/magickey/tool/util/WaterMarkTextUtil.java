/*
 * Builds a repeating diagonal text watermark as a view background and later frees its bitmap.
 * setWaterMarkTextBg renders the text into one tile with drawTextToBitmap, wraps the tile in a
 * BitmapDrawable that repeats on both axes, and sets it as the background. recycleBitmap recycles
 * the bitmap behind such a background; a recycled bitmap can't be drawn again. Each tile carries
 * two slanted lines: the caller's text and a fixed tag.
 */
package com.milevia.magickey.tool.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.global.SysApplication;

public class WaterMarkTextUtil {

    /**
     * This run of spaces is placed between repeats so that consecutive copies along a path stay
     * visibly apart.
     */
    private static final String ESPLACE = "                         ";

    public static void setWaterMarkTextBg(View view, String gText) {
        // Null or empty text leaves the view's current background unchanged.
        if (ObjectUtils.isEmpty(gText)) {
            return;
        }

        Bitmap bitmap = drawTextToBitmap(gText);
        BitmapDrawable wmDrawable = new BitmapDrawable(bitmap);
        wmDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // From API 25 the drawable is scaled to the screen metrics of the application context; on
        // older levels the default density applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            wmDrawable.setTargetDensity(DensityUtil.getScreenMetrics(SysApplication.sContext));
        wmDrawable.setDither(true);

        view.setBackground(wmDrawable);
    }

    public static void recycleBitmap(View view){
        if (ObjectUtils.isEmpty(view)) {
            return;
        }
        Drawable background = view.getBackground();
        if (ObjectUtils.isEmpty(background)) {
            return;
        }
        // Only BitmapDrawable backgrounds are recycled. The background is not removed, so the view
        // still refers to the recycled bitmap.
        if (background instanceof BitmapDrawable){
            Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
            if (ObjectUtils.isNotEmpty(bitmap)) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 实现文字绘制到bitmap
     */
    private static Bitmap drawTextToBitmap(String gText) {
        // The tile is 280 by 125 dp, and since the drawable repeats it, these sizes set the
        // spacing of the watermark grid.
        Bitmap bitmap = Bitmap.createBitmap(ConvertUtils.dp2px(280),ConvertUtils.dp2px(125), Bitmap.Config.ARGB_8888);
        try {
            StringBuffer textBuff = new StringBuffer();
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.parseColor("#f3f3f3"));
            Paint textPaint = new Paint();
            textPaint.setColor(Color.DKGRAY);
            // Alpha 30 out of 255 makes the dark grey text faint over the light fill.
            textPaint.setAlpha(30);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(DensityUtil.sp2px(SysApplication.sContext,15));
            Path path = new Path();
            // The path rises from y=63 sp at x=0 to y=3 sp at x=433 sp, running past the tile
            // width; glyphs outside the bitmap are clipped.
            path.moveTo(0, DensityUtil.sp2px(SysApplication.sContext, 63));
            path.lineTo(DensityUtil.sp2px(SysApplication.sContext, 433), DensityUtil.sp2px(SysApplication.sContext, 3));

            // Text shorter than 4 characters is drawn whole in place of its last four characters.
            // For example, "ABCDEFGH" draws "EFGH", a gap, then
            // "ABCDEFGH".
            int frontLength = Math.max(0, gText.length()-4);
            // From API 25 two copies are drawn along the path; older levels append five copies of
            // the text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            {
                textBuff
                        .append(gText.substring(frontLength))
                        .append(ESPLACE)
                        .append(gText)
                        .append(ESPLACE);
                canvas.drawTextOnPath(textBuff.toString(), path,0, 0,textPaint);
            } else {
                textBuff
                        .append(gText.substring(frontLength))
                        .append(ESPLACE)
                        .append(gText)
                        .append(ESPLACE)
                        .append(gText)
                        .append(ESPLACE)
                        .append(gText)
                        .append(ESPLACE)
                        .append(gText)
                        .append(ESPLACE);
                canvas.drawTextOnPath(textBuff.toString(), path,0, 0,textPaint);
            }

            // This path has nearly the same slope as the first, shifted down and right, so the tag
            // forms a second line below the caller's text.
            Path rightPath = new Path();
            rightPath.moveTo(DensityUtil.sp2px(SysApplication.sContext,33),DensityUtil.sp2px(SysApplication.sContext,120));
            rightPath.lineTo(DensityUtil.sp2px(SysApplication.sContext,467),DensityUtil.sp2px(SysApplication.sContext,60));

            // The buffer is emptied so that it can be reused for the tag line.
            textBuff.delete(0,textBuff.length());
            String tag = "KeyFree";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            {
                textBuff.append(tag)
                        .append(ESPLACE)
                        .append(tag)
                        .append(ESPLACE);
                canvas.drawTextOnPath(textBuff.toString(),rightPath,0, 0,textPaint);
            } else {
                textBuff.append(tag)
                        .append(ESPLACE)
                        .append(tag)
                        .append(ESPLACE)
                        .append(tag)
                        .append(ESPLACE)
                        .append(tag)
                        .append(ESPLACE)
                        .append(tag)
                        .append(ESPLACE);
                canvas.drawTextOnPath(textBuff.toString(),rightPath,0, 0,textPaint);
            }
        } catch (Exception e){
        }
        return bitmap;
    }
}
