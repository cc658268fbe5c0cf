package com.allavel.user;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a Qzone share reply (&lt;data&gt;&lt;ret/&gt;&lt;msg/&gt;&lt;share_id/&gt;&lt;/data&gt;): the text of each of
 * the elements ret, msg and share_id under its name.
 */
public class ZoneXml extends DefaultHandler {
	private final HashMap<String, Object> result = new HashMap<String, Object>();
	private final StringBuilder text = new StringBuilder();

	public HashMap<String, Object> getResult() {
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("ret".equals(qName) || "msg".equals(qName) || "share_id".equals(qName)) {
			result.put(qName, text.toString().trim());
		}
	}
}
