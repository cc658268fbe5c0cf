/* Stand-in for the Kaixin001 API client "kaixinapi" (not served by any registry): answers from what it is given, no network. */
package kaixinapi.oauth;

public class Response {
	private final String body;

	Response(String body) {
		this.body = body;
	}

	public String asString() {
		return body;
	}
}
