// Stand-in for the video player SDK's buffering listener (cn.com.oblenex.venvy.param).
package cn.com.oblenex.venvy.param;

public interface OnJjBufferingUpdateListener {
    void onJjBufferingUpdate(int percent);
}
