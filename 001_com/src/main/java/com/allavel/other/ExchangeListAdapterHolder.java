package com.allavel.other;

import android.content.DialogInterface;

import com.allavel.common.task.LoadingDialog;
import com.allavel.exchange.model.ExchangeItem;

/**
 * The phrase picked in another user's check-in menu is posted as the answer to that check-in.
 */
final class ExchangeListAdapterHolder implements DialogInterface.OnClickListener {
	final ExchangeItemClickListener clickListener;
	final ExchangeItem item;
	final String url;

	ExchangeListAdapterHolder(ExchangeItemClickListener clickListener, ExchangeItem item, String url, int index) {
		this.clickListener = clickListener;
		this.item = item;
		this.url = url;
	}

	public final void onClick(DialogInterface dialog, int which) {
		LoadingDialog loading = new LoadingDialog(clickListener.activity);
		loading.setTask(new CommentPostTask(this, clickListener.activity.itemActions[which].toString()));
		loading.setSuccessCallback(new ResultSuccessCallback(this));
		loading.setErrorCallback(new ResultErrorToast(this));
		loading.execute();
	}
}
