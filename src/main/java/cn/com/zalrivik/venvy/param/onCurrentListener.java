package cn.com.zalrivik.venvy.param;

/**
 * Gives the player's position in ms; called from background threads.
 */
public interface onCurrentListener {
    /**
     * Has to be callable off the main thread.
     */
    long getCurrentPosition();
}
