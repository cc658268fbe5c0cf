/* Stand-in for the Kaixin001 API client "kaixinapi" (not served by any registry): answers from what it is given, no network. */
package kaixinapi;

import java.util.ArrayList;
import java.util.List;

import kaixinapi.oauth.AccessToken;

/**
 * A password login gives a token named after the user; records, diaries, albums and friends added
 * are kept in RECORDS, DIARIES, ALBUMS and FRIENDS.
 */
public class KaixinApi {
	public static final List<String> RECORDS = new ArrayList<String>();
	public static final List<String> DIARIES = new ArrayList<String>();
	public static final List<String> ALBUMS = new ArrayList<String>();
	public static final List<String> FRIENDS = new ArrayList<String>();

	public String consumerKey;
	public String consumerSecret;

	private AccessToken accessToken;

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getPasswordAccessToken(String username, String password, String scope) throws KaixinException {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			throw new KaixinException("username and password are required");
		}
		return new AccessToken(username, scope);
	}

	public KaixinUser getCurrentUser(String fields) throws KaixinException {
		return new KaixinUser(token());
	}

	public long addRecord(String content, int privacy, String lat, String lon, String location, int syncStatus, int spri, String picUrl, String pic) throws KaixinException {
		return add(RECORDS, content + (pic.length() > 0 ? " " + pic : ""));
	}

	public void createDiary(String title, String content) throws KaixinException {
		add(DIARIES, title + ": " + content);
	}

	public long createAlbum(String name, int privacy, String password, int category, int location, String description, String cover) throws KaixinException {
		return add(ALBUMS, name);
	}

	public boolean addFriend(String uid) throws KaixinException {
		return add(FRIENDS, uid) > 0;
	}

	/** There is no user directory to search. */
	public List<KaixinUser> findFriends(String keyword, String fields) throws KaixinException {
		token();
		return new ArrayList<KaixinUser>();
	}

	/** There are no statuses to read. */
	public List<KaixinStatus> getAppStatuses(String uid) throws KaixinException {
		token();
		return new ArrayList<KaixinStatus>();
	}

	private String token() throws KaixinException {
		if (accessToken == null) {
			throw new KaixinException("no access token");
		}
		return accessToken.getToken();
	}

	private long add(List<String> list, String item) throws KaixinException {
		token();
		synchronized (list) {
			list.add(item);
			return list.size();
		}
	}
}
