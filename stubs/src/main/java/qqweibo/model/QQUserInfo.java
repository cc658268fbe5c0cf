/* Stand-in for the Tencent Weibo client "qqweibo" (not served by any registry): answers from what it is given, no network. */
package qqweibo.model;

public class QQUserInfo {
	private final String uid;

	public QQUserInfo(String uid) {
		this.uid = uid;
	}
}
