/*
 * Callback for the end-image request made when a tag is shown; the response is ignored.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.net.HttpCallback;

final class EndImageCallback extends HttpCallback {
  @Override
  public final void onResponse(String response) {
  }

  EndImageCallback(TagPositionRunnable parent)
  {
    mParent = parent;
  }

  final TagPositionRunnable mParent;
}
