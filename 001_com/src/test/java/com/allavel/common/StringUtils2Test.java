package com.allavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The string and key helpers: request keys are the MD5 of the signed values and today's date, machine
 * codes read back as the token they show, placeholders are replaced literally.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtils2Test {
	static String day(long offsetDays) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
	}

	@Test
	public void aDigestIsTheLowerCaseHexMd5() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils2.digest("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtils2.digest(""));
	}

	@Test
	public void aKeyIsRepeatableForTheSameValueAndDay() {
		Context app = RuntimeEnvironment.getApplication();
		String key = StringUtils2.generateKey(app, "1370000000000com.allavel.krtvapp");
		assertEquals(key, StringUtils2.generateKey(app, "1370000000000com.allavel.krtvapp"));
		assertNotEquals(key, StringUtils2.generateKey(app, "1370000000001com.allavel.krtvapp"));
	}

	@Test
	public void aKeySignsTheValueWithTodaysDate() {
		String key = StringUtils2.generateKey(RuntimeEnvironment.getApplication(), "CCTV1");
		assertEquals(StringUtils2.digest("CCTV1" + day(0)), key);
		assertNotEquals(StringUtils2.digest("CCTV1" + day(-1)), key);
		assertNotEquals(StringUtils2.digest("CCTV1"), key);
	}

	@Test
	public void aMachineCodeShowsInGroupsOfFourAndReadsBack() {
		String token = "0a1b2c3d4e5f6789ab";
		String shown = StringUtils2.formatMachineCode(token);
		assertEquals("0a1b-2c3d-4e5f-6789-ab", shown);
		assertEquals(token, StringUtils2.parseMachineCode(shown));
		assertEquals(token, StringUtils2.parseMachineCode(" 0a1b-2c3d 4e5f-6789-ab "));
		assertEquals("0a1b", StringUtils2.formatMachineCode("0a1b"));
	}

	@Test
	public void replaceSwapsEveryPlaceholderLiterally() {
		String url = "live/tvChannel.jsp?tvcode={tvcode}&key={key}&again={tvcode}";
		assertEquals("live/tvChannel.jsp?tvcode=a.b&key={key}&again=a.b",
				StringUtils2.replace(url, "{tvcode}", "a.b"));
		assertEquals("$1 ok", StringUtils2.replace("{x} ok", "{x}", "$1"));
	}

	@Test
	public void replaceWithAMissingArgument() {
		String text = "正在切换到{tvname}";
		assertEquals(text.replace("{tvname}", ""), StringUtils2.replace(text, "{tvname}", null));
		assertSame(text, StringUtils2.replace(text, "", "x"));
		assertSame(text, StringUtils2.replace(text, null, "x"));
		assertNull(StringUtils2.replace(null, "{tvname}", "x"));
	}

	@Test
	public void encodeAndDecodeRoundTripInTheCharsetGiven() {
		assertEquals("%D5%C5%C8%FD", StringUtils2.encode("张三", "GBK"));
		assertEquals("张三", StringUtils2.decode("%D5%C5%C8%FD", "GBK"));
		assertEquals("a b&c", StringUtils2.decode(StringUtils2.encode("a b&c", "UTF-8")));
		assertEquals("%E5%BC%A0", StringUtils2.encode("张", "UTF-8"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void anUnknownCharsetIsRefused() {
		StringUtils2.encode("x", "no-such-charset");
	}
}
