package com.facebook.share;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public interface Sharer {
	final class Result {
	}
}
