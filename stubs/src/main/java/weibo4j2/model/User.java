/* Stand-in for the weibo4j2 Sina Weibo OAuth2 client (not served by any registry): answers from what it is given, no network. */
package weibo4j2.model;

public class User {
	private final String id;

	public User(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getScreenName() {
		return id;
	}

	/** "n": the gender is not known. */
	public String getGender() {
		return "n";
	}

	@Override
	public String toString() {
		return "User [id=" + id + ", screenName=" + id + "]";
	}
}
