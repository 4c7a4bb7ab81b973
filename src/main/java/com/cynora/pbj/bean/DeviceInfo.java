/*
 * Parcelable record of a scanned device: name, MAC, vendor, code, serial, firmware and signal,
 * plus flags for enabled state and whether a code was set. Equality and hashing use the MAC only.
 * getDisplayName derives a short name and, as a side effect, stores suffixIndex, which
 * getSuffixIndex later returns. Parcelling carries seven fields, so enabled, codeSet and
 * suffixIndex come back at their defaults after a round trip.
 */
package com.cynora.pbj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.bluetooth.util.HexUtils;
import app.bluetooth.util.Logger;

public class DeviceInfo
implements Parcelable {
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>(){

        @Override
        public DeviceInfo createFromParcel(Parcel parcel) {
            return new DeviceInfo(parcel);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
    public String deviceCode = null;
    public boolean enabled = false;
    public String fullName;
    public String mac;
    public String serialNumber;
    public int signal = 200;
    public String vendor;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    public DeviceInfo(Parcel parcel) {
        this.fullName = parcel.readString();
        this.mac = parcel.readString();
        this.vendor = parcel.readString();
        this.deviceCode = parcel.readString();
        this.serialNumber = parcel.readString();
        this.firmware = parcel.readString();
        this.signal = parcel.readInt();
    }

    public DeviceInfo(String fullName, String mac, String deviceCode, int signal) {
        this.fullName = fullName;
        this.mac = mac;
        this.deviceCode = deviceCode;
        this.signal = signal;
    }

    public DeviceInfo(String fullName, String mac, String vendor, String deviceCode, String firmware, String serialNumber, int signal) {
        this.fullName = fullName;
        this.mac = mac;
        this.vendor = vendor;
        this.deviceCode = deviceCode;
        this.firmware = firmware;
        this.serialNumber = serialNumber;
        this.signal = signal;
    }

    /**
     * Stays -1 until getDisplayName reaches the suffix decoding step.
     */
    public int suffixIndex = -1;

    public String getDeviceCode() {
        return this.deviceCode;
    }

    /**
     * Builds the name shown to the user from the part before the last "_" and either the
     * value decoded from the first character after it or the device code.
     */
    public String getDisplayName() {
        String name = this.fullName;
        if (name == null || name.length() <= 0) {
            return this.fullName;
        }
        // An index of 0 or -1 means the name starts with "_" or has none, so the full name is
        // returned unchanged.
        int index = this.fullName.lastIndexOf("_");
        if (index <= 0) {
            return this.fullName;
        }
        String preName = this.fullName.substring(0, index);
        String subName = this.fullName.substring(index);
        Logger.verbose("ZY", "preName " + preName + ";subName " + subName);
        if (preName != null) {
            preName = preName.trim();
        }
        if (preName == null) {
            return subName;
        }
        try {
            // Takes the first byte of the default-charset encoding of the text after the last "_".
            // For example, "Tread _A" gives preName "Tread" and byte 65, so the result is
            // "Tread_65". A name ending in "_" has no such byte, so the index access throws and
            // the catch falls through to preName + subName.
            this.suffixIndex = HexUtils.unsignedValue(this.fullName.substring(index + 1).getBytes()[0]);
            if (this.suffixIndex > 0) {
                return preName + "_" + this.suffixIndex;
            }
            // Reached only when the decoded value is not positive; with no device code either,
            // control falls to the final return.
            if (this.deviceCode != null) {
                return preName + "_" + this.deviceCode;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return preName + subName;
    }

    public int getSignal() {
        return this.signal;
    }

    public String getFirmware() {
        return this.firmware;
    }

    public String firmware;

    public int getSuffixIndex() {
        return this.suffixIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the MAC address without colons.
     */
    public String getMacPlain() {
        String mac;
        // A null MAC is returned as null.
        String result = mac = this.mac;
        if (mac != null) {
            result = mac;
            if (mac.contains(":")) {
                result = this.mac.replaceAll(":", "");
            }
        }
        return result;
    }

    public String getFullName() {
        return this.fullName;
    }

    public boolean codeSet = false;

    public String getMac() {
        return this.mac;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCodeSet() {
        return this.codeSet;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setDeviceCode(String deviceCode) {
        Logger.verbose("ZY", "setDeviceCode " + deviceCode);
        this.deviceCode = deviceCode;
        // Marks the code as set even when the new value is null.
        this.codeSet = true;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    /**
     * True only when signal equals value and enabled is set.
     */
    public boolean isEnabledAt(int value) {
        return this.signal == value ? this.enabled : false;
    }

    public String getVendor() {
        return this.vendor;
    }

    @Override
    public boolean equals(Object object) {
        // An instance whose MAC is null equals nothing, not even itself; hashCode returns 0 for
        // it.
        if (!(object instanceof DeviceInfo)) return false;
        if (((DeviceInfo)object).getMac() == null) return false;
        if (!((DeviceInfo)object).getMac().equals(this.mac)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return this.mac == null ? 0 : this.mac.hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.fullName);
        parcel.writeString(this.mac);
        parcel.writeString(this.vendor);
        parcel.writeString(this.deviceCode);
        parcel.writeString(this.serialNumber);
        parcel.writeString(this.firmware);
        parcel.writeInt(this.signal);
    }

}
