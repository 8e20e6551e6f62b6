/*
 * Receives the dgId and the optionId of the option a user chose.
 */
package cn.com.zalrivik.venvy.listener;

public interface VoteListener {
    void sendVote(String dgId, String optionId);
}
