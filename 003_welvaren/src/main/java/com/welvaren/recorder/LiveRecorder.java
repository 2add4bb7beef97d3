package com.welvaren.recorder;

import android.media.projection.MediaProjection;

import com.welvaren.sdk.SdkLog;

/**
 * One live session (Facebook live) started by the SDK service. Encoding the screen and pushing it
 * to the stream url is the recorder library's work, which this build does not contain; this class
 * keeps the session and owns the screen projection from start to stop.
 */
public class LiveRecorder {
	private static final String TAG = "LiveRecorder";
	private static final LiveRecorder INSTANCE = new LiveRecorder();

	private MediaProjection projection;
	private String pushUrl;

	public static LiveRecorder getInstance() {
		return INSTANCE;
	}

	/**
	 * A running session is stopped first.
	 */
	public synchronized void startLive(int bitRate, String pushUrl, MediaProjection projection) {
		stopLive();
		this.pushUrl = pushUrl;
		this.projection = projection;
		SdkLog.info(TAG, "live started: " + pushUrl + ", bitRate " + bitRate + (projection == null ? ", no screen projection" : ""));
	}

	public synchronized void stopLive() {
		if (projection != null) {
			projection.stop();
			projection = null;
		}
		if (pushUrl != null) {
			SdkLog.info(TAG, "live stopped: " + pushUrl);
			pushUrl = null;
		}
	}
}
