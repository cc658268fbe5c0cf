/*
 * Click handler for forwarding a microblog post, which requires a logged-in user with at least one
 * bound sharing account.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allavel.user.NewUserLoginActivity;
import com.allavel.user.ShareObject;
import com.allavel.user.UserService;

import java.util.ArrayList;

final class ForwardClickListener2 implements View.OnClickListener {
	final MicroBlogActivity.MicroBlogAdapter adapter;
	final MicroBlogItem blog;
	ForwardClickListener2(MicroBlogActivity.MicroBlogAdapter adapter, MicroBlogItem blog) {
		this.adapter = adapter;
		this.blog = blog;
	}
	
	@Override
	public final void onClick(View v) {
		UserService userManager = UserService.getInstance();
		boolean isLogin = UserService.getInstance().islogin(adapter.getContext());
		// When logged in, a missing or empty share list only shows the not-bound toast; otherwise
		// BlogForwardActivity opens with the post text and content id.
		if (isLogin) {
			ArrayList<ShareObject> bindings = userManager.getShareList();
			if (bindings == null || (bindings != null && bindings.size() == 0)) {
				Toast.makeText(
						adapter.getContext(),
						adapter.getContext().getString(R.string.havenot_bind),
						Toast.LENGTH_SHORT).show();
			} else {
				String sourceBlogContent = blog.getBlogContent();
				Intent intent = new Intent();
				intent.setClass(adapter.getContext(),
						BlogForwardActivity.class);
				intent.putExtra("blogcontent", sourceBlogContent);
				intent.putExtra("content_id", blog.getContentId());
				// The username comes from the post's first binding, not from the user's share
				// list.
				intent.putExtra("username",
						blog.getBindings().get(0).getName());
				adapter.getContext().startActivity(intent);
			}
		} else {
			// When not logged in, a toast appears and the login screen opens, told through
			// callBackActivity to return to MicroBlogActivity afterwards.
			Toast.makeText(
					adapter.getContext(),
					adapter.getContext().getString(R.string.havenot_login), Toast.LENGTH_SHORT)
					.show();
			Intent it = new Intent();
			it.setClass(adapter.getContext(),
					NewUserLoginActivity.class);
			it.putExtra("callBackActivity", "com.allavel.krtvapp.MicroBlogActivity");
			adapter.getContext().startActivity(it);
		}
	}
}
