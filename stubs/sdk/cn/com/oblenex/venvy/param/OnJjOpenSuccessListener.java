// Stand-in for the video player SDK's "video opened" listener (cn.com.oblenex.venvy.param).
package cn.com.oblenex.venvy.param;

public interface OnJjOpenSuccessListener {
    void onJjOpenSuccess();
}
