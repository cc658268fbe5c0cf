/*
 * Logging facade whose methods all have empty bodies, so every log call in the package is
 * discarded.
 */
package com.jallatix.android;

class JallaTixLog {

	public static void v(Class<?> clazz, String message) {
	}

	public static void i(Class<?> clazz, String message) {
	}

	public static void d(Class<?> clazz, String message) {
	}

	public static void w(Class<?> clazz, String message) {
	}

	public static void e(Class<?> clazz, String message) {
	}
}
