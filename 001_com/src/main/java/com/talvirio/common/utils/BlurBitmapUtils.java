package com.talvirio.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmapUtils {

    private static final float BITMAP_SCALE = 0.3f; // 图片缩放比例

    /**
     * bitmap 模糊处理
     *
     * @param sentBitmap  bitmap
     * @param radius      模糊范围 值越大模糊效果越明显
     */
    public static Bitmap blurBitmap(Context context,Bitmap sentBitmap, float radius) {

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * BITMAP_SCALE), Math.round(sentBitmap.getHeight() * BITMAP_SCALE), false);
        Bitmap bitmap = Bitmap.createBitmap(scaledBitmap);

        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);
        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, bitmap);
        //Set the radius of the blur: 0 < radius <= 25
        blurScript.setRadius(radius);
        //Start the ScriptIntrinisicBlur
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        //Copy the final bitmap created by the out Allocation to the output bitmap
        allOut.copyTo(bitmap);
        //After finishing everything, we destroy the Renderscript.
        rs.destroy();

        return bitmap;
    }
}
