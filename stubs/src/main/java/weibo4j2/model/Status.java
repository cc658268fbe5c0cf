/* Stand-in for the weibo4j2 Sina Weibo OAuth2 client (not served by any registry): answers from what it is given, no network. */
package weibo4j2.model;

public class Status {
	private final String text;
	private final String image;

	public Status(String text, String image) {
		this.text = text;
		this.image = image;
	}

	/** The client the status was sent from. */
	public String getSource() {
		return "weibo4j2";
	}

	@Override
	public String toString() {
		return image == null ? text : text + " " + image;
	}
}
