/*
 * Shows a fixed list of job categories as tappable rows and submits the chosen one to the server
 * through a loading dialog. onCreate builds one RelativeLayout row for each entry in categories,
 * tags the row with its trimmed label, and sends clicks to itemClickListener. submitJob then runs
 * SaveJobTask, with SaveJobCallback and SaveJobErrorCallback handling the result. The activity
 * field is assigned in onCreate and used to build the dialog, so submitJob must not run before
 * onCreate.
 */
package com.allavel.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.task.LoadingDialog;

public class JobActivity extends BaseActivity {
	private Activity activity;
	private LinearLayout container;
	/**
	 * The order of this array sets the row backgrounds: the first entry gets the top drawable, the
	 * last gets the bottom one, and all others get middle. With these 11 entries, index 0 is top,
	 * index 10 is bottom and indexes 1 to 9 are middle.
	 */
	String[] categories = { "计算机/互联网/通信", "生产/工艺/制造", "商务/服务业/个体经营",
			"金融/银行/投资/保险", "文化/广告/传媒", "娱乐/护理/制药", "律师/法务", "教育/培训",
			"公务员/事业单位", "学生", "无" };
	
	/**
	 * Reads the UserService singleton for the username. The task starts only when category differs
	 * from the value getNickname returns; otherwise nothing is submitted and no callback fires.
	 */
	public final void submitJob(String category) {
		UserService mUserManager = UserService.getInstance();
		
		String username = UserService.getInstance().getUsername();		
		
		if (!category.equals(mUserManager.getNickname())) {
			LoadingDialog loadingJobTask = new LoadingDialog(activity);
			loadingJobTask.setLoadingMessage("提交中...");
			loadingJobTask.setTask(new SaveJobTask(this, mUserManager, category, username));
			loadingJobTask.setSuccessCallback(new SaveJobCallback(this,
					mUserManager, category));
			loadingJobTask.setErrorCallback(new SaveJobErrorCallback(this));
			loadingJobTask.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.addresslist);
		super.onCreate(savedInstanceState);
		
		activity = this;

		container = (LinearLayout) findViewById(R.id.llayoutaddress);		

		for (int pos = 0; pos < categories.length; pos++) {
			String category = categories[pos].trim();

			String position;

			// Index 0 is tested first, so a one-entry array would give its only row the top
			// background, not the bottom one.
			if (pos == 0) {
				position = "top";
			} else if (pos == (categories.length - 1)) {
				position = "bottom";
			} else {
				position = "middle";
			}

			RelativeLayout rl = new RelativeLayout(this);
			rl.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			rl.setPadding(15, 0, 5, 0);
			// The tag holds the category text, so the shared click listener can read the choice
			// back from the clicked row.
			rl.setTag(category);			
			rl.setOnClickListener(itemClickListener);			

			if (position.equals("top")) {
				rl.setBackgroundResource(R.drawable.top);
			} else if (position.equals("middle")) {
				rl.setBackgroundResource(R.drawable.middle);
			} else {
				rl.setBackgroundResource(R.drawable.bottom);
			}

			TextView label = new TextView(this);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			label.setLayoutParams(param);
			label.setText(category);
			label.setTextColor(getResources().getColor(R.drawable.black));

			ImageView go = new ImageView(this);
			go.setImageResource(R.drawable.go);
			// The arrow is laid out but invisible, so it keeps its space at the right edge without
			// being shown.
			go.setVisibility(ImageView.INVISIBLE);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params2.addRule(RelativeLayout.CENTER_VERTICAL);
			go.setLayoutParams(params2);

			rl.addView(label);
			rl.addView(go);
			container.addView(rl);

		}
		
		Button back = (Button) findViewById(R.id.logout_back_button);
		// The back button is optional in the layout; when it is missing the wiring is skipped
		// instead of throwing.
		if (back != null) {
			back.setOnClickListener(new CloseActivityClickListener(this));
		}
	}
	
	/**
	 * This listener is created when the object is constructed, so it already exists when onCreate
	 * attaches it to every row.
	 */
	View.OnClickListener itemClickListener = new ShareCancelAction(this);

}
