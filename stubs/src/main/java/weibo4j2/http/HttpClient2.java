/* Stand-in for the weibo4j2 Sina Weibo OAuth2 client (not served by any registry): answers from what it is given, no network. */
package weibo4j2.http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import weibo4j2.model.PostParameter;

/** Sends nothing: each post is kept in POSTS and answered as accepted, with its number as share id. */
public class HttpClient2 {
	public static final List<String> POSTS = new ArrayList<String>();

	public Response2 post(String url, PostParameter[] params, boolean withToken) {
		int shareId;
		synchronized (POSTS) {
			POSTS.add(url + " " + Arrays.toString(params));
			shareId = POSTS.size();
		}
		return new Response2("<data><ret>0</ret><msg>ok</msg><share_id>" + shareId + "</share_id></data>");
	}
}
