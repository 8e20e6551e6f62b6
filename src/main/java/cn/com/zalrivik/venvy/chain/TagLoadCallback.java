/*
 * Handles the reply to the tag list request for one video. On status 0, and only while the host
 * has no tag views, it builds a container for each tag whose type is neither 1 nor -1, collects
 * them in mTagViews and passes the list to openShowTag. A non-zero status re-sends the request for
 * the same video, sharing the host's retry counter with ConnectCallback.
 */
package cn.com.zalrivik.venvy.chain;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.zalrivik.venvy.net.HttpCallback;
import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaResult;
import cn.com.zalrivik.venvy.util.JsonParser;
import cn.com.zalrivik.venvy.widget.IvaContainerView;

final class TagLoadCallback extends HttpCallback {
    final IvaView host;
    private final String videoId;

    TagLoadCallback(IvaView host, String videoId) {
        this.host = host;
        this.videoId = videoId;
    }

    @Override
    public final void onResponse(String response) {
        try {
            if (new JSONObject(response).optInt("status") == 0) {
                IvaResult tagResult = JsonParser.parseIvaResult(response);
                // The empty check keeps a repeated reply from adding a second set of views.
                if (tagResult != null && this.host.mTagViews.size() == 0) {
                    int count = tagResult.getIvaList().size();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            IvaData ivaData = tagResult.getIvaList().get(i);
                            int ivaType = ivaData.getTagType();
                            if (ivaType != 1 && ivaType != -1) {
                                IvaContainerView ivaContainerView = new IvaContainerView(this.host.mContext, ivaData, this.host, this.host.mRenderViewWidth, this.host.mRenderViewHigth);
                                // Ids follow the list index from 10000, so skipped types leave
                                // gaps; for example, keeping indexes 0 and 2 gives 10000 and
                                // 10002.
                                ivaContainerView.setId(i + 10000);
                                this.host.mTagViews.add(ivaContainerView);
                            }
                        }
                        // openShowTag is called even when every tag was filtered out, in which
                        // case it gets an empty list.
                        this.host.openShowTag(this.host.mTagViews);
                        return;
                    }
                    return;
                }
                return;
            }
            if (this.host.mAgainHttpNum <= 2) {
                this.host.mAgainHttpNum = this.host.mAgainHttpNum + 1;
                this.host.onTagConnectServerJsonHttp(this.videoId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
