package com.allavel.common.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allavel.common.task.LoadingDialog;

import java.util.ArrayList;

/**
 * A list screen whose rows are loaded on a worker thread by loadData and drawn by bindItemView.
 */
public abstract class CommonListActivity extends BaseListActivity {
	boolean pagingEnabled = false;
	int currentPage = 0;
	int totalPages = 0;

	protected abstract ListResult loadData();

	protected abstract View bindItemView(Object item, View view);

	protected void beforeLoad() {
	}

	protected void onLoadFinished(ListResult result) {
	}

	protected void onLoadError() {
	}

	protected void onNoMoreData() {
	}

	protected void initList(Activity activity, ArrayList<Object> items, int layoutId, int type) {
		setListAdapter(new ItemAdapter(activity, items, layoutId));
	}

	protected Object getListItem(int position) {
		return getListAdapter().getItem(position);
	}

	/**
	 * Empties the list and loads it again from the first page.
	 */
	public void reloadData() {
		currentPage = 0;
		totalPages = 0;
		((ItemAdapter) getListAdapter()).clear();
		beforeLoad();
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.setTask(new PageLoadTask(this));
		dialog.setSuccessCallback(new PageLoadCallback(this));
		dialog.setErrorCallback(new LoadErrorCallback(this));
		dialog.execute();
	}

	ListResult loadPage() {
		return loadData();
	}

	/**
	 * The page being loaded: the one after the last loaded page.
	 */
	int getPage() {
		return currentPage + 1;
	}

	void onPageLoaded(ListResult result) {
		if (result == null || result.size() == 0) {
			onNoMoreData();
		}
		onLoadFinished(result);
	}

	public final class ItemAdapter extends ArrayAdapter<Object> {
		private final int layoutId;

		ItemAdapter(Activity activity, ArrayList<Object> items, int layoutId) {
			super(activity, layoutId, items);
			this.layoutId = layoutId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(layoutId, null);
			}
			return bindItemView(getItem(position), view);
		}
	}
}
