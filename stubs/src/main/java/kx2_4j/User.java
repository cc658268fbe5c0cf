/* Stand-in for the Kaixin001 API client "kx2_4j" (not served by any registry). */
package kx2_4j;

public class User {
	private int sex;
	private String birthday;
	private String userName;

	public int getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getUserName() {
		return userName;
	}
}
