/*
 * Callback for the start-image request made when a tag is shown; the response is ignored.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.net.HttpCallback;

final class StartImageCallback extends HttpCallback {
  @Override
  public final void onResponse(String response) {
  }

  StartImageCallback(TagPositionRunnable parent)
  {
    mParent = parent;
  }

  final TagPositionRunnable mParent;
}
