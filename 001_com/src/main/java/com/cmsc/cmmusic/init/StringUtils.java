/*
 * Removes every whitespace character, so " a b\n" becomes "ab".
 */
package com.cmsc.cmmusic.init;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	public static String subString(String repontStr) {
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(repontStr);
		return m.replaceAll("");
	}
}
