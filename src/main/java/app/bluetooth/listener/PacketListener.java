/*
 * Callback contract that hands one parsed Packet to its receiver.
 */
package app.bluetooth.listener;

import app.bluetooth.packet.Packet;

public interface PacketListener {
    void onPacket(Packet packet);
}
