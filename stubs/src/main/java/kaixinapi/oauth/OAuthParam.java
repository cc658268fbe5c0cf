/* Stand-in for the Kaixin001 API client "kaixinapi" (not served by any registry): answers from what it is given, no network. */
package kaixinapi.oauth;

public class OAuthParam {
	final String name;
	final String value;

	public OAuthParam(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
