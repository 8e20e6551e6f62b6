/*
 * Receives the text a user entered to send as chat.
 */
package cn.com.zalrivik.venvy.param;

public interface onSendChatListener {
    void onSendChat(String text);
}
