// Stand-in for the video player SDK's "buffering started" listener (cn.com.oblenex.venvy.param).
package cn.com.oblenex.venvy.param;

public interface OnJjBufferStartListener {
    void onJjBufferStartListener(int percent);
}
