package com.allavel.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Values read from server answers and result maps: the value itself, or the default when it is null,
 * empty or (for numbers) not a number.
 */
public class ConvertUtilTest {
	@Test
	public void textFallsBackOnNullOrEmpty() {
		assertEquals("无", ConvertUtil.NVL(null, "无"));
		assertEquals("无", ConvertUtil.NVL("", "无"));
		assertEquals(" ", ConvertUtil.NVL(" ", "无"));
		assertEquals("5", ConvertUtil.NVL(Integer.valueOf(5), "无"));
	}

	@Test
	public void numbersAreParsedFromTextOrTakenFromNumbers() {
		assertEquals(12, ConvertUtil.NVL(" 12 ", 0));
		assertEquals(-1, ConvertUtil.NVL("-1", 2));
		assertEquals(2, ConvertUtil.NVL(Double.valueOf(2.9), 0));
		assertEquals(1370000000000L, ConvertUtil.NVL("1370000000000", 0L));
	}

	@Test
	public void numbersFallBackOnNullEmptyOrText() {
		assertEquals(-1, ConvertUtil.NVL(null, -1));
		assertEquals(6, ConvertUtil.NVL("", 6));
		assertEquals(2, ConvertUtil.NVL("abc", 2));
		assertEquals(7L, ConvertUtil.NVL("1.5", 7L));
	}
}
