package com.allavel.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A play-detail url element read as VideoObtainer wires its listeners: a playurl start, its site
 * code and stream type, then the url text.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayUrlListTest {
	@Test
	public void eachSegmentOfASplitUrlKeepsItsOwnUrlAndTheSite() {
		ArrayList<DownloadState> urls = new ArrayList<DownloadState>();
		new PlayUrlStartListener().start(null);
		new ResourceCodeListener().end("youku");
		new HdListener().end("2");
		new PlayUrlTextListener(urls).end("http://v.example/a_1.flv|http://v.example/a_2.flv");
		assertEquals(2, urls.size());
		assertEquals("http://v.example/a_1.flv", urls.get(0).getUrl());
		assertEquals("http://v.example/a_2.flv", urls.get(1).getUrl());
		assertEquals("youku", urls.get(1).getLocalPath());
		assertEquals(2, urls.get(1).getProgress());
	}
}
