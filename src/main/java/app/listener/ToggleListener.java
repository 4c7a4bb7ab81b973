/*
 * Callback with separate on and off methods, each receiving the checked state.
 */
package app.listener;

public interface ToggleListener {
    void onToggleOn(boolean checked);

    void onToggleOff(boolean checked);
}
