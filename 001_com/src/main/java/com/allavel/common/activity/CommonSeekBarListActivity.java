package com.allavel.common.activity;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import com.allavel.R;
import com.allavel.common.VerticalSeekBar;
import com.allavel.common.task.LoadingDialog;

/**
 * A list that keeps a window of pages from prevPage to nextPage and jumps between pages with a
 * seek bar, horizontal or vertical, found under R.id.seekbar.
 */
public abstract class CommonSeekBarListActivity extends CommonListActivity {
	static final String TAG = "CommonSeekBarListActivity";

	int prevPage = 1;
	int nextPage = 1;
	int totalCount = 0;
	int pageSize = 0;
	int minTotalSeekPages = 0;
	boolean isLoading = false;
	boolean isRefresh = false;
	boolean positioned = false;
	boolean movedDown = false;
	float touchStartY = 0.0F;
	SeekBar seekBar;
	VerticalSeekBar verticalSeekBar;
	Handler pageHandler = new RefreshHandler(this);
	SeekBarHideTimer seekBarTimer = new SeekBarHideTimer(this);

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		View bar = findViewById(R.id.seekbar);
		if (bar instanceof VerticalSeekBar) {
			verticalSeekBar = (VerticalSeekBar) bar;
			verticalSeekBar.setOnSeekBarChangeListener(new VerticalSeekBarListener(this));
		} else if (bar instanceof SeekBar) {
			seekBar = (SeekBar) bar;
			seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		}
		getListView().setOnScrollListener(new ListScrollListener(this));
		getListView().setOnTouchListener(new SeekBarTouchListener(this));
	}

	/**
	 * Loads the page before the window (-1), after it (1), or jumps to currentPage (0).
	 */
	void seek(int mode) {
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.setTask(new SeekPageTask(this, mode));
		dialog.setSuccessCallback(new SeekPageCallback(this));
		dialog.setErrorCallback(new SeekLoadErrorCallback(this));
		dialog.execute();
	}

	/**
	 * The page being loaded: SeekPageTask sets currentPage to it before the load.
	 */
	@Override
	int getPage() {
		return currentPage;
	}

	/**
	 * Called on every page change so a subclass can show the page number.
	 */
	protected void updatePage(int page) {
	}
}
