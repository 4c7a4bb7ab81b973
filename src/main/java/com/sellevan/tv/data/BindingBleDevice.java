/*
 * Data-binding holder for a device entry with address, name and rssi. The address and rssi setters
 * notify observers, while name is a bare public field with no accessor or notification.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BindingBleDevice extends BaseObservable {
    public String address;
    public String name;
    public int rssi = 0;

    public BindingBleDevice(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }

    public void setAddress(String address) {
        this.address = address;
        // The integer must equal the id the binding library generated for the bound property.
        // Otherwise views bound to address will not refresh.
        notifyPropertyChanged(12);
    }

    @Bindable
    public String getAddress() {
        return address;
    }


    @Bindable
    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
        notifyPropertyChanged(4);
    }
}
