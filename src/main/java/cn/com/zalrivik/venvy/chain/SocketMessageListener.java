/*
 * Turns live socket messages into work for the host. A hideTag event removes a registered love
 * view through the host handler, and a newTag event parses tag data and asks the handler to add
 * it. A vote event hands the parsed vote data straight to the tag layout. Failures inside the try
 * block are logged and that message is dropped.
 */
package cn.com.zalrivik.venvy.chain;

import android.os.Message;
import android.text.TextUtils;

import cn.com.zalrivik.venvy.emitter.EmitterListener;
import cn.com.zalrivik.venvy.model.iva.IvaData;
import cn.com.zalrivik.venvy.model.iva.IvaTagInfo;
import cn.com.zalrivik.venvy.model.vote.TagData;
import cn.com.zalrivik.venvy.util.JsonParser;
import cn.com.zalrivik.venvy.widget.IvaContainerView;

import org.json.JSONArray;

final class SocketMessageListener implements EmitterListener {
    final ConnectCallback parent;

    SocketMessageListener(ConnectCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void call(Object... args) {
        String socketJson = args[0].toString();
        if (!TextUtils.isEmpty(socketJson) && !socketJson.equals("0")) {
            // The payload is a JSON array of [event name, data...] after the packet prefix
            String dataJson = socketJson.substring(socketJson.indexOf("["), socketJson.length());
            try {
                JSONArray array = new JSONArray(dataJson);
                if (array.length() > 0) {
                    // Element 0 is the event name; for hideTag, element 1 is the tag id under
                    // which the container was registered.
                    String type = array.optString(0);
                    Message socketMsg = new Message();
                    if (!TextUtils.isEmpty(type) && type.equals("hideTag")) {
                        socketMsg.what = IvaView.MESSAGE_DELETE_LOVE_VIEW;
                        IvaContainerView loveView = (IvaContainerView) this.parent.host.mLoveViews.get(array.optString(1));
                        if (loveView != null) {
                            socketMsg.obj = loveView;
                            // Only containers on the shown layout (display type 0) are removed.
                            // Hidden ones stay, and no message is sent for them.
                            socketMsg.arg1 = loveView.getIvaData().getDisplayType();
                            if (loveView.getIvaData().getDisplayType() == 0) {
                                this.parent.host.mHander.sendMessage(socketMsg);
                            }
                        }
                    } else if (!TextUtils.isEmpty(type) && type.equals("newTag")) {
                        // The whole array text is parsed, not only the data element.
                        IvaData ivaData = JsonParser.parseIvaData(dataJson);
                        if (ivaData != null && ivaData.getDisplayType() == 0) {
                            IvaTagInfo tagInfo = ivaData.getTagInfo();
                            if (!(tagInfo == null || TextUtils.isEmpty(tagInfo.getType()))) {
                                // This updates the host's shared mIvaType, which ShowHandler also
                                // reads for vote resets. A missing type keeps the previous value.
                                this.parent.host.mIvaType = Integer.valueOf(ivaData.getTagInfo().getType());
                            }
                            // Only types 1, 2, 3, 5, 8 and 104 are displayed. For example, a
                            // newTag of type 4 still changes mIvaType but adds no view.
                            if (this.parent.host.mIvaType == 1 || this.parent.host.mIvaType == 2 || this.parent.host.mIvaType == 3 || this.parent.host.mIvaType == 5 || this.parent.host.mIvaType == 8 || this.parent.host.mIvaType == 104) {
                                socketMsg.obj = ivaData;
                                socketMsg.what = IvaView.MESSAGE_ADD_LOVE_VIEW;
                                this.parent.host.mHander.sendMessage(socketMsg);
                            }
                        }
                    } else if (type.equals("vote")) {
                        TagData tagData = JsonParser.parseVote(dataJson);
                        if (tagData != null && tagData.getOptions().size() > 0) {
                            // Votes without options are skipped. The vote key is the video id
                            // followed by the vote id; for example, "v1" and "9" give "v19".
                            tagData.setVoteKey(new StringBuilder(String.valueOf(this.parent.host.mVideoId)).append(tagData.getVoteId()).toString());
                            this.parent.host.mShowTagLayout.setTagData(tagData);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
