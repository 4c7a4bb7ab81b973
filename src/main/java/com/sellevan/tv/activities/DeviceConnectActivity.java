/*
 * Finds Bluetooth devices by scanning with BleSdk and lists them so the user can pick one to
 * connect. If the picked device is already connected and enabled, picking it starts training with
 * the course, sport mode and game address from the intent. Scans and connection requests are sent
 * as messages to a handler on its own thread: MSG_SEARCH runs startSearch and MSG_CONNECT hands a
 * device to the device manager. Scan results append devices not yet listed, while device manager
 * events arriving through onDeviceUpdated refresh, prepend or append rows. onResume registers with
 * the device manager and schedules a search, and onPause stops the scan and unregisters.
 */
package com.sellevan.tv.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ble.facade.BleSdk;
import app.bluetooth.listener.DeviceInfoListener;
import app.core.LoginManager;
import app.util.DeviceInfo2;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.listener.DeviceListener;

import com.cynora.pbj.bean.DeviceInfo;
import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.DevicesRecyclerAdapter;
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.databinding.AcDeviceConnectBinding;
import com.sellevan.tv.views.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：设备连接
 */
public class DeviceConnectActivity extends BaseActivity implements DeviceListener{
    /**
     * Message codes for the handler thread; postSearch keeps at most one MSG_SEARCH queued.
     */
    public static final int MSG_SEARCH = 0x0B;
    public static final int MSG_CONNECT = 0x0C;

    public AcDeviceConnectBinding binding;
    public final int mode = 0;
    /**
     * Backing list for the device rows; scan results and refreshDevice add to it, matching
     * existing entries by MAC.
     */
    public final List<DeviceInfo> devices = new ArrayList<>();
    public DevicesRecyclerAdapter adapter;
    //设备是否正在扫描
    public boolean searching = false;
    //设备类型
    public int type = 1;

