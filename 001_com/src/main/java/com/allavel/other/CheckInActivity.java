package com.allavel.other;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.AssetInfo;
import com.allavel.common.ConvertUtil;
import com.allavel.common.ImageCache;
import com.allavel.common.task.LoadingDialog;
import com.allavel.exchange.model.ExchangeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The check-ins of one asset: what users wrote about it, newest first, a page at a time. The user
 * posts a comment of his own, or answers another user's with one of the short phrases.
 */
public class CheckInActivity extends ListActivity implements AbsListView.OnScrollListener {

	// {start} stays the last parameter: CheckInMethods.withStartParam replaces everything from "start="
	static final String SIGN_LIST_URL = "http://w.video-site.example/sign/signlist.jsp?assetid={assetid}&itemid={itemid}&rows={rows}&start={start}";

	static final String SIGN_URL = "http://w.video-site.example/sign/sign.jsp";

	static String lastComment = "";

	Activity hostActivity;

	View loadingFooter;

	CheckInListAdapter checkInAdapter;

	String pageData;

	String userName = "";

	String targetId;

	AssetInfo target;

	ExchangeItem resultItem;

	CharSequence[] itemActions;

	Handler listHandler = new CheckInListHandler(this);

	Handler handler = new CommentResultHandler(this);

	final class CheckInListAdapter extends BaseAdapter {

		final Context context;

		private final ArrayList<ExchangeItem> items = new ArrayList<ExchangeItem>();

		CheckInListAdapter(Context context) {
			this.context = context;
		}

		final void addItem(ExchangeItem item) {
			items.add(item);
		}

		final ExchangeItem getExchangeItem(int index) {
			return items.get(index);
		}

		final void clear() {
			items.clear();
		}

		public final int getCount() {
			return items.size();
		}

		public final Object getItem(int position) {
			return items.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = View.inflate(context, R.layout.checkin_listview, null);
			}
			ExchangeItem item = items.get(position);
			ImageView photo = (ImageView) v.findViewById(R.id.userpic);
			photo.setImageResource(R.drawable.default_user);
			photo.setTag(item.getUserPhoto());
			Bitmap bitmap = ImageCache.getInstance().loadBitmap(item.getUserPhoto(), new ListImageCallback(this));
			if (bitmap != null) {
				photo.setImageBitmap(bitmap);
			}
			((TextView) v.findViewById(R.id.txtname)).setText(item.getUserName());
			((TextView) v.findViewById(R.id.txtTime)).setText(item.getCreateTime());
			((TextView) v.findViewById(R.id.txtContent)).setText(item.getContent());
			return v;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = this;
		setContentView(R.layout.checkindialog);

		Intent intent = getIntent();
		target = new AssetInfo();
		target.setAssetId(intent.getLongExtra("assetid", 0));
		target.setItemId(intent.getLongExtra("itemid", 0));
		target.setAssetName(intent.getStringExtra("assetname"));
		target.setAssetType(intent.getStringExtra("assettype"));
		target.setKey(intent.getStringExtra("assetKey"));
		targetId = target.getKey();
		((TextView) findViewById(R.id.title_msg)).setText(target.getAssetName());
		itemActions = getResources().getTextArray(R.array.checkin_hint_array);

		findViewById(R.id.submit_btn).setOnClickListener(new CheckInSubmitListener(this));
		findViewById(R.id.hideconent).setOnClickListener(new ToggleHideClickListener(this));
		loadingFooter = View.inflate(this, R.layout.listfooter, null);
		getListView().addFooterView(loadingFooter);
		checkInAdapter = new CheckInListAdapter(this);
		setListAdapter(checkInAdapter);
		getListView().setOnItemClickListener(new ExchangeItemClickListener(this));
		getListView().setOnScrollListener(this);
		loadList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		userName = CheckInMethods.getUserName(this);
	}

	/**
	 * Lists the first page again.
	 */
	void loadList() {
		checkInAdapter.clear();
		checkInAdapter.notifyDataSetChanged();
		pageData = CheckInMethods.buildQueryUrl(SIGN_LIST_URL, target);
		loadingFooter.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
		new CheckInLoadThread(this).start();
	}

	ArrayList<ExchangeItem> parseItems(JSONArray array) {
		ArrayList<ExchangeItem> items = new ArrayList<ExchangeItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			ExchangeItem item = new ExchangeItem();
			item.setUid(ConvertUtil.NVL(CheckInMethods.getJsonString(json, "uid"), 0L));
			item.setUserName(CheckInMethods.getJsonString(json, "username"));
			item.setUserPhoto(CheckInMethods.getJsonString(json, "userphoto"));
			item.setCreateTime(CheckInMethods.getJsonString(json, "createtime"));
			item.setContent(CheckInMethods.getJsonString(json, "content"));
			items.add(item);
		}
		return items;
	}

	void submitCheckIn() {
		String content = ((EditText) findViewById(R.id.checkin_content)).getText().toString();
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.setTask(new CheckInTask(this, content));
		dialog.setSuccessCallback(new CheckInResultCallback(this));
		dialog.setErrorCallback(new CheckInErrorToast(this));
		dialog.execute();
	}

	/**
	 * Posts the comment; the server's answer is one of the codes CheckInMethods.showResultToast
	 * knows.
	 */
	int postCheckIn(AssetInfo target, String userName, String content) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("assetid", target.getAssetId());
		params.put("itemid", target.getItemId());
		params.put("assettype", target.getAssetType());
		params.put("username", userName);
		params.put("content", content);
		return CheckInMethods.requestInt(SIGN_URL, params);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Coming to rest with the last row in sight loads the next page.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && checkInAdapter.getCount() > 0
				&& view.getLastVisiblePosition() >= checkInAdapter.getCount() - 1) {
			listHandler.sendEmptyMessage(0);
		}
	}
}
