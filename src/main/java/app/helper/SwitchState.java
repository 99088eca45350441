/*
 * Holds one shared on/off flag, false until set, in a singleton that the nested holder class
 * creates on first use of getInstance.
 */
package app.helper;

/**
 * SwitchState — 全局开关状态
 */
public class SwitchState {

    public static class InstanceHolder {
        public static SwitchState instance = new SwitchState();
    }

    public static SwitchState getInstance() {
        return InstanceHolder.instance;
    }

    public boolean enabled = false;

    public SwitchState() { }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
