/*
 * Callback that hands over a ready Packet or signals a retry.
 */
package app.listener;

import app.bluetooth.packet.Packet;

public interface ContentListener {

    void onContentReady(Packet packet);

    void onRetry();
}
