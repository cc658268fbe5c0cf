/*
 * Builds and shows the recommend dialog, then wires up its text box and buttons. It resets
 * host.extraList to hold the numeric share type for host.shareContent, which
 * RecommendSubmitListener reads later. It computes host.maxHeight as the GBK byte budget that
 * ShareTextWatcher counts down. When host.asset is unset, it falls back to the given video.
 */
package com.allavel.shareclass;

import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.AssetInfo;
import com.allavel.common.ShareUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

final class RecommendDialogRunnable implements Runnable {
	RecommendDialogRunnable(ShareHelper shareHelper, AssetInfo video, String shareText, int mode){
		this.host = shareHelper;
		this.video = video;
        this.shareText = shareText;
		this.mode = mode;
	}
	@Override
	public final void run() {
		// A fresh list on each run keeps types from an earlier dialog from carrying over.
		host.extraList = new ArrayList<>();
		Display display = host.activity.getWindowManager().getDefaultDisplay();
		View view = View.inflate(host.activity, R.layout.recommend_dialog1, null);
		final Dialog dialog = new Dialog(host.activity,R.style.dialog);
		dialog.setContentView(view);
		Button cancel = (Button) view.findViewById(R.id.recommendpop_Cancel_button);
		Button ok = (Button) view.findViewById(R.id.recommendpop_Ok_button);
		if (cancel != null) {
			cancel.setOnClickListener(new RecommendCancelListener(this,dialog));
		}
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Height is fixed at 450 pixels and width is 90% of the display, e.g. 648 on a 720-wide
		// screen.
		lp.height = 450;
		lp.width = (int) (display.getWidth() * 0.9);
		dialogWindow.setAttributes(lp);
		dialog.show();
		// Maps the chosen service to its type code: sina 1, qq 2, kaixin 3, renren 4, tenxun 5.
		// Any other value leaves the list empty, which the submit listener reports as no service
		// chosen.
		if (host.shareContent.equals("sina")) {
			host.extraList.add(1);
		} else if (host.shareContent.equals("qq")) {
			host.extraList.add(2);
		} else if (host.shareContent.equals("renren")) {
			host.extraList.add(4);
		} else if (host.shareContent.equals("kaixin")) {
			host.extraList.add(3);
		} else if (host.shareContent.equals("tenxun")) {
			host.extraList.add(5);
		}

		final EditText edit = (EditText) view.findViewById(R.id.sendrecommendcontent);
		final TextView inputSize = (TextView) view.findViewById(R.id.inputSize);
		if (host.asset == null) {
			host.asset = this.video;
		}
		String searchstring = host.asset.getAssetName();
		// The title is cut to 20 characters before its byte length is counted against the budget.
		if (searchstring.length() > 20) {
			searchstring = searchstring.substring(0, 20);
		}
		// The budget is recomputed only when there is no preset share text; otherwise, or if GBK
		// is unsupported, host.maxHeight keeps its earlier value.
		if (shareText==null||"".equals(shareText)){
			String shareUrl = ShareUrlBuilder.build(video.getAssetType(),String.valueOf(video.getAssetId()));
			String content = "《" + searchstring + "》" + shareUrl;
			// remaining GBK byte budget after the title and link
			try {
				host.maxHeight = host.maxWidth - content.getBytes("gbk").length;
			} catch (UnsupportedEncodingException e) {
			}
		}
		// The shown count is half the byte budget because a GBK Chinese character takes two bytes,
		// so a budget of 200 shows 100.
		inputSize.setText(String.valueOf(host.maxHeight / 2));
		edit.addTextChangedListener(new ShareTextWatcher(this,inputSize,edit));
		if (ok != null) {
			ok.setOnClickListener(new RecommendSubmitListener(this,edit,dialog));
		}
	}
    final ShareHelper host;
	final AssetInfo video;
	final String shareText;
    final int mode;

}
