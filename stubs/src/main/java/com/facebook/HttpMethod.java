package com.facebook;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public enum HttpMethod {
	GET
}
