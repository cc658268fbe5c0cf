/* Stand-in for the weibo4j2 Sina Weibo OAuth2 client (not served by any registry): answers from what it is given, no network. */
package weibo4j2.http;

public class Response2 {
	private final String body;

	Response2(String body) {
		this.body = body;
	}

	public String asString() {
		return body;
	}
}
