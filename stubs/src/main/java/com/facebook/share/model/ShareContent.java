package com.facebook.share.model;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public abstract class ShareContent {
}
