package com.allavel.user.sms;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;

import java.util.Map;

/**
 * Binds a phone number to the logged-in user.
 */
public class BindSmsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.bindsms);
		super.onCreate(savedInstanceState);
		Button next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String phone = ((EditText) findViewById(R.id.edtphone)).getText().toString().trim();
		Asynchronous asynchronous = new Asynchronous(this);
		asynchronous.setLoadingMsg("绑定中,请稍等...");
		asynchronous.asyncProcess(new AsyncProcess() {
			public int process(Context c, Map<String, Object> inputparameter) {
				setCallbackParameter("bound", SmsBindHelper.getInstance().bindPhone(c, phone));
				return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {
			public void callback(Context c, Map<String, Object> outputparameter, Message m) {
				if ((Boolean) outputparameter.get("bound")) {
					Toast.makeText(c, "绑定成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(c, "绑定失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			public void handle(Context c, Exception e, Message m) {
				Toast.makeText(c, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
			}
		});
		asynchronous.start();
	}
}
