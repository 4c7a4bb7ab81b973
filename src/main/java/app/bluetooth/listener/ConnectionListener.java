/*
 * Callback contract reporting a connection change as a flag plus an integer state.
 */
package app.bluetooth.listener;

public interface ConnectionListener {
        void onConnectionChanged(boolean connected, int state);
}