    public final DeviceInfoListener  scanCallback = new DeviceInfoListener() {
        @Override
        public void onConnectionChanged(boolean result, int status) {
            // true shows the loading view. false with status 1 reports Bluetooth disabled, status
            // 9 reports that a scan is not finished, and any other status appears in an error
            // message.
            if(result){
                showLoading();
            }else if(status != 1){
                if(status == 9){
                    ToastHelper.showHint(getApplicationContext(),R.string.ble_scan_not_finish);
                }else{
                    ToastHelper.showHint(getApplicationContext(),getString(R.string.ble_search_error,status));
                }
            }else{
                ToastHelper.showHint(getApplicationContext(),R.string.ble_disable);
            }
        }

        //搜索结束回调
        @Override
        public void onDone() {
            // Clearing the flag lets the next MSG_SEARCH start a new scan.
            searching = false;
            binding.actionText.setText(R.string.search_device);
            hideLoading();
        }
        //发现设备回调
        @Override
        public void onDeviceInfo(DeviceInfo info) {
            LogUtils.logVerbose("TvLog","deviceFound "+info.getFullName());
            // Matching by getMac means a device reported again during a scan is ignored, so there
            // is one row per address.
            boolean founded = false;
            for (DeviceInfo dev:devices) {
                if(dev.getMac().equals(info.getMac())){
                    founded = true;
                    break;
                }
            }
            if(!founded){
                devices.add(info);
                updateDeviceList();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.ac_device_connect);
        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Coarse location is requested at runtime on Android 6.0 and later; request code 0 is
            // checked in onRequestPermissionsResult.
            if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},0);
            }
        }
    }

    private void initViews(){
        loadingView = binding.loadingView;
        binding.setHandler(this);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.deviceList.setLayoutManager(layoutManager);
        SpacesItemDecoration decoration=new SpacesItemDecoration(0,
                getResources().getDimensionPixelSize(R.dimen.value_25));
        binding.deviceList.addItemDecoration(decoration);
        binding.deviceList.setHasFixedSize(false);
        binding.deviceList.setNestedScrollingEnabled(false);
        binding.deviceList.setFocusable(false);

        type = getIntent().getIntExtra("dev_type",1);
        // Course, sport mode and game address are only passed on to startTraining when a connected
        // device is picked.
        mCourse = (BindingCourse) getIntent().getSerializableExtra("course");
        mSportMode = getIntent().getIntExtra("sport_mode", 2);
        mGameUrl = getIntent().getStringExtra("gameUrl");
        //初始化线程
        handlerThread = new HandlerThread("DeviceConnect");
        //开启线程
        handlerThread.start();
        //创建子线程的handler，用子线程的looper，进行初始化，在回调的返回子线程处理消息。
        handler = new Handler(handlerThread.getLooper(), new MessageCallback());
        // The list gets its adapter now, so device events that come before the first search
        // result can already update it.
        updateDeviceList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so device updates reach this screen only while
        // it is in front.
        LoginManager.instance(null).getDeviceManger().addListener(this);
        scheduleSearch();
    }

    private void scheduleSearch(){
        // Any running scan is stopped first. The new search is posted with a 100 ms delay through
        // the single MSG_SEARCH slot.
        BleSdk.getInstance().stopScan();
        postSearch(100L);
    }

    private void startSearch(){
        // A search message arriving while a scan runs is dropped, including presses of the search
        // button.
        if(searching){
            return;
        }
        searching = true;
        // startSearch runs on the handler thread, so the list backing the adapter and the views
        // must be updated on the UI thread.
        runOnUiThread(() -> {
            // The list restarts from the device manager's last device, so that device stays listed
            // even if the scan does not find it.
            devices.clear();
            DeviceInfo device = LoginManager.instance(null).getDeviceManger().getLastDevice();
            if(device != null){
                devices.add(device);
            }
            updateDeviceList();
            binding.actionText.setText(R.string.dev_searching);
        });
        String brand = DeviceInfo2.getBrand();
        LogUtils.logDebug("TvLog","brand+++++"+brand);
        // One brand string gets different scan arguments and 10000 instead of 30000 as the last
        // number.
        if(brand != null && brand.equals("TCL")){
            BleSdk.getInstance().startScan(
                    1, 1, 10000L, scanCallback
            );
        }else{
            BleSdk.getInstance().startScan(1, null, 30000L, scanCallback);
        }
    }

    private void updateDeviceList(){
        LogUtils.logDebug("TvLog","updateDeviceList+++++"+devices.size());
        // The first call creates and attaches the adapter; later calls hand it the same list to
        // redraw.
        if(adapter == null){
            adapter = new DevicesRecyclerAdapter(this, devices, R.layout.item_device, 11);
            adapter.setFocusListener(this);
            binding.deviceList.setAdapter(adapter);
        }else{
            adapter.replaceItems(devices,binding.deviceList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopSearch acts only while a scan is flagged as running.
        stopSearch();
        LoginManager.instance(null).getDeviceManger().removeListener(this);
    }

    public class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run too.
            switch (msg.what){
                case MSG_SEARCH:
                    startSearch();
                    break;
                case MSG_CONNECT:
                    DeviceInfo device = (DeviceInfo) msg.obj;
                    // The connect call runs on the handler thread, not the UI thread.
                    LoginManager.instance(null).getDeviceManger().connect(device);
                    break;
            }
            return false;
        }
    }

    private void stopSearch(){
        if(searching){
            searching = false;
            binding.actionText.setText(R.string.search_device);
            hideLoading();
            BleSdk.getInstance().stopScan();
        }
    }

    @Override
    public void onItemSelected(Object item) {
        if(!(item instanceof View)){
            return;
        }
        int id = ((View)item).getId();
        switch (id){
            case R.id.tv_search:
                postSearch(0L);
                break;
        }
    }

    @Override
    public void onItemChanged(Object item, Object data) {
        if(!(item instanceof View)){
            return;
        }
        int id = ((View)item).getId();
        switch (id){
            case R.id.cl_device_root:
                // The scan is stopped before connecting or leaving, so results no longer change
                // the list.
                stopSearch();
                DeviceInfo device = (DeviceInfo) data;
                DeviceInfo connectedDevice = LoginManager.instance(null).getDeviceManger().getLastDevice();
                LogUtils.logDebug("TvLog","click item connectedDevice:"+(connectedDevice == null ? null : connectedDevice.getFullName())
                        +";" + device.getFullName()+";"+(connectedDevice == null ? false : connectedDevice.isEnabledAt(1)) );
                // Devices are compared by plain MAC. The same device, if enabled at 1, starts
                // training and closes this screen; if not enabled, nothing happens. Any other
                // device is sent to be connected.
                if(connectedDevice != null && device.getMacPlain().equals(connectedDevice.getMacPlain())){
                    if(connectedDevice.isEnabledAt(1)){//跳转
                        LoginManager.instance(null).getTrainingManager().startTraining(this, mCourse, mSportMode, mGameUrl , true,false,null);
                        finish();
                    }
                }else{

                    // A queued connect for an earlier pick is dropped, so only the latest choice
                    // is sent.
                    handler.removeMessages(MSG_CONNECT);
                    Message msg = handler.obtainMessage(MSG_CONNECT, device);
                    handler.sendMessage(msg);

                }
                break;
        }
    }

    public Handler handler;
    public HandlerThread handlerThread;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely stops the looper after messages already due; delayed ones, such as a pending
        // search, are dropped.
        handlerThread.quitSafely();
        devices.clear();
        handlerThread = null;
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDeviceUpdated(int i, DeviceInfo deviceInfo) {
        LogUtils.logDebug("TvLog","onStateChanged++++state="+i+":"+deviceInfo);
        if(deviceInfo != null){
            refreshDevice(i, deviceInfo);
        }
    }

    private void refreshDevice(int i,DeviceInfo deviceInfo){
        // State 1 redraws the whole list. Other states refresh the matching row, or add an unknown
        // device: state 2 at the top, state 0 at the end, any other value not at all.
        if(1 == i){
            adapter.notifyDataSetChanged();
            return;
        }
        for (DeviceInfo dev:devices) {
            // Matched by getMacPlain here, while scan results are matched by getMac.
            if(deviceInfo != null && dev.getMacPlain().equals(deviceInfo.getMacPlain())){
                int index = devices.indexOf(dev);
                adapter.refreshItem(index,binding.deviceList);
                return;
            }
        }
        LogUtils.logDebug("TvLog","refreshDevice++++add:"+i+";"+(deviceInfo != null ? deviceInfo.getFullName() : "null")+";"+devices.size());
        if(2 == i){//放在首位
            devices.add(0,deviceInfo);
            adapter.insertItem(deviceInfo,0,binding.deviceList);
        }else if(i == 0){//追加到末尾
            // The insert position is the size before the add, which is the index the new device
            // gets.
            adapter.insertItem(deviceInfo,devices.size(),binding.deviceList);
            devices.add(deviceInfo);
        }
    }

    private void postSearch(long i){
        // Removing a pending search first makes repeated calls restart the delay instead of
        // queueing several scans.
        if(handler.hasMessages(MSG_SEARCH)){
            handler.removeMessages(MSG_SEARCH);
        }
        if(i == 0L){
            handler.sendEmptyMessage(MSG_SEARCH);
        }else{
            handler.sendEmptyMessageDelayed(MSG_SEARCH, i);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result, as when the request is cancelled, counts as refused and closes the
        // screen.
        if(requestCode == 0 && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)){
            LogUtils.logDebug("TvLog","onRequestPermissionsResult not granted");
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is logged before normal dispatch.
        LogUtils.logDebug("TvLog","dispatchKeyEvent event:"+event.getAction()+";"+event.getKeyCode());
        return super.dispatchKeyEvent(event);
    }


    public BindingCourse mCourse;
    public int mSportMode;
    public String mGameUrl;
}
