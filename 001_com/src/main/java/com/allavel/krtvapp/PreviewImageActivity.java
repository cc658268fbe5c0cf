/*
 * Shows one image, whose URL comes from the "original_pic" extra, in a zoomable view. onCreate
 * shows a progress bar, starts a background PreviewImageLoader thread and hooks the zoom controls
 * to click listeners. resetZoom and the zoom state act on the shared ZoomState in zoomModel, and
 * onDestroy recycles the held bitmap.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ZoomControls;

import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PreviewImageActivity extends Activity{
    /**
     * Reads the whole response into memory through a 4 KB buffer and decodes it. The method
     * returns null on an IOException, and BitmapFactory also yields null for data it cannot
     * decode.
     */
    public static Bitmap downloadBitmap(String url) {
        final int IO_BUFFER_SIZE = 4 * 1024;
        Bitmap bitmap = null;
        try {
            InputStream inputStream = KSHttpClient.getStreamFromGet(url);

            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            final BufferedOutputStream out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
            copyStream(inputStream, out);
            out.flush();

            final byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);


            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[4096];
        int count;
        // read returns -1 at end of stream; each pass writes only the count bytes actually read.
        while ((count = is.read(bytes)) != -1) {
            os.write(bytes, 0, count);
        }
    }

    // Centers the image and restores the default zoom level.
    static void resetZoom(PreviewImageActivity activity) {
        activity.zoomModel.setPanX(0.5F);
        activity.zoomModel.setPanY(0.5F);
        activity.zoomModel.setZoom(1.0F);
        // Observers of zoomModel are told only after all three values are set, so they see a
        // consistent centred state.
        activity.zoomModel.notifyObservers();
    }

    ImageZoomView zoomView;
    ProgressBar progressBar;
    String originalPicUrl;
    ZoomState zoomModel;
    ImageTouchListener loader;
    Bitmap bitmap;
    Handler handler = new PreviewImageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        originalPicUrl = getIntent().getExtras().getString("original_pic");
        Logger.debug("=================",originalPicUrl+"----------");

        zoomView = (ImageZoomView)findViewById(R.id.zoomView);
        progressBar = (ProgressBar)findViewById(R.id.progress_large);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new PreviewImageLoader(this)).start();

        ZoomControls zoomCtrl = (ZoomControls)findViewById(R.id.zoomCtrl);
        zoomCtrl.setOnZoomInClickListener(new ZoomInClickListener(this));
        zoomCtrl.setOnZoomOutClickListener(new ZoomOutClickListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bitmap's pixel memory; after this it must not be drawn.
        if (this.bitmap != null) this.bitmap.recycle();
    }

}
