package com.facebook.share;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public interface Sharer {
	final class Result {
		private final String postId;

		public Result(String postId) {
			this.postId = postId;
		}

		@Override
		public String toString() {
			return "Sharer.Result{post " + postId + "}";
		}
	}
}
