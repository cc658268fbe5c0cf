package com.allavel.user;

/**
 * The form a new user name must have: 4 to 16 letters, digits or underscores.
 */
final class UsernameValidator {

	static boolean isValid(String username) {
		return username != null && username.matches("[A-Za-z0-9_]{4,16}");
	}
}
