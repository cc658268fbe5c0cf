/*
 * Builds a MicroBlogList from a micro-blog XML feed as a SAX handler. startDocument creates the
 * result. startElement records which field the next text belongs to, or opens a new item or user.
 * characters stores the trimmed text on the open object, and endElement attaches a finished user
 * to its item and a finished item to the result. State carries across these callbacks, so one
 * instance serves one parse at a time, and getResult holds a list only after startDocument has
 * run.
 */
package com.allavel.krtvapp;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class MicroBlogSaxHandler extends DefaultHandler {

	final String tag = "MicroBlogSaxHandler";

	private MicroBlogList result;

	private MicroBlogItem currentContent;
	private MicroBlogUser currentUser;

	/**
	 * Name of the field the next text goes to. It is only ever assigned string literals, which
	 * Java interns, so the == comparisons below match them. It stays set until another recognised
	 * element starts.
	 */
	private String currentElement = "";

	/** Post text gathered across all characters chunks of the current text element. */
	private final StringBuilder textBuffer = new StringBuilder();

	/**
	 * Set to 1 inside a user element and 0 otherwise. It decides whether an id belongs to the user
	 * or to the item, and it gates every user field.
	 */
	private int userDepth = 0;

	public MicroBlogList getResult() {
		return result;
	}

	@Override
	public void characters(char[] ch, int start, int length) {

		// characters may arrive in several chunks per element, and each chunk overwrites the
		// earlier one, so only the last piece of a split value is kept; post text is the
		// exception and is gathered in textBuffer.
		String tmpchars = new String(ch, start, length);
		// Appending happens before the blank check, so whitespace between words in post text is
		// kept.
		if (currentElement == "text") {
			textBuffer.append(tmpchars);
		}
		// Whitespace-only chunks, such as indentation between elements, are dropped here. This
		// matters because currentElement is not cleared when most elements end.
		if (tmpchars == null || tmpchars.trim().length() == 0) {
			return;
		}
		tmpchars = tmpchars.trim();

		if (currentElement.equals("totalcount")) {
			if (tmpchars != null && tmpchars.trim().length() > 0) {
				// A non-numeric total throws NumberFormatException out of the parse.
				result.setTotalCount(Integer.parseInt(tmpchars));
			}
		} else if (currentElement == "content_id") {
			if (currentContent != null && tmpchars != null
					&& tmpchars.trim().length() > 0) {
				currentContent.setContentId(tmpchars);
				// Clearing currentElement stops any later chunk of the same id from being stored.
				currentElement = "";
			}
		} else if (currentElement == "created_at") {
			if (currentContent != null && tmpchars != null
					&& tmpchars.trim().length() > 0) {
				currentContent.setPageUrl(tmpchars);
			}
		} else if (currentElement == "text") {
			if (currentContent != null && tmpchars != null
					&& tmpchars.trim().length() > 0) {
				// The whole buffer is stored each time, so after the chunks "Hel" and "lo" the
				// item holds "Hello".
				currentContent.setBlogContent(textBuffer.toString().trim());
			}
		} else if (currentElement == "video_url") {
			if (currentContent != null && tmpchars != null
					&& tmpchars.trim().length() > 0) {
				currentContent.setContentCreateTime(tmpchars);
			}
		} else if (currentElement == "thumbnail_pic") {
			if (currentContent != null && tmpchars != null
					&& tmpchars.trim().length() > 0) {
				currentContent.setThumbnailPic(tmpchars);
			}
		} else if (currentElement == "bmiddle_pic") {
			if (currentContent != null && tmpchars != null
					&& tmpchars.trim().length() > 0) {
				currentContent.setSourceName(tmpchars);
			}
		} else if (currentElement == "original_pic") {
			if (currentContent != null && tmpchars != null
					&& tmpchars.trim().length() > 0) {
				currentContent.setAuthor(tmpchars);
			}
		} else if (currentElement == "source") {
			if (currentContent != null && tmpchars != null
					&& tmpchars.trim().length() > 0) {
				currentContent.setOriginalPic(tmpchars);
			}
		} else if (currentElement == "origin") {
			if (currentContent != null && tmpchars != null
					&& tmpchars.trim().length() > 0) {
				currentContent.setExtraInfo(tmpchars);
			}
		} else if (currentElement == "user_id") {
			// User fields are taken only while userDepth is 1, so the same element names met
			// outside a user element are ignored.
			if (currentUser != null && tmpchars != null
					&& tmpchars.trim().length() > 0 && userDepth == 1) {
				currentUser.setUserId(tmpchars);
			}
		} else if (currentElement == "screen_name") {
			if (currentUser != null && tmpchars != null
					&& tmpchars.trim().length() > 0 && userDepth == 1) {
				currentUser.setScreenName(tmpchars);
			}
		} else if (currentElement == "screen_name") {
			if (currentUser != null && tmpchars != null
					&& tmpchars.trim().length() > 0 && userDepth == 1) {
				currentUser.setScreenName(tmpchars);
			}
		} else if (currentElement == "name") {
			if (currentUser != null && tmpchars != null
					&& tmpchars.trim().length() > 0 && userDepth == 1) {
				currentUser.setName(tmpchars);
			}
		} else if (currentElement == "location") {
			if (currentUser != null && tmpchars != null
					&& tmpchars.trim().length() > 0 && userDepth == 1) {
				currentUser.setLocation(tmpchars);
			}
		} else if (currentElement == "description") {
			if (currentUser != null && tmpchars != null
					&& tmpchars.trim().length() > 0 && userDepth == 1) {
				currentUser.setDescription(tmpchars);
			}
		} else if (currentElement == "url") {
			if (currentUser != null && tmpchars != null
					&& tmpchars.trim().length() > 0 && userDepth == 1) {
				currentUser.setUrl(tmpchars);
			}
		} else if (currentElement == "profile_image_url") {
			if (currentUser != null && tmpchars != null
					&& tmpchars.trim().length() > 0 && userDepth == 1) {
				currentUser.setProfileImageUrl(tmpchars);
			}
		} else if (currentElement == "gender") {
			if (currentUser != null && tmpchars != null
					&& tmpchars.trim().length() > 0 && userDepth == 1) {
				currentUser.setGender(tmpchars);
			}
		}
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		// localName is empty when the parser is not namespace aware, and then every element is
		// ignored, both here and in startElement.
		if (localName == null || localName.trim().length() == 0) {
			return;
		}
		if (localName.equals("content")) {
			if (currentContent != null) {
				result.addItem(currentContent);
				currentContent = null;
			}
		} else if (localName.equals("user")) {
			// A user is bound only when an item is open. currentUser and userDepth are reset only
			// on that path.
			if (currentContent != null && currentUser != null) {
				currentContent.addBinding(currentUser);
				currentUser = null;
				userDepth = 0;
			}
		}
	}

	@Override
	public void startDocument() {
		// A fresh list is created for each document, so a reused handler does not mix results.
		result = new MicroBlogList();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		if (localName == null || localName.trim().length() == 0) {
			return;
		}
		if (localName.equals("totalcount")) {
			currentElement = "totalcount";
		} else if (localName.equals("content")) {
			// A new item replaces any open one. Items reach the result only when their content
			// element ends.
			currentContent = new MicroBlogItem();
		} else if (localName.equals("id")) {
			// The same id element is routed by userDepth: an id outside a user is the item's id,
			// and an id inside a user is the user's id.
			if (userDepth == 0) {
				currentElement = "content_id";
			} else if (userDepth == 1) {
				currentElement = "user_id";
			}
		} else if (localName.equals("created_at")) {
			currentElement = "created_at";
		} else if (localName.equals("text")) {
			currentElement = "text";	
			// The buffer is emptied for each text element, so posts do not run together.
			textBuffer.setLength(0);
		} else if (localName.equals("thumbnail_pic")) {
			currentElement = "thumbnail_pic";
		} else if (localName.equals("bmiddle_pic")) {
			currentElement = "bmiddle_pic";
		} else if (localName.equals("original_pic")) {
			currentElement = "original_pic";
		} else if (localName.equals("source")) {
			currentElement = "source";
		} else if (localName.equals("origin")) {
			currentElement = "origin";
		} else if (localName.equals("user")) {
			currentUser = new MicroBlogUser();
			userDepth = 1;
		} else if (localName.equals("screen_name")) {
			currentElement = "screen_name";
		} else if (localName.equals("name")) {
			currentElement = "name";
		} else if (localName.equals("location")) {
			currentElement = "location";
		} else if (localName.equals("description")) {
			currentElement = "description";
		} else if (localName.equals("url")) {
			currentElement = "url";
		} else if (localName.equals("profile_image_url")) {
			currentElement = "profile_image_url";
		} else if (localName.equals("gender")) {
			currentElement = "gender";
		} else if (localName.equals("video_url")) {
			currentElement = "video_url";
	    }
	}

}
