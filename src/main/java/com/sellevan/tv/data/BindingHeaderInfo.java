/*
 * Single-field observable header whose title setter refreshes bound views.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BindingHeaderInfo extends BaseObservable {
    public String title;

    public BindingHeaderInfo(String title) {
        this.title = title;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Sends the notification even when the new title equals the old one.
        notifyPropertyChanged(53);
    }
}
