/*
 * Hosts a TV home screen where a TabLayout bound to a ViewPager2 switches between pre-built
 * PageFragment pages, and routes D-pad and back keys between the tab strip and the current page's
 * content. The shared cursor is curTabPos. onFocusChange sets it when a tab view gains focus.
 * dispatchKeyEvent, refreshDeviceName and forwardEventToFragment read it and act only once it lies
 * in range. The first onResume shows a privacy dialog or, after a delay, checks runtime
 * permissions. When permissions settle, it may run an update check and start a BLE scan that binds
 * the saved device once that device is seen.
 */
package com.sellevan.tv.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.bluetooth.listener.DeviceInfoListener;
import app.ble.facade.BleSdk;
import app.core.LoginManager;
import app.data.DictData;
import app.data.PageResult;
import app.data.UserInfo;
import app.dialog.PrivacyDialog;
import app.dialog.TwoButtonDialog;
import app.listener.PlaybackListener;
import app.storage.PreferencesProviderClient;
import app.util.DeviceInfo2;
import app.util.LogUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.cynora.pbj.bean.DeviceInfo;
import com.sellevan.tv.R;
import com.sellevan.tv.SportsApplication;
import com.sellevan.tv.databinding.AcMainBinding;
import com.sellevan.tv.fragments.CoursesFragment;
import com.sellevan.tv.fragments.EventsFragment;
import com.sellevan.tv.fragments.GameFragment;
import com.sellevan.tv.fragments.MineFragment;
import com.sellevan.tv.fragments.PageFragment;
import com.sellevan.tv.fragments.SocialFragment;
import com.sellevan.tv.fragments.SportsFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the focus listener for every tab view and the pager's RecyclerView, as the
 * tab-selection listener, as the BleSdk scan callback, and as the callback given to the quit
 * dialog, whose onPauseIndex exits the app.
 */
public class MainActivity extends BaseActivity implements View.OnFocusChangeListener, TabLayout.OnTabSelectedListener, DeviceInfoListener, PlaybackListener {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult handles every result
     * without checking it.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x04;
    private AcMainBinding binding;

    private TabLayoutMediator tabLayoutMediator;
    /**
     * Position of the tab that last took focus, -1 until the first tab focus; TabLayout.getTabAt
     * returns null for -1, so highlightTab ignores it.
     */
    private int curTabPos = -1;
    /**
     * One page per tab in position order; the pager adapter returns these same instances, so the
     * focus and key helpers call straight into them.
     */
    private final List<PageFragment> fragments = new ArrayList<>();
    private String[] tabTitles;

