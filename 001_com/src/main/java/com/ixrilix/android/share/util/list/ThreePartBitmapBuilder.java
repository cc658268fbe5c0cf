/*
 * Builds a horizontally stretched background from three classpath images: a left cap, a middle
 * strip scaled to fill the gap and a right cap. Images load through getResourceAsStream on the
 * activity's class, the output takes the middle image's height, and the streams are closed after
 * drawing.
 */
package com.ixrilix.android.share.util.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

/**
 * 功能：Background Stretcher<br>
 *
 */
public final class ThreePartBitmapBuilder {
    public static BitmapDrawable composeBitmap(Activity activity,int width, String leftAssetPath,String rightAssetPath, String middleAssetPath) {
        InputStream left = activity.getClass().getResourceAsStream(leftAssetPath);
        InputStream right = activity.getClass().getResourceAsStream(rightAssetPath);
        InputStream middle = activity.getClass().getResourceAsStream(middleAssetPath);
        BitmapDrawable bd_left = new BitmapDrawable(left);
        BitmapDrawable bd_right = new BitmapDrawable(right);
        BitmapDrawable bd_middle = new BitmapDrawable(middle);
        Bitmap leftTEMP = bd_left.getBitmap();
        Bitmap rightTEMP = bd_right.getBitmap();
        Bitmap middleTEMP = bd_middle.getBitmap();
        int height = middleTEMP.getHeight();
        int leftWidth = leftTEMP.getWidth();
        int middleWidth = middleTEMP.getWidth();
        Bitmap rtBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rtBitmap);
        Matrix matrix = new Matrix();
        // The middle fills width minus two left-cap widths, for example width 300, caps 20 and
        // middle 10 give sX 26 and a 260 px strip at x 20; width must exceed twice the cap width.
        float sX = (width - 2.0F * leftWidth)/middleWidth;
        matrix.setScale(sX,1);
        Bitmap temp = Bitmap.createBitmap(middleTEMP,0,0,middleWidth,height,matrix,true);
        
        canvas.drawBitmap(leftTEMP, 0, 0, null);
        canvas.drawBitmap(temp, leftWidth, 0, null);
        // The right cap is placed using the left cap's width, giving x 280 in the example above.
        canvas.drawBitmap(rightTEMP, width-leftWidth, 0, null);
        try {
            if (left != null)
                left.close();
            if (right != null)
                right.close();
            if (middle != null)
                middle.close();
        } catch (Exception e) {
        	e.printStackTrace();
     }
        return new BitmapDrawable(rtBitmap);
    }

}
