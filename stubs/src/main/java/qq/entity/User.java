/* Stand-in for the Tencent Weibo client "qq" (not served by any registry): answers from what it is given, no network. */
package qq.entity;

public class User {
	private final String id;

	public User(String id) {
		this.id = id;
	}
}
