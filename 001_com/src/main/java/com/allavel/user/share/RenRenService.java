/*
 * Posts status updates to Renren through the static state and calls of the Renren client. login
 * accepts any username that is not blank. update needs a non-empty Renren.accessToken and returns
 * whatever map Renren.setStatus produces. All other operations return null or 0.
 */
package com.allavel.user.share;

import com.allavel.user.ShareParams;
import com.allavel.user.ShareService;

import java.util.List;
import java.util.Map;

import test.java.com.renren.api.client.Renren;

import weibo4j2.model.Comment;

public class RenRenService extends ShareService {
	private static RenRenService ourInstance = new RenRenService();
	@Override
	public String login(String username, String password) {
		// The password is ignored; a null or whitespace-only username gives null.
		if (username == null || username.trim().length()<=0)
			return null;
		return "";
	}
	public static ShareService getInstance() {
		return ourInstance;
	}

	@Override
	public Map<String, Object> update(String username, String password,ShareParams sc) {
		Map<String, Object> rt = null;
		// The token is read from the static Renren field, not from the parameters, so it must be
		// set before this call.
		if (Renren.accessToken == null || Renren.accessToken.trim().length()==0
				|| sc == null) {
			return null;
		}
		try {
			// An exception leaves rt null, so the caller sees the same null as when a precondition
			// fails.
			rt = Renren.setStatus(sc.getToken());
		} catch (Exception e) {
		}
		return rt;
	}
	@Override
	public String createFriend(String username, String password, String userIdsToBeFollowed) {
		return null;
	}
	@Override
	public String createFriendship(String targetUserid, String username,String password) {
		return null;
	}
	@Override
	public Comment updateComment(String comment, String userId,
			String replyStatusId, String password, int mlevel) {
		return null;
	}
	@Override
	public long transmitBlog(String status, String userId,
			String replyStatusId, String password, int mlevel) {
		return 0;
	}
	@Override
	public List<Comment> getComments(String content_id, String userId) {
		return null;
	}
	@Override
	public List getRetweet(String statusId, String token) {
		return null;
	}
	@Override
	public String getUserId(String username, String password) {
		return null;
	}
}
