/*
 * Builds the province list at runtime, turning each entry of a fixed name array into a tappable
 * row. Each row is a RelativeLayout holding the name on the left and an arrow image on the right.
 * Its background depends on where it sits: the first row gets the top shape, the last gets the
 * bottom shape, and the rest get the middle shape. Every row uses one shared click listener and
 * carries its trimmed name as its tag. The back button closes the screen through
 * CloseActivityClickListener.
 */
package com.allavel.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.activity.BaseActivity;

public class AddressActivity extends BaseActivity {

	/**
	 * Array order is the on-screen order, and the position of an entry decides its background
	 * shape.
	 */
	String[] provinces = { "北京", "上海", "天津", "重庆", "河北", "山西", "辽宁", "吉林",
			"黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南",
			 "广东", "海南", "四川", "贵州",
			"云南", "陕西", "甘肃", "青海", "台湾", "其他" };
	private LinearLayout addressContainer;
	/**
	 * A single listener serves every row, so rows can be told apart only by the tag set on each
	 * one.
	 */
	View.OnClickListener itemClickListener = new AddressItemClickListener(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.addresslist);

		super.onCreate(savedInstanceState);
		
		addressContainer = (LinearLayout) findViewById(R.id.llayoutaddress);

		for (int i = 0; i < provinces.length; i++) {
			String province = provinces[i].trim();
			String position = "middle";

			// The index 0 test is checked first, so a one-entry array would get the top shape
			// rather than bottom. With the 28 entries here, index 0 is top, 27 is bottom and 1 to
			// 26 are middle.
			if (i == 0) {
				position = "top";
			} else if (i == provinces.length - 1) {
				position = "bottom";
			}

			RelativeLayout layout = new RelativeLayout(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(layoutParams);

			layout.setPadding(15, 0, 5, 0);

			// The tag holds the same trimmed text that the row displays.
			layout.setTag(province);
			layout.setOnClickListener(itemClickListener);

		
			if (position.equals("top")) {
				layout.setBackgroundResource(R.drawable.top);
			} else if (position.equals("middle")) {
				layout.setBackgroundResource(R.drawable.middle);
			} else {
				layout.setBackgroundResource(R.drawable.bottom);
			}

			TextView bookName = new TextView(this);
			RelativeLayout.LayoutParams rlayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// The name is centred vertically and keeps the default left alignment, while the arrow
			// is pinned to the right edge below.
			rlayout.addRule(RelativeLayout.CENTER_VERTICAL);

			bookName.setLayoutParams(rlayout);
			bookName.setText(province);
			bookName.setTextColor(getResources().getColor(R.drawable.black));

			ImageView imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.go);

			RelativeLayout.LayoutParams rolayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			rolayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			rolayout.addRule(RelativeLayout.CENTER_VERTICAL);

			imageView.setLayoutParams(rolayout);

			layout.addView(bookName);
			layout.addView(imageView);

			addressContainer.addView(layout);
		}

		Button logoutBackButton = (Button) findViewById(R.id.logout_back_button);
		// The null check lets layouts without this button still open.
		if (logoutBackButton != null)
			logoutBackButton
					.setOnClickListener(new CloseActivityClickListener(this));
	}
}
