/*
 * Draws the part of a bitmap selected by a ZoomState, redrawing whenever that state notifies its
 * observers. setImage and onLayout recompute the ratio of bitmap aspect to view aspect, which the
 * state turns into zoom bounds. onDraw maps pan and zoom to a source rectangle in the bitmap and a
 * destination rectangle on screen, trimming both where the source runs past the bitmap edges.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap image;
	private ZoomState zoomState;

	/**
	 * Bitmap aspect divided by view aspect: an 800x600 bitmap in a 400x600 view gives 1.333 /
	 * 0.667 = 2. It depends on the view size, so it is only meaningful once layout has run.
	 */
	private float aspectRatio;
	
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	public ImageZoomView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void updateAspectRatio() {
		if (image != null) {
			aspectRatio = ((float) image.getWidth() / image.getHeight())
					/ ((float) getWidth() / getHeight());
		}
	}
	
	@Override
	protected void onDraw(final Canvas canvas) {
		if (image != null && zoomState != null) {
			final float viewWidth = getWidth();
			final float viewHeight = getHeight();      
			final float bitmapWidth = image.getWidth();
			final float bitmapHeight = image.getHeight();
			
			final float panX = zoomState.getPanX();
			final float panY = zoomState.getPanY();
			final float zoomX = zoomState
					.getZoomedInBound(aspectRatio) * viewWidth / bitmapWidth;
			final float zoomY =  zoomState
					.getZoomedOutBound(aspectRatio)  * viewHeight / bitmapHeight;			

			// Setup source and destination rectangles 
			srcRect.left = (int)(panX * bitmapWidth - viewWidth / (zoomX * 2));
			srcRect.top = (int)(panY * bitmapHeight - viewHeight / (zoomY * 2));
			srcRect.right = (int)(srcRect.left + viewWidth / zoomX);
			srcRect.bottom = (int)(srcRect.top + viewHeight / zoomY);
			dstRect.left = this.getLeft();
			dstRect.top = this.getTop();
			dstRect.right = this.getRight();
			dstRect.bottom = this.getBottom();
						
			// 计算原图到screen的映射坐标
			if (srcRect.left < 0) {
				dstRect.left += -srcRect.left * zoomX;
				srcRect.left = 0;
			}
			if (srcRect.right > bitmapWidth) {
				dstRect.right -= (srcRect.right - bitmapWidth) * zoomX;
				srcRect.right = (int) bitmapWidth;
			}
			if (srcRect.top < 0) {
				dstRect.top += -srcRect.top * zoomY;
				srcRect.top = 0;
			}
			if (srcRect.bottom > bitmapHeight) {
				dstRect.bottom -= (srcRect.bottom - bitmapHeight)* zoomY;
				srcRect.bottom = (int) bitmapHeight;
			}
			/*
			 * 在srcRect区域内截取原位图，并绘制到dstRect的区域上
			 */
			canvas.drawBitmap(image, srcRect, dstRect, paint);
		}
	}
	
	@Override
	protected void onLayout(final boolean changed, final int left, final int top,
			final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateAspectRatio();
	}
	
	public void setImage(final Bitmap bitmap) {
		this.image = bitmap;
		updateAspectRatio();
		invalidate();
	}

	public void setZoomState(final ZoomState state) {
		// Detaches from the previous state so it no longer repaints this view; the new state must
		// be non-null because addObserver is called on it.
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}
		zoomState = state;
		zoomState.addObserver(this);
		invalidate();
	}
	
	public void update(final Observable observable, final Object data) {
		invalidate();
	}
}
