/* Stand-in for the Kaixin001 API client "kaixinapi" (not served by any registry): answers from what it is given, no network. */
package kaixinapi;

public class KaixinUser {
	private final String name;

	public KaixinUser(String name) {
		this.name = name;
	}

	/** 0 男, 1 女: the stand-in's users give none, so 0. */
	public int getSex() {
		return 0;
	}

	/** The stand-in's users give no birthday. */
	public String getBirthday() {
		return "";
	}

	public String getUserName() {
		return name;
	}

	@Override
	public String toString() {
		return "KaixinUser [name=" + name + "]";
	}
}