    private boolean permissionsGranted = false;
    /**
     * Set in onCreate and cleared by the first onResume, so the privacy and permission flow runs
     * once per activity instance.
     */
    private boolean first = false;
    private TwoButtonDialog dialog = null;
    private PrivacyDialog permissionDialog;
    /**
     * True while a scan started by bindDeviceIfMissing is outstanding; onDone or a match in
     * onDeviceInfo clears it, so scans do not overlap.
     */
    private boolean query = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_main);

        first = true;

        // setupTabs needs the binding from the line above, and it fills tabTitles, which
        // getTabCount reads.
        setupTabs();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregisters this activity as tab listener and unhooks the mediator from the tab strip
        // and pager.
        binding.tlNav.removeOnTabSelectedListener(this);
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LogUtils.logDebug("wbj", "ac onFocusChange+++++view=" + view + " hasFocus=" + hasFocus + " curTabPos=" + curTabPos);

        if (hasFocus) {
            if (view instanceof TabLayout.TabView) {

                // Tab views carry their position as a tag, set in the TabLayoutMediator callback.
                int newPos = (int) view.getTag();
                // A jump is a move of more than one tab, e.g. from curTabPos 1 to newPos 4
                // (difference 3), or the first focus from -1 to 1 (difference 2); moving from 2 to
                // 3 is not a jump.
                boolean isJump = Math.abs(newPos - curTabPos) > 1; // Did we jump?

                // On a jump the target page may pull focus back into its content; if it does,
                // curTabPos and the selected tab stay unchanged.
                if (isJump && fragments.get(newPos).tryRestoreFocus()) {
                    return;
                }
                if (isJump)
                    highlightTab(binding.tlNav.getTabAt(curTabPos), false);
                curTabPos = newPos;
                // Selecting the tab lets the mediator move the pager, and it fires onTabUnselected
                // for the old tab, which hides the top bar and clears that tab's highlight.
                binding.tlNav.selectTab(binding.tlNav.getTabAt(curTabPos));

                // The top bar was just hidden by onTabUnselected; it is shown again only for pages
                // whose consumesBack is true.
                if (fragments.get(curTabPos).consumesBack()) {
                    setTopBarVisible(true);
                }
            } else if (curTabPos >= 0 && curTabPos < getTabCount()) {
                highlightTab(binding.tlNav.getTabAt(curTabPos), true);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A re-delivered intent can move focus to the tab in its "tab" extra; -1 or any value
        // outside the tab range is ignored.
        int tabPos = intent.getIntExtra("tab", -1);
        LogUtils.logDebug("wbj", "onNewIntent++++tabPos:" + tabPos);

        if (tabPos >= 0 && tabPos < getTabCount()) {
            focusTab(tabPos);
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume only: if the privacy prompt is not recorded as shown, the dialog is
        // shown, and one of its callbacks runs checkPermissions; otherwise checkPermissions is
        // posted on the root view with a 2000 ms delay.
        if (first) {
            first = false;
            if (!PreferencesProviderClient.isPrivacyShown(getApplicationContext(), false)) {
                showPermissionDialog();
            } else {
                binding.getRoot().postDelayed(this::checkPermissions, 2 * 1000);
            }
        }
        // Device type values are reloaded on every resume while missing; only a non-empty response
        // stores them.
        if (LoginManager.instance(null).getDeviceTypeValue() == null) {
            loadDeviceTypes();
        }
        refreshDeviceName();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        LogUtils.logDebug("wbj", "onTabReselected+++++pos=" + tab.view.getTag());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LogUtils.logDebug("wbj", "onTabSelected+++++pos=" + tab.view.getTag() + ":" + tab.view.isFocusableInTouchMode() + ";" + tab.view.isInTouchMode() + ";" + tab.view.isFocused());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LogUtils.logDebug("wbj", "onTabUnselected+++++pos=" + tab.view.getTag() + ":" + tab.view.isFocusableInTouchMode() + ";" + tab.view.isInTouchMode() + ";" + tab.view.isFocused());

        // Any deselection hides the device bar; onFocusChange shows it again for pages that need
        // it.
        setTopBarVisible(false);
        highlightTab(tab, false);
    }

    private boolean isTabFocused(TabLayout.Tab tab) {
        // Focus may sit on the tab view or on the title TextView in its custom layout; either
        // counts as the tab being focused.
        return tab != null && (tab.view.isFocused() || (tab.getCustomView() != null && tab.getCustomView().findViewById(R.id.tv_tab_title).isFocused()));
    }

    /**
     * Focuses the tab. If its page has content, it posts a step that highlights the tab and hands
     * focus to the page; that posted step reads curTabPos when it runs, not tabPos.
     */
    private void focusTabAndActivate(int tabPos) {
        if (tabPos < 0 || tabPos >= getTabCount()) {
            return;
        }

        TabLayout.Tab tab = binding.tlNav.getTabAt(tabPos);
        if (tab != null && !tab.view.isFocused()) {
            highlightTab(binding.tlNav.getTabAt(curTabPos), false);
            tab.view.requestFocus();

            if (fragments.get(tabPos).hasContent()) {
                tab.view.post(() -> {
                    highlightTab(tab, true);
                    fragments.get(curTabPos).requestContentFocus();
                });
            }
        }
    }

    /**
     * Only asks for focus; curTabPos, tab selection and the top bar follow from onFocusChange when
     * the tab view actually takes focus.
     */
    private void focusTab(int tabPos) {
        if (tabPos < 0 || tabPos >= getTabCount()) {
            return;
        }

        TabLayout.Tab tab = binding.tlNav.getTabAt(tabPos);
        if (tab != null && !tab.view.isFocused()) {
            highlightTab(binding.tlNav.getTabAt(curTabPos), false);
            tab.view.requestFocus();
        }
    }

    public void selectPreviousTab() {
        // At the first tab this passes -1, and focusTab ignores it; selectNextTab past the last
        // tab is ignored the same way.
        focusTab(curTabPos - 1);
    }

    public void selectNextTab() {
        focusTab(curTabPos + 1);
    }

    private void checkAppUpdate() {

        SportsApplication app = (SportsApplication) getApplication();
        // The app version is narrowed to int before being passed to the update check.
        int versionCode = (int) app.getAppVersion();

        if (LoginManager.instance(null).isUpdateEnable()) {
            LoginManager.instance(null).updateCheck(versionCode);
        }
    }

    private void loadDeviceTypes() {
        // Names come from a local string array, and the server's dictionary then maps each name to
        // a number by label.
        LoginManager.instance(null).setDeviceTypeName(getResources().getStringArray(R.array.device_type));
        ApiRequests.getByKeyword("deviceType", new ResultObserver<PageResult<DictData>>()
        {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the subscription in the inherited disposable field.
                disposable = d;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }

            @Override
            public void onSuccess(PageResult<DictData> rsp) {
                hideLoading();
                if (null != rsp && null != rsp.getList() && rsp.getList().size() > 0) {

                    // Example: titles {A, B} with response entries B→7 and A→3 give values {3, 7}.
                    // A title with no matching label keeps 0. A non-numeric value or null label is
                    // logged, and later entries are still tried.
                    String[] titles = LoginManager.instance(null).getDeviceTypeName();
                    int[] values = new int[titles.length];
                    for (int i = 0; i < titles.length; i++) {
                        for (DictData data : rsp.getList()) {
                            try {
                                if (data.getLabel().equals(titles[i])) {
                                    values[i] = Integer.parseInt(data.getValue());
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    LoginManager.instance(null).setDeviceTypeValue(values);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
            }
        });

    }

    private DeviceInfo loadSavedDevice() {
        // The last device is stored as JSON; null or empty text gives null, otherwise Gson
        // rebuilds the DeviceInfo.
        String devJson = PreferencesProviderClient.getLastDevice(getApplicationContext(), null);
        if (!TextUtils.isEmpty(devJson)) {
            return new Gson().fromJson(devJson, DeviceInfo.class);
        }
        return null;
    }

    private int getTabCount() {
        // Two tabs unless updates are enabled, then one per entry of R.array.tabs; with five
        // titles that is 2 with the flag off and 5 with it on.
        int count = 2;
        if (LoginManager.instance(null).isUpdateEnable()) {
            count = tabTitles.length;
        }
        return count;
    }

    private void connectSavedDevice() {
        // A scan starts only when a saved device exists; onDeviceInfo compares the scan results
        // against it.
        if (loadSavedDevice() != null) {
            bindDeviceIfMissing();
        }
    }

    private void setupViewPager() {

        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            @NonNull
            public Fragment createFragment(int position) {
                // Returns the pre-built instance for the position instead of creating a new
                // fragment.
                int pos = position % getTabCount();

                return fragments.get(pos);
            }

            @Override
            public int getItemCount() {
                return getTabCount();
            }

            @Override
            public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                // The pager's RecyclerView never takes focus itself, but it still reports its
                // focus changes to onFocusChange.
                recyclerView.setFocusable(false);
                recyclerView.setOnFocusChangeListener(MainActivity.this);
                super.onAttachedToRecyclerView(recyclerView);
            }

        };
        binding.pager.setAdapter(fragmentStateAdapter);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                LogUtils.logDebug("wbj", "onPageScrollStateChanged+++++++++" + state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtils.logDebug("wbj", "onPageSelected+++++++++" + position + " curTabPos=" + curTabPos);

            }
        });

    }

    private void createFragments() {
        // tabTitles must be loaded before getTabCount, which reads its length when updates are
        // enabled.
        tabTitles = getResources().getStringArray(R.array.tabs);
        int tabCount = getTabCount();
        for (int i = 0; i < tabCount; i++) {
            // Positions 0 to 4 map to fixed page types; any further position gets a
            // SocialFragment.
            switch (i) {
                case 0: {
                    fragments.add(new MineFragment());
                    break;
                }
                case 1: {
                    fragments.add(new GameFragment());
                    break;
                }
                case 2: {
                    fragments.add(new SportsFragment());
                    break;
                }
                case 3: {
                    fragments.add(new CoursesFragment());
                    break;
                }
                case 4: {
                    fragments.add(new EventsFragment());
                    break;
                }
                default: {
                    fragments.add(new SocialFragment());
                    break;
                }
            }
        }
    }

    private void setupTabs() {
        // Hands the inherited loading view its target, which hideLoading in loadDeviceTypes uses.
        loadingView = binding.lvLoading;

        createFragments();

        // Initial tab comes from the launching intent, defaulting to 1.
        int tabPos = getIntent().getIntExtra("tab", 1);


        // Neither the strip nor the pager takes focus; focus goes to the individual tab views,
        // whose listener drives navigation.
        binding.tlNav.setFocusable(false);
        binding.pager.setFocusable(false);
        // An offscreen limit equal to the tab count keeps every page alive while it is off screen.
        binding.pager.setOffscreenPageLimit(getTabCount());
        binding.tlNav.addOnTabSelectedListener(this);
        setupViewPager();

        tabLayoutMediator = new TabLayoutMediator(binding.tlNav, binding.pager, (tab, position) -> {
            tab.view.setOnFocusChangeListener(this);
            // Focusable in touch mode lets requestFocus on a tab view succeed in touch mode too.
            tab.view.setFocusableInTouchMode(true);
            tab.view.setTag(position);
            tab.setCustomView(R.layout.item_tab);

            if (tab.getCustomView() != null) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if (textView != null) {
                    textView.setTag(position);
                    textView.setText(tabTitles[position]);

                    // During the first attach curTabPos is still -1, so no title starts selected.
                    if (position == curTabPos) {
                        textView.setSelected(true);
                    }
                }
            }
        });
        tabLayoutMediator.attach();

        if (tabPos >= 0 && tabPos < getTabCount()) {
            // Focus is requested, not selection; curTabPos is set only when the tab view actually
            // receives focus.
            focusTab(tabPos);
        }
    }

    /**
     * Check required permissions. It is a Android 6.0+ feature.
     */
    private void checkPermissions() {
        // The three permissions are checked one by one and only missing ones are requested. With
        // none missing, or below Android 6.0, it goes straight to the update check and
        // saved-device connection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            LogUtils.logDebug("wbj", "1++++++++++permissionList.size()=" + permissionList.size());
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            LogUtils.logDebug("wbj", "++++++++++permissionList.size()=" + permissionList.size());
            if (permissionList.size() != 0) {

                requestPermissions(permissionList.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            } else {
                permissionsGranted = true;

                checkAppUpdate();
                connectSavedDevice();
            }
        } else {
            permissionsGranted = true;

            checkAppUpdate();
            connectSavedDevice();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.logDebug("wbj", "onRequestPermissionsResult+++++++" + Arrays.toString(grantResults));
        // Storage permission alone decides the update check. It runs if storage was not requested,
        // or if its result is anything but denied. Example: {storage, coarse} with results
        // {granted, denied} runs the update check, then stops at the denied entry below.
        int writeExternalPos = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                writeExternalPos = i;
                break;
            }
        }

        if (writeExternalPos < 0 || (grantResults.length > writeExternalPos && grantResults[writeExternalPos] != PackageManager.PERMISSION_DENIED)) {
            checkAppUpdate();
        }

        // A denied result clears permissionsGranted, but connectSavedDevice is attempted in both
        // outcomes.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                permissionsGranted = false;
                connectSavedDevice();
                return;
            }
        }
        permissionsGranted = true;
        connectSavedDevice();
    }

    private void highlightTab(TabLayout.Tab tab, boolean highlight) {
        if (tab != null && tab.getCustomView() != null) {
            // The title color switches between the focus color and the idle color; the custom
            // layout must contain tv_tab_title.
            int color = ContextCompat.getColor(this, highlight ? R.color.color_focus : R.color.color_dark_white_f0);

            TextView title = tab.getCustomView().findViewById(R.id.tv_tab_title);
            title.setTextColor(color);
        }

    }

    private void bindDeviceIfMissing() {

        // Skip when a device is already bound or a scan is still running.
        if (LoginManager.instance(null).getDeviceManger().getBoundDevice() == null && !query) {
            // Marks a scan as running before it starts, so a second call returns early.
            query = true;
        } else {
            return;
        }

        // The device brand picks a different second scan argument; results come to onDeviceInfo
        // and the end of the scan to onDone.
        String brand = DeviceInfo2.getBrand();
        if (brand != null && brand.equals("TCL")) {
            BleSdk.getInstance().startScan(1, 1, null, this);
        } else {
            BleSdk.getInstance().startScan(1, null, null, this);
        }
    }

    @Override
    public void onDeviceInfo(DeviceInfo deviceInfo) {
        // Each scanned device is compared with the saved one by plain MAC.
        DeviceInfo d = loadSavedDevice();
        if (deviceInfo != null && d != null && deviceInfo.getMacPlain().equals(d.getMacPlain())) {
            // Once the device matches, the scan is stopped. A device bound in the meantime is not
            // replaced.
            DeviceInfo dm = LoginManager.instance(null).getDeviceManger().getBoundDevice();
            BleSdk.getInstance().stopScan();
            if (dm == null) {
                LoginManager.instance(null).getDeviceManger().setBoundDevice(d);
            }
            query = false;
        }
    }

    @Override
    public void onDone() {
        // The scan finished, so bindDeviceIfMissing may start another.
        query = false;
    }

    @Override
    public void onConnectionChanged(boolean start, int duration) {
    }

    public void refreshDeviceName() {
        LogUtils.logDebug("wbj", "refreshDeviceName++++" + curTabPos);
        // The device name is shown only for a page whose consumesBack is true, the same condition
        // that makes onFocusChange show the bar.
        if (curTabPos >= 0 && curTabPos < getTabCount() && fragments.get(curTabPos).consumesBack()) {
            DeviceInfo deviceInfo = LoginManager.instance(null).getDeviceManger().getLastDevice();
            LogUtils.logDebug("wbj", "refreshDeviceName++++++++" + (deviceInfo == null ? "null" : deviceInfo.getFullName()));
            // Fills the current_device format with the last device's full name, or the no-connect
            // text when there is none.
            String current = String.format(Locale.getDefault(), getString(R.string.current_device), deviceInfo == null ? getString(R.string.no_connect) : deviceInfo.getFullName());
            SpannableString spannableString = new SpannableString(current);
            // Colors from character index 5 to the end; setSpan needs the formatted text to be at
            // least 5 characters long.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD0000")), 5, current.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvCurDevice.setText(spannableString);
        }

    }

    private void showQuitDialog() {

        // The quit dialog is created once and reused on later back presses.
        if (dialog == null) {
            dialog = new TwoButtonDialog(this, getString(R.string.quit), getString(R.string.sure), getString(R.string.cancel));
            dialog.setCallback(this);
        }
        dialog.show();
    }

    @Override
    public void onPlayIndex(int index) {
    }

    @Override
    public void onPauseIndex(int index) {
        ((SportsApplication) getApplication()).exitApp();
    }

    @Override
    public void onRemoveIndex(int index) {
    }

    private void showPermissionDialog() {
        if (permissionDialog == null) {
            // Two of the privacy dialog's callbacks exit the app; onPauseIndex continues to
            // checkPermissions.
            permissionDialog = new PrivacyDialog(this, new PlaybackListener() {
                @Override
                public void onPlayIndex(int index) {
                    ((SportsApplication) getApplication()).exitApp();
                }

                @Override
                public void onPauseIndex(int index) {
                    checkPermissions();
                }

                @Override
                public void onRemoveIndex(int index) {
                    ((SportsApplication) getApplication()).exitApp();
                }
            });
        }

        // A second call while the dialog is open does not show it again.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Until a tab has taken focus, curTabPos is -1 and every key is reported unhandled without
        // reaching super.
        if (curTabPos < 0 || curTabPos >= getTabCount()) {
            return false;
        }
        int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Key-up of back goes to super; on key-down the page may consume back by scrolling
                // to its top, and only otherwise does the quit dialog open.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return super.dispatchKeyEvent(event);
                }
                if (fragments.get(curTabPos).scrollToTopIfNeeded()) {
                    return true;
                }
                if (dialog == null || !dialog.isShowing()) {
                    showQuitDialog();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return super.dispatchKeyEvent(event);
                }

                TabLayout.Tab tab = binding.tlNav.getTabAt(curTabPos);
                // Up from content returns focus to the tab when the page's isFocused2 says so;
                // otherwise a page with content handles it.
                if (tab != null && !tab.view.isFocused()) {
                    // Content is focused. See if we need to restore focus.
                    if (fragments.get(curTabPos).isFocused2()) {

                        highlightTab(tab, false);
                        tab.view.requestFocus();
                        return true;
                    } else if (fragments.get(curTabPos).hasContent()) {
                        return fragments.get(curTabPos).handleKeyEvent(event);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return super.dispatchKeyEvent(event);
                }

                tab = binding.tlNav.getTabAt(curTabPos);
                // Down from the focused tab moves into content. It is consumed even when the page
                // has none, so focus stays on the tab.
                if (isTabFocused(tab)) {
                    if (fragments.get(curTabPos).hasContent()) {
                        highlightTab(tab, true);
                        fragments.get(curTabPos).requestContentFocus();
                    }
                    return true;
                } else if (fragments.get(curTabPos).hasContent()) {
                    return fragments.get(curTabPos).handleKeyEvent(event);
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                tab = binding.tlNav.getTabAt(curTabPos);
                if (tab != null && tab.view.isFocused()) {
                    // Left at the first tab is swallowed, so focus cannot leave the strip;
                    // otherwise default dispatch moves focus to the next tab over, and
                    // onFocusChange updates curTabPos.
                    if (curTabPos == 0) {
                        return true;
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                tab = binding.tlNav.getTabAt(curTabPos);
                if (tab != null && tab.view.isFocused()) {
                    // Right at the last tab is swallowed in the same way; the last tab depends on
                    // getTabCount, not on the number of titles.
                    if (curTabPos == getTabCount() - 1) {
                        return true;
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                }
                break;
        }

        // Keys not settled above, including left and right from content, go to the page first and
        // then to default dispatch.
        return fragments.get(curTabPos).handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    public void forwardEventToFragment(UserInfo info) {

        // Only the current page receives the user info, and only when curTabPos is a valid index.
        if (curTabPos >= 0 && curTabPos < fragments.size()) {
            fragments.get(curTabPos).onDataReady(info);
        }
    }

    private void setTopBarVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        // The icon's visibility stands for the bar's state; a call matching it does nothing, so
        // the name refreshes only when the bar appears.
        if (vis == binding.ivCurDevice.getVisibility()) {
            return;
        }

        if (visible) {
            refreshDeviceName();
        }
        binding.tvCurDevice.setVisibility(vis);
        binding.ivCurDevice.setVisibility(vis);
    }

}
