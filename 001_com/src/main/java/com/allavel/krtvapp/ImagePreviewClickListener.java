/*
 * Click listener that opens PreviewImageActivity for one picture, passing the picture url in a
 * bundle under original_pic.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ImagePreviewClickListener implements
		View.OnClickListener {
	final MicroBlogActivity.MicroBlogAdapter adapter;
	final String picUrl;

	ImagePreviewClickListener(MicroBlogActivity.MicroBlogAdapter adapter, String picUrl) {
		this.adapter = adapter;
		this.picUrl = picUrl;
	}

	@Override
	public final void onClick(View v) {
		// 预览图片视图
		Intent intent = new Intent();
		intent.setClass(adapter.getContext(),
				PreviewImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("original_pic", picUrl);
		intent.putExtras(bundle);
		adapter.getContext().startActivity(intent);
	}
}
