package com.allavel.user;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import weibo4j2.model.Comment;

/**
 * An outside service the user shares to. Two families extend it: the services in user.share post
 * with update and are given the user's name and password or token each time; the services in
 * user.social post with share and a token and secret. A call a service does not offer throws
 * UnsupportedOperationException.
 */
public abstract class ShareService {
	public static String appName;
	public static String appPackageName;
	public static String packageName;
	public static String serviceUrl;

	public abstract String login(String username, String password);

	public Map<String, Object> update(String username, String password, ShareParams content) {
		throw unsupported();
	}

	public String createFriend(String username, String password, String userIdsToBeFollowed) {
		throw unsupported();
	}

	public String createFriendship(String targetUserid, String username, String password) {
		throw unsupported();
	}

	public Comment updateComment(String comment, String userId, String replyId, String password, int level) {
		throw unsupported();
	}

	public long transmitBlog(String status, String userId, String replyId, String password, int level) {
		throw unsupported();
	}

	public List<Comment> getComments(String id, String userId) {
		throw unsupported();
	}

	public List getRetweet(String statusId, String token) {
		throw unsupported();
	}

	public String getUserId(String username, String password) {
		throw unsupported();
	}

	public String createFriend(String userId) {
		throw unsupported();
	}

	public Map<String, Object> share(String token, String secret, ShareParams content) {
		throw unsupported();
	}

	public long getExpiresIn() {
		throw unsupported();
	}

	/**
	 * Saves what url answers to dstPath; null when it cannot.
	 */
	public File downloadFile(String url, String dstPath) {
		try {
			InputStream in = new URL(url).openStream();
			File file = new File(dstPath);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			return null;
		}
	}

	private UnsupportedOperationException unsupported() {
		return new UnsupportedOperationException(getClass().getName());
	}
}
