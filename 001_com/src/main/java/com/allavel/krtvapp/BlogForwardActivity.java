/*
 * Shows a post's text for forwarding and sets up the forward button. onCreate reads "blogcontent"
 * and "content_id" from the launching intent and puts the text into tvMicroblog. It hands the
 * input field, id, both layouts and the text to ForwardClickListener. If the button or the input
 * field is missing from the layout, no listener is set.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BlogForwardActivity extends Activity {
	Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forwardactivity);
		
		String blogcontent = getIntent().getStringExtra("blogcontent");
		String contentid = getIntent().getStringExtra("content_id");
		getIntent().getStringExtra("username");
		RelativeLayout templayout = (RelativeLayout)findViewById(R.id.forward_linear);
		LinearLayout sharingMainLayout = (LinearLayout)findViewById(R.id.share_linear);
		TextView shareText = (TextView) findViewById(R.id.tvMicroblog);
		if (shareText != null)
		  shareText.setText(blogcontent);
		EditText etforward = (EditText)findViewById(R.id.etForward);
		TextView forwardText = (TextView) findViewById(R.id.forwardbtn);
		if(forwardText != null && etforward != null){
			forwardText.setOnClickListener(new ForwardClickListener(this,etforward,contentid,templayout,sharingMainLayout,blogcontent));
		}
	}

}
