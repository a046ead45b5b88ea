/*
 * Callback used by tasks and fragments to report a result code with optional data.
 */
package com.brateria.trafficduty.user.common.callback;

public interface ResultCallback {
	public void onResult(int viewId, int resultCode, Object resultData);
}
