/*
 * Static hand-off of action types to one listener; dispatch is synchronized and does nothing while
 * no listener is set.
 */
package c.a.a.broadcast;

/**
 * 将广播的action类型分发给已设置的监听器
 */
public class ActionDispatcher {

    private static ActionDispatcher instance = new ActionDispatcher();

    public interface ActionListener {
        void onAction(String action);
    }

    private ActionListener listener;

    public static synchronized void dispatch(String action) {
        if (instance.listener != null) {
            instance.listener.onAction(action);
        }
    }
}
