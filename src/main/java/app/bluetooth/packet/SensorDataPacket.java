/*
 * Decodes a 20-byte real-time frame into nine signed 16-bit readings, grouped as three triples v0,
 * v1 and v2, plus a sequence number, and logs them at verbose level. Byte 0 is not read; byte 1 is
 * the sequence, and bytes 2–19 hold the readings in pairs. Each pair is passed to
 * HexUtils.bytesToSignedInt with its two bytes swapped, so the first byte of each pair in the
 * frame is the high byte. parse never touches flags, scale, uptime or frameCount; only their
 * setters change them.
 */
package app.bluetooth.packet;

import static app.bluetooth.constants.Constants.FLAG_ALL;
import static app.bluetooth.util.HexUtils.bytesToSignedInt;
import static app.bluetooth.util.HexUtils.unsignedValue;

import app.bluetooth.util.Logger;

/**
 * Real-time frame: a sequence byte followed by nine little-endian signed 16-bit values.
 */
public class SensorDataPacket extends Packet {
    /**
     * Readings in frame order, from v0a at bytes 2–3 to v2c at bytes 18–19; each lies between
     * -32768 and 32767.
     */
    public int v0a=0;
    public int v0b=0;
    public int v0c=0;
    public int v1a=0;
    public int v1b=0;
    public int v1c=0;
    public int v2a=0;
    public int v2b=0;
    public int v2c=0;
    public int flags=0;
    public float scale=0;

    public int sequence=0;
    public long uptime=0;
    public int frameCount;

    @Override
    public void parse(byte[] value){
        // Frames shorter than 20 bytes are ignored entirely, leaving code 0 and every reading
        // unchanged. Bytes past index 19 are never read.
        if(value!=null && value.length>=20){
            // FLAG_ALL (0xffff) marks this packet with a code outside the one-byte opcode range.
            setCode(FLAG_ALL);
            // Masked to 0–255, so the byte 0xFF gives sequence 255, not -1.
            setSequence(unsignedValue(value[1]));

            // The swap makes value[2] the high byte. For example, frame bytes 0xFF, 0x38 become
            // {0x38, 0xFF}, which decodes to 56 + (-1 << 8) = -200.
            byte[] byteArray4 = new byte[]{value[3], value[2]};
            int v0a = bytesToSignedInt(byteArray4);
            setV0a(v0a);

            byte[] byteArray5 = new byte[]{value[5], value[4]};
            int v0b = bytesToSignedInt(byteArray5);
            setV0b(v0b);

            byte[] byteArray6 = new byte[]{value[7], value[6]};
            int v0c = bytesToSignedInt(byteArray6);
            setV0c(v0c);

            byte[] byteArray7 = new byte[]{value[9], value[8]};
            int v1a = bytesToSignedInt(byteArray7);
            setV1a(v1a);

            byte[] byteArray8 = new byte[]{value[11], value[10]};
            int v1b = bytesToSignedInt(byteArray8);
            setV1b(v1b);

            byte[] byteArray9 = new byte[]{value[13], value[12]};
            int v1c = bytesToSignedInt(byteArray9);
            setV1c(v1c);

            byte[] byteArray10 = new byte[]{value[15], value[14]};
            int v2a = bytesToSignedInt(byteArray10);
            setV2a(v2a);

            byte[] byteArray11 = new byte[]{value[17], value[16]};
            int v2b = bytesToSignedInt(byteArray11);
            setV2b(v2b);

            byte[] byteArray12 = new byte[]{value[19], value[18]};
            int v2c = bytesToSignedInt(byteArray12);

            setV2c(v2c);

            // Prints each triple in c, b, a order; the locals and getters hold the same values at
            // this point.
            Logger.verbose("wbj", "realTime v2["+v2c +
                    ";" + getV2b() + ";" + getV2a() + "];v1["+ getV1c() +
                    ";" + getV1b() + ";" + getV1a() + "]; v0[" + v0c + ";" + v0b + ";" + v0a + "]");

        }
    }

    public float getScale(){
        return this.scale;
    }

    public void setScale(float scale){
        this.scale = scale ;
    }


    public void setSequence(int sequence){
        this.sequence = sequence;
    }

    public int getSequence(){
        return this.sequence;
    }

    public void setFlags(int flags){this.flags = flags;}

    public int getFlags(){return this.flags;}

    public int getV0a() {
        return v0a;
    }

    public int getV0b() {
        return v0b;
    }

    public int getV0c() {
        return v0c;
    }

    public int getV1a() {
        return v1a;
    }

    public int getV1b() {
        return v1b;
    }

    public int getV1c() {
        return v1c;
    }

    public int getV2a() {
        return v2a;
    }

    public int getV2b() {
        return v2b;
    }

    public int getV2c() {
        return v2c;
    }

    public void setV0a(int v0a) {
        this.v0a = v0a;
    }

    public void setV0b(int v0b) {
        this.v0b = v0b;
    }

    public void setV0c(int v0c) {
        this.v0c = v0c;
    }

    public void setV1a(int v1a) {
        this.v1a = v1a;
    }

    public void setV1b(int v1b) {
        this.v1b = v1b;
    }

    public void setV1c(int v1c) {
        this.v1c = v1c;
    }

    public void setV2a(int v2a) {
        this.v2a = v2a;
    }

    public void setV2b(int v2b) {
        this.v2b = v2b;
    }

    public void setV2c(int v2c) {
        this.v2c = v2c;
    }

    public void setFrameCount(int frameCount){
        this.frameCount = frameCount;
    }

    public int getFrameCount(){
        return this.frameCount;
    }

    public synchronized void setUptime(long uptime){this.uptime = uptime;}

    public long getUptime(){return this.uptime;}

}
