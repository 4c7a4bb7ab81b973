package app.listener;

import app.bluetooth.packet.a_2;

/**
 * onContentReady hands over one packet; onRetry takes no arguments at all.
 */
public interface ContentListener {

    void onContentReady(a_2 packet);

    void onRetry();
}
