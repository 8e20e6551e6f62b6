/*
 * Posts a vote for one dialog option. It builds the parameters, signs their query string, adds
 * key, token and identity, and sends them asynchronously, with VoteCallback handling the reply.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.oblenex.venvy.util.MD5Util;
import cn.com.zalrivik.venvy.listener.VoteListener;
import cn.com.zalrivik.venvy.net.HttpCallback;
import cn.com.zalrivik.venvy.net.HttpClient;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.RandomUtil;

import java.util.LinkedHashMap;
import java.util.Map;

final class DgVoteSender implements VoteListener {
  @Override
  public final void sendVote(String dgId, String optionId) {
    // Insertion order is kept, so the signed query string always lists the five fields in this
    // order.
    Map<String, String> map = new LinkedHashMap<String, String>();
    String utcTime = DateUtil.getUtcTime(this.mOwner.mSystemTimeOut);
    String identity = utcTime + RandomUtil.randomIdentity();
    map.put("dgId", dgId);
    map.put("optionId", optionId);
    map.put("tagId", this.mOwner.mTagId);
    map.put("videoId", this.mOwner.mVideoId);
    map.put("utctime", utcTime);
    String signString = DateUtil.buildQuery(map);
    String token = MD5Util.vvcommontokenencryption(IvaView.mAppKey, signString, IvaView.mPackage);
    // These three entries are added after signing, so they are not part of the signed string.
    map.put("venvy_key", IvaView.mBase64AppKey);
    map.put("venvy_token", token);
    map.put("venvy_identity", identity);
    String url = "http://vote-service.example/api/dgs/vote";
    HttpCallback callback = new VoteCallback(this);
    HttpClient.post(url, map).enqueue(callback);
  }

  DgVoteSender(IvaView ivaView) {
    mOwner = ivaView;
  }
  final IvaView mOwner;
}
