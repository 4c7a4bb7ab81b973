/*
 * A Boolean LiveData that overrides postValue and setValue as public, so code outside a LiveData
 * subclass can change its value.
 */
package com.sellevan.tv.global;

import androidx.lifecycle.LiveData;

public class StatusLiveData extends LiveData<Boolean> {

    @Override
    public void postValue(Boolean value) {
        super.postValue(value);
    }

    @Override
    public void setValue(Boolean value) {
        super.setValue(value);
    }
}
