// Stand-in for Mob's cn.smssdk.EventHandler: receives SMSSDK results (result -1 complete, 0 error; event 2 code sent).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int result, int event, Object data) {
    }
}
