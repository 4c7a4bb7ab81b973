/*
 * Binds the list of known devices. Each row shows the device name and MAC address. A connected
 * icon marks the device DeviceManager reports as the last device, and a rotating wait icon marks
 * the active device while there is no last device. Clicks are forwarded to focusListener with the
 * row's DeviceInfo.
 */
package com.sellevan.tv.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.databinding.ViewDataBinding;

import app.core.DeviceManager;
import app.core.LoginManager;

import com.cynora.pbj.bean.DeviceInfo;
import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.databinding.ItemDeviceBinding;

import java.util.List;
import java.util.Locale;

/**
 * 设备列表
 */
public class DevicesRecyclerAdapter extends BindingRecyclerAdapter<DeviceInfo> {

    public DevicesRecyclerAdapter(Context context, List<DeviceInfo> list, int layoutId, int modelVariableId) {
        super(context, list, layoutId, modelVariableId);
        setFocusEnabled(false);
    }

    @Override
    public void bindItem(ViewDataBinding binding, DeviceInfo data, int position) {
        ItemDeviceBinding b = (ItemDeviceBinding) binding;

        b.rootLayout.setOnFocusChangeListener(this);
        b.rootLayout.setOnClickListener(v -> {
            if (focusListener != null) {
                focusListener.onItemChanged(v, data);
            }
        });

        // Returns early when the hosting activity is finishing or destroyed, so the position tag
        // at the end is not set in that case.
        Context context = binding.getRoot().getContext();
        if (context instanceof BaseActivity) {
            Activity activity = (BaseActivity)context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        DeviceManager deviceManger = LoginManager.instance(null).getDeviceManger();
        DeviceInfo lastDevice = deviceManger.getLastDevice();

        b.tvDeviceName.setText(String.format(Locale.getDefault(), context.getString(R.string.device_name), data.getFullName(), data.getMacPlain()));
        // The last device is matched with DeviceInfo.equals, while the active device below is
        // matched by comparing MAC strings.
        if (lastDevice != null && lastDevice.equals(data)) {
            b.ivConnected.setVisibility(View.VISIBLE);
            // The animation is cleared before hiding, because a recycled row may still be running
            // the spinner from an earlier item.
            b.ivWait.clearAnimation();
            b.ivWait.setVisibility(View.GONE);
        } else {
            b.ivConnected.setVisibility(View.GONE);
            DeviceInfo activeDevice = deviceManger.getActiveDevice();
            if (lastDevice == null && activeDevice != null && activeDevice.getMac() != null && activeDevice.getMac().equals(data.getMac())) {
                b.ivWait.setVisibility(View.VISIBLE);
                // A new rotation is loaded on each bind, with a linear interpolator so it turns at
                // a constant speed.
                Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
                hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
                b.ivWait.startAnimation(hyperspaceJumpAnimation);
            } else {
                b.ivWait.clearAnimation();
                b.ivWait.setVisibility(View.GONE);
            }
        }
        b.rootLayout.setTag(position);
    }
}
