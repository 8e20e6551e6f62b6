// Stand-in for the Tencent XG push SDK's clicked-notification result (com.tencent.android.tpush.XGPushClickedResult).
// No push service runs here, so no notification is ever clicked and none is made.
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private String customContent;

	public String getCustomContent() {
		return customContent;
	}
}
