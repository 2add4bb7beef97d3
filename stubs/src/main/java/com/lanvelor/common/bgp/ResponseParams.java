/** Stand-in for the maker's routing library com.lanvelor.common.bgp (not to be had): only what its callers use. */
package com.lanvelor.common.bgp;

import java.util.HashMap;
import java.util.Map;

/** Outcome of one attempt. */
public class ResponseParams {
	/**
	 * STATE_FAIL: the host could not be reached, another host may be tried; STATE_FAIL_DONT_TRY_RESERVE:
	 * the host answered with an error; STATE_CANCEL: given up; STATE_FINISH: answered.
	 */
	public enum ReqState {
		STATE_FAIL, STATE_FAIL_DONT_TRY_RESERVE, STATE_CANCEL, STATE_FINISH
	}

	private final ReqState state;
	private final Map<String, String> params;
	private final Map<String, Object> objs;

	private ResponseParams(Builder b) {
		state = b.state;
		params = b.params;
		objs = b.objs;
	}

	public ReqState getState() {
		return state;
	}

	public String get(String key) {
		return params.get(key);
	}

	public Object getObj(String key) {
		return objs.get(key);
	}

	public static class Builder {
		private ReqState state = ReqState.STATE_FAIL;
		private final Map<String, String> params = new HashMap<String, String>();
		private final Map<String, Object> objs = new HashMap<String, Object>();

		public Builder state(ReqState state) {
			this.state = state;
			return this;
		}

		public Builder param(String key, String value) {
			params.put(key, value);
			return this;
		}

		public Builder paramObj(String key, Object value) {
			objs.put(key, value);
			return this;
		}

		public ResponseParams build() {
			return new ResponseParams(this);
		}
	}
}
