/* Stand-in for the Renren API client (package test.java.com.renren.api.client; not served by any registry): answers from what it is given, no network. */
package test.java.com.renren.api.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The code from the authorize page becomes the access token, and the signed-in user's id (userId) is made
 * from it; statuses set are kept in STATUSES.
 */
public class Renren {
	public static String accessToken;
	public static long resultCode;

	public static final List<String> STATUSES = new ArrayList<String>();

	public String getRequestTokenUrl() {
		return "http://graph.renren.example/oauth/authorize?response_type=code&redirect_uri=http://www.callback-site.example";
	}

	public Map<String, Object> getAccessToken(String code) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("access_token", code);
		result.put("userId", String.valueOf(code.hashCode() & 0x7fffffffL));
		return result;
	}

	public static Map<String, Object> setStatus(String status) {
		if (accessToken == null || accessToken.length() == 0) {
			return null;
		}
		synchronized (STATUSES) {
			STATUSES.add(status);
		}
		resultCode = 0;
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("resultCode", 0);
		result.put("result", "ok");
		return result;
	}
}
