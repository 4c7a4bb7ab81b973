/*
 * Adds nothing to Packet, so parsing only stamps the current time.
 */
package app.bluetooth.packet;

public class EmptyPacket extends Packet {}
