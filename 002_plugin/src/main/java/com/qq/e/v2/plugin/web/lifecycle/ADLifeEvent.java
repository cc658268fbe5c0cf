package com.qq.e.v2.plugin.web.lifecycle;

/**
 * A step in the life of a web ad.
 */
public final class ADLifeEvent {
	public enum Type {
		/** The page has its ad. */
		ADReady,
		/** The page found no ad. */
		ADLoadFail,
		/** The page itself did not load. */
		ResourceLoadFail,
		/** The ad was closed. */
		PopupClosed
	}

	private final Type type;

	public ADLifeEvent(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
