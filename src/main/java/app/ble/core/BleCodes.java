/*
 * Integer codes for Bluetooth on and off states and for a success result.
 */
package app.ble.core;

/**
 * 本地返回码，定义错误信息等
 */

public class BleCodes {
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    public static final int RESULT_OK = 200;
}
