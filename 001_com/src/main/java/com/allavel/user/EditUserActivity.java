package com.allavel.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.allavel.R;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.task.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Edits one profile field: the extra "type" names it (nickname, sex, birthday or signature) and
 * "content" holds its current value. The birthday is picked from a date dialog.
 */
public class EditUserActivity extends BaseActivity {
	String editType;
	Calendar calendar = Calendar.getInstance();

	static void setDateTime(EditUserActivity activity) {
		((EditText) activity.findViewById(R.id.content)).setText(new SimpleDateFormat(
				"yyyy-MM-dd").format(activity.calendar.getTime()));
	}

	static void setDateTimeFromTime(EditUserActivity activity) {
		setDateTime(activity);
	}

	final void submitContent(String content) {
		UserService service = UserService.getInstance();
		LoadingDialog loadingSaveTask = new LoadingDialog(this);
		loadingSaveTask.setLoadingMessage("提交中...");
		loadingSaveTask.setTask(new SaveUserFieldTask(this, service, content,
				service.getUsername()));
		loadingSaveTask.setSuccessCallback(new EditUserSaveCallback(this, service, content));
		loadingSaveTask.setErrorCallback(new EditUserSaveErrorCallback(this));
		loadingSaveTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.edituser);
		super.onCreate(savedInstanceState);

		editType = getIntent().getStringExtra("type");
		EditText content = (EditText) findViewById(R.id.content);
		content.setText(getIntent().getStringExtra("content"));
		if ("birthday".equals(editType)) {
			try {
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(content.getText()
						.toString()));
			} catch (ParseException e) {
			}
			content.setFocusable(false);
			content.setOnClickListener(new ShowDialogClickListener(this));
		}

		Button save = (Button) findViewById(R.id.btnsave);
		save.setOnClickListener(new EditUserContentClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, new EditUserDateSetListener(this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}
}
