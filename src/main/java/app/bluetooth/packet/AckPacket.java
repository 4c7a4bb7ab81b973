/*
 * Treats any input of at least two bytes as an acknowledgement with code 4, without reading the
 * byte contents. Shorter input leaves the packet unacknowledged.
 */
package app.bluetooth.packet;

public class AckPacket extends Packet {

    public boolean acknowledged;

    @Override
    public void parse(byte[] value) {
        if (value != null && value.length >= 2) {
            setCode(4);
            acknowledged = true;
        }
    }

}
