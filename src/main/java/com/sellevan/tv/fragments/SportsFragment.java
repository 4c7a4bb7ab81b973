/*
 * Training page with start and connect buttons; its layout gets this fragment as its handler.
 * Start asks the training manager from LoginManager to begin, and connect opens
 * DeviceConnectActivity. The PlaybackListener index callbacks continue the flow; this fragment
 * passes itself as that listener to TwoButtonDialog and to the start button's startTraining call.
 * onPauseIndex(0) either opens the Bluetooth search dialog or asks the system to enable Bluetooth,
 * and request code 1000 brings that answer to onActivityResult.
 */
package com.sellevan.tv.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.ble.facade.BleSdk;
import app.core.LoginManager;
import app.dialog.TwoButtonDialog;
import app.listener.PlaybackListener;
import app.util.ToastHelper;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.DeviceConnectActivity;
import com.sellevan.tv.databinding.ViewSportsBinding;

public class SportsFragment extends PageFragment implements PlaybackListener {
    private void showBleSearchDialog() {
        // The dialog reports back through the PlaybackListener methods below.
        TwoButtonDialog dialog = new TwoButtonDialog(getActivity(),
                getString(R.string.ble_search_hint), getString(R.string.confirm_yes), getString(R.string.cancel_no));
        dialog.setPosition(1);
        dialog.setCallback(this);
        dialog.show();
    }

    @Override
    public void onItemSelected(Object item) {
        if (!(item instanceof View)) {
            return;
        }
        int id = ((View) item).getId();
        if (id == R.id.tv_start) {
            LoginManager.instance(null).getTrainingManager().startTraining(getActivity(), true, false, this);
        } else if (id == R.id.tv_connect) {
            Intent intent = new Intent(getActivity(), DeviceConnectActivity.class);
            intent.putExtra("sport_mode", 2);
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onPlayIndex(int index) {
        // A detached fragment has no activity to show a hint or start training from.
        if (null == getActivity()) {
            return;
        }
        // Index 0 only shows the ble_disable hint; index 1 starts training with no listener.
        if (index == 0) {
            ToastHelper.showHint(getActivity().getApplicationContext(), R.string.ble_disable);
        } else if (index == 1) {
            LoginManager.instance(null).getTrainingManager().startTraining(getActivity(), true, false, null);
        }
    }

    @Override
    public void onPauseIndex(int index) {
        if (index == 0) {
            // When BleSdk reports Bluetooth available a device search is confirmed first;
            // otherwise the system enable request is started with code 1000.
            if (BleSdk.getInstance().isAvailable()) {
                showBleSearchDialog();
            } else {
                ///弹出蓝牙开启确认框
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1000);
            }
        } else if (index == 1) {
            // Same call as an approved enable request in onActivityResult, with the third flag
            // true.
            LoginManager.instance(null).getTrainingManager().startTraining(getActivity(), true, true, null);
        }
    }

    @Override
    public void onRemoveIndex(int index) {
    }

    @Override
    public boolean consumesBack() {
        return true;
    }

    @Override
    public void requestContentFocus() {
        ((ViewSportsBinding) binding).extraText.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result can arrive after the fragment detaches; without a context nothing is started
        // or shown.
        Context context = getContext();
        if (null == context) {
            return;
        }

        // 1000 matches the enable request in onPauseIndex; a refusal shows the same ble_disable
        // hint as onPlayIndex(0).
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                LoginManager.instance(null).getTrainingManager().startTraining(context, true, true, null);
            } else {
                ToastHelper.showHint(context.getApplicationContext(), R.string.ble_disable);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewSportsBinding guide = DataBindingUtil.inflate(inflater, R.layout.view_sports, container, false);
        // binding must be set before super.onCreateView returns its root.
        binding = guide;
        guide.setHandler(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Other ids leave focused unchanged.
        switch (view.getId()) {
            case R.id.tv_start:
            case R.id.tv_connect:
                // Only the two buttons update focused, which isFocused2 reports.
                focused = b;
        }
    }
}
