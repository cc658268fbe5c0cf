/* Stand-in for the Kaixin001 API client "kaixinapi" (not served by any registry): answers from what it is given, no network. */
package kaixinapi.oauth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kaixinapi.KaixinException;

/** Sends nothing: each request is kept in REQUESTS and answered with an empty JSON object. */
public class KaixinHttpClient {
	public static final List<String> REQUESTS = new ArrayList<String>();

	public Response get(String url, OAuthParam[] params) throws KaixinException {
		return keep("GET " + url, params);
	}

	public Response post(String url, OAuthParam[] params) throws KaixinException {
		return keep("POST " + url, params);
	}

	private Response keep(String request, OAuthParam[] params) {
		synchronized (REQUESTS) {
			REQUESTS.add(request + " " + Arrays.toString(params));
		}
		return new Response("{}");
	}
}
