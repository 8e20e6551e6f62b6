// Stand-in for the Tencent XG push SDK's clicked-notification result (com.tencent.android.tpush.XGPushClickedResult):
// what XGPushManager.onActivityStarted hands the activity that a tapped notification started.
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private String customContent;

	XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
