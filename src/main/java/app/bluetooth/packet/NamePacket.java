/*
 * Parses a name reply. Given at least two bytes, it sets code 33 (0x21, OPCODE_NAME) and decodes
 * bytes 2 through 15 with the platform charset.
 */
package app.bluetooth.packet;

import java.util.Arrays;

public class NamePacket extends Packet {

    public String name;

    @Override
    public void parse(byte[] data) {
        if (data != null && data.length >= 2) {
            setCode(33);
            // copyOfRange pads with zero bytes past the end of the input, so a 2-byte input yields
            // fourteen zeros, which become NUL characters in the name.
            byte[] name = Arrays.copyOfRange(data, 2, 16);
            this.name = new String(name);
        }
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
