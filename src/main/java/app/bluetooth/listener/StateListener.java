/*
 * Callback contract reporting a state change as a connected flag and an integer state.
 */
package app.bluetooth.listener;

public interface StateListener {
        void onStateChanged(boolean connected, int state);
}
