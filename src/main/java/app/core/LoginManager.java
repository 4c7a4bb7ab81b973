/*
 * Holds the signed-in session as one shared instance: the token, user info, device and training
 * helpers, and references to the app context and current screen. Login is found by polling.
 * intervalQueryLoginState posts a message to mHandler, whose callback calls getLoginState. That
 * request retries itself two seconds after each failure or error until it succeeds or a
 * MSG_CANCEL_TIMER_QUERY message clears canIntervalQuery. Server results are routed to whatever
 * activity mActivityRef points at. In-flight requests are kept in the disposable fields so the
 * next request of the same kind can dispose the last.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.api.UpdateInfo;
import app.data.BaseModel;
import app.data.LoginInfo;
import app.data.UserInfo;
import app.dialog.UpdateDialog;
import app.storage.PreferencesProviderClient;
import app.util.DeviceUtil;
import app.util.LogUtils;
import app.util.ToastHelper;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.activities.LoginActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.activities.VersionActivity;
import com.sellevan.tv.global.StatusLiveData;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class LoginManager extends BaseModel {

    /**
     * Message codes for mHandler: MSG_QUERY_LOGIN_STATE runs one login-state query with the MAC
     * string in msg.obj, and MSG_CANCEL_TIMER_QUERY stops the polling loop.
     */
    public static final int MSG_QUERY_LOGIN_STATE  = 100;
    public static final int MSG_CANCEL_TIMER_QUERY = 102;

    /**
     * Set by the first instance(Context) call with a non-null context and never reset, so later
     * calls ignore their argument.
     */
    public static LoginManager sInstance;

    /**
     * Keeps whatever context the first caller passed; getAppContext returns null once the
     * reference is cleared, so every user checks for null. ReportHelper.reportStoredDevice casts
     * this context to SportsApplication, so it is expected to be the application object.
     */
    public final SoftReference<Context> mAppContextRef;
    public WeakReference<BaseActivity>  mActivityRef; //这个弱引用可避免内存泄漏

    public final TrampolineController trainingManager;
    public final DeviceManager        deviceManger;
    /**
     * Null after setQrCodeBitmap(null); otherwise a soft reference whose get() may also return
     * null, so readers must check both.
     */
    public       SoftReference<Bitmap>  qrCodeBitmap;

    /**
     * In-memory copy of the token; setToken also persists it, and getToken falls back to the
     * persisted value while this is null.
     */
    public String                       token;
    public UserInfo                     userInfo;
    public String                       configChannel;
    public long                         expireTime;
    public boolean isNetworkAvailable = false;
    /**
     * Gate for the polling loop: intervalQueryLoginState sets it true, and a successful login or a
     * cancel message sets it false. getLoginState returns at once while it is false.
     */
    public boolean canIntervalQuery   = true;
    public int[]   deviceTypeValue;
    public String[]  deviceTypeName;
    public boolean   needPullSumData = false;
    /**
     * Each of these three holds the subscription of the latest request of its kind, stored in
     * onSubscribe so the next request can dispose it.
     */
    public Disposable           queryDisposable;
    public Disposable           reportDisposable;
    public Disposable           updateDisposable;
    /**
     * Set to true by autoFocus after a successful login; observers attach through observeUserInfo.
     */
    public final StatusLiveData autoFocusData = new StatusLiveData();

    public boolean updateEnable = true;

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the instance, so
     * instance() must first run on a looper thread such as the main thread. Both messages are then
     * handled on that thread.
     */
    public final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_QUERY_LOGIN_STATE:
                    LogUtils.logDebug("jdoe", "MSG_QUERY_LOGIN_STATE++++++");
                    getLoginState((String) msg.obj);
                    break;
                case MSG_CANCEL_TIMER_QUERY:
                    // Clearing the flag first means a query still in flight will not reschedule
                    // itself, because its onFailure and onError check this flag.
                    canIntervalQuery = false;
                    mHandler.removeMessages(MSG_QUERY_LOGIN_STATE);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which this
            // plain Handler does not override.
            return false;
        }
    });

    public static LoginManager instance(Context context) {
        // Lazy creation without locking. A call with null before any call with a context returns
        // null, so ReportHelper's instance(null) calls work only after the manager has been
        // created.
        if (sInstance == null && context != null) {
            sInstance = new LoginManager(context);
        }
        return sInstance;
    }

    public LoginManager(@NonNull Context context) {
        mAppContextRef = new SoftReference<>(context);
        trainingManager = new TrampolineController();
        deviceManger = new DeviceManager();
    }

    public void setActivity(BaseActivity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    public DeviceManager getDeviceManger() {
        return deviceManger;
    }

    public TrampolineController getTrainingManager() {
        return trainingManager;
    }

    public Context getAppContext(){
        if (mAppContextRef.get() != null) {
            return mAppContextRef.get();
        }
        return null;
    }

    /**
     * A null bitmap clears the field instead of wrapping null, so getQrCodeBitmap returns null in
     * that case.
     */
    public void setQrCodeBitmap(Bitmap qrCodeBitmap) {
        if (qrCodeBitmap == null) {
            this.qrCodeBitmap = null;
            return;
        }
        this.qrCodeBitmap = new SoftReference<>(qrCodeBitmap);
    }

    public void setToken(String token) {
        this.token = token;
        // Persists as well, so setToken(null) in tokenExpired also erases the stored copy;
        // getAppContext may hand null here if the context was cleared.
        PreferencesProviderClient.saveToken(getAppContext(), token);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public SoftReference<Bitmap> getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    public Activity getTopActivity() {
        return mActivityRef.get();
    }

    public String getConfigChannel() {
        return configChannel;
    }

    public String getToken() {
        // The persisted value is not written back into the field, so each call reads storage again
        // until setToken runs.
        return token == null ? PreferencesProviderClient.getToken(getAppContext(), null) : token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int[] getDeviceTypeValue() {
        return deviceTypeValue;
    }

    public String[] getDeviceTypeName() {
        return deviceTypeName;
    }

    public boolean isNeedPullSumData() {
        return needPullSumData;
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }

    public boolean isUpdateEnable() {
        return updateEnable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        isNetworkAvailable = networkAvailable;
    }

    public void setDeviceTypeValue(int[] deviceTypeValue) {
        this.deviceTypeValue = deviceTypeValue;
    }

    public void setConfigChannel(String configChannel) {
        this.configChannel = configChannel;
    }

    public void setQueryDisposable(Disposable queryDisposable) {
        this.queryDisposable = queryDisposable;
    }

    public void setReportDisposable(Disposable reportDisposable) {
        this.reportDisposable = reportDisposable;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setNeedPullSumData(boolean needPullSumData) {
        this.needPullSumData = needPullSumData;
    }

    public void setDeviceTypeName(String[] deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setUpdateEnable(boolean updateEnable) {
        this.updateEnable = updateEnable;
    }

    /**
     * Disposes only a live subscription and leaves the field pointing at it, unlike
     * cancelUpdateDisposable, which also nulls its field.
     */
    public void cancelQueryDisposable() {
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            queryDisposable.dispose();
        }
    }

    public void cancelReportDisposable() {
        if (reportDisposable != null && !reportDisposable.isDisposed()) {
            reportDisposable.dispose();
        }
    }

    public void observeUserInfo(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Boolean> observer) {
        autoFocusData.observe(lifecycleOwner, observer);
    }

    public void autoFocus() {
        autoFocusData.setValue(true);
    }

    /**
     * Only a MainActivity receives the update; for any other screen, or with no live activity, it
     * is dropped.
     */
    public void refreshUserInfo(UserInfo userInfo) {
        if (mActivityRef != null && mActivityRef.get() != null) {
            BaseActivity activity = mActivityRef.get();

            if (activity instanceof MainActivity) {
                ((MainActivity) activity).forwardEventToFragment(userInfo);
            }
        }
    }

    public void refreshDevice() {
        if (mActivityRef != null && mActivityRef.get() != null) {
            BaseActivity activity = mActivityRef.get();

            if (activity instanceof MainActivity) {
                ((MainActivity) activity).refreshDeviceName();
            }
        }
    }

    /**
     * The session is cleared only while a screen is still attached; with no live activity nothing
     * is reset and no hint is shown.
     */
    public void tokenExpired() {
        if (mActivityRef != null && mActivityRef.get() != null) {
            BaseActivity activity = mActivityRef.get();

            setToken(null);
            userInfo = null;
            ToastHelper.showHint(activity, R.string.err_token_expired);
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).forwardEventToFragment((UserInfo) null);
            }
        }
    }

    /**
     * Disposes any earlier update check, then asks the server. A VersionActivity gets the result
     * through checkVersion, or null on failure or error. Any other screen gets an UpdateDialog
     * only for a non-null response, and failures there are silent.
     */
    public void updateCheck(final Integer appType) {
        if (getAppContext() == null)
            return;

        cancelUpdateDisposable();
        ApiRequests.checkAppUpdate(appType, configChannel, DeviceUtil.getDeviceId(getAppContext()), new ResultObserver<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo response) {
                if (getTopActivity() == null)
                    return;

                if (getTopActivity() instanceof VersionActivity) {
                    ((VersionActivity) getTopActivity()).checkVersion(response);
                } else {
                    if (response != null) {
                        new UpdateDialog(getTopActivity(), response).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getTopActivity() instanceof VersionActivity) {
                    ((VersionActivity) getTopActivity()).checkVersion(null);
                }
            }

            @Override
            public void onError(Throwable exception) {
                if (getTopActivity() instanceof VersionActivity) {
                    ((VersionActivity) getTopActivity()).checkVersion(null);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                updateDisposable = disposable;
            }
        });
    }

    /**
     * Nulls the field after disposing, so a second call does nothing.
     */
    private void cancelUpdateDisposable() {
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
            updateDisposable = null;
        }
    }

    /**
     * Shares queryDisposable with the login-state poll. Calling this disposes an in-flight
     * getLoginState request, and a later getLoginState disposes this one.
     */
    public void getUserInfoFromServer() {
        Context context = getAppContext();

        if (context == null)
            return;

        cancelQueryDisposable();
        ApiRequests.getUserInfo(context, new ResultObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // The user is stored before reporting because ReportHelper.reportActiveUser
                // returns early while getUserInfo() is null.
                userInfo = data;
                LogUtils.logDebug("jdoe", "");
                ReportHelper.reportActiveUser();
                refreshUserInfo(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the server code and message joined by a colon.
                ToastHelper.showHint(context, code + ":" + msg);
            }

            @Override
            public void onError(Throwable exception) {
                ToastHelper.showHint(context, R.string.err_get_user_info);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                queryDisposable = disposable;
            }
        });
    }

    /**
     * Runs one polling step for the device named by mac. The previous query is disposed before the
     * gate is checked, so a call with the gate closed still cancels a pending request.
     */
    public void getLoginState(final String mac) {
        cancelQueryDisposable();

        if (!canIntervalQuery) return;

        LogUtils.logDebug("jdoe", "getLoginState++++++mac" + mac);
        ApiRequests.getSettingValue(mac, new ResultObserver<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo data) {
                // Closing the gate first makes a retry message still queued on mHandler return at
                // once when getLoginState handles it.
                canIntervalQuery = false;
                LogUtils.logDebug("jdoe", "getLoginState++++++data=" + data.toString());
                // The user and token are stored before reportActiveUser for the same reason as in
                // getUserInfoFromServer.
                userInfo = data.getUser();
                setToken(data.getToken());
                ReportHelper.reportActiveUser();
                autoFocus();

                if (null != mActivityRef && null != mActivityRef.get()) {
                    BaseActivity baseActivity = mActivityRef.get();

                    // A LoginActivity is finished; a MainActivity receives the new user instead.
                    if (baseActivity instanceof LoginActivity) {
                        baseActivity.finish();
                    } else if (baseActivity instanceof MainActivity) {
                        ((MainActivity) baseActivity).forwardEventToFragment(userInfo);
                    }
                }

                Context appContext = getAppContext();
                if (appContext != null) {
                    ToastHelper.showSuccess(appContext, R.string.login_success);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The gate is closed here when MSG_CANCEL_TIMER_QUERY ran while this request was
                // in flight. The poll then ends with an error toast instead of a retry.
                if (!canIntervalQuery) {
                    Context appContext = getAppContext();
                    if (appContext != null) {
                        ToastHelper.showError(appContext, R.string.err_login);
                    }
                } else {
                    // Retries after 2000 ms. For example, with delayCancelQueryOrder(60000) the
                    // loop makes at most about thirty attempts, fewer since each cycle also waits
                    // for the request.
                    queryLoginStateDelayed(mac, 2000L);
                }
            }

            @Override
            public void onError(Throwable exception) {
                // Errors retry silently; unlike onFailure, no toast is shown once the poll has
                // been cancelled.
                if (canIntervalQuery) {
                    queryLoginStateDelayed(mac, 2000L);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                queryDisposable = disposable;
            }
        });
    }

    /**
     * Starts or restarts polling: it reopens the gate, drops any queued query so only one loop
     * runs, and posts the first query for immediate handling. A cancel message already armed by
     * delayCancelQueryOrder stays queued and will still stop this loop.
     */
    public void intervalQueryLoginState(@NonNull String mac) {
        LogUtils.logDebug("jdoe", "intervalQueryLoginState++++++mac" + mac);
        canIntervalQuery = true;
        mHandler.removeMessages(MSG_QUERY_LOGIN_STATE);
        Message message = mHandler.obtainMessage(MSG_QUERY_LOGIN_STATE, mac);
        mHandler.sendMessage(message);
    }

    /**
     * The toast branch covers a gate that closed before the retry was scheduled. Removing queued
     * queries first keeps at most one retry pending.
     */
    private void queryLoginStateDelayed(@NonNull String mac, long delayMillis) {
        if (!canIntervalQuery) {
            Context appContext = getAppContext();
            if (appContext != null) {
                ToastHelper.showError(appContext, R.string.err_login);
            }
            return;
        }
        mHandler.removeMessages(MSG_QUERY_LOGIN_STATE);
        Message message = mHandler.obtainMessage(MSG_QUERY_LOGIN_STATE, mac);
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Arms a timeout for the poll: after delay ms the cancel message closes the gate. If polling
     * has already stopped, it only clears queued queries. A new call replaces an earlier timeout
     * instead of adding a second one; the delay placed in msg.obj is not read by the handler.
     */
    public void delayCancelQueryOrder(long delay) {
        LogUtils.logDebug("jdoe", "delayCancelQueryOrder++++++delayMillis" + delay);
        if (!canIntervalQuery) {
            mHandler.removeMessages(MSG_QUERY_LOGIN_STATE);
            return;
        }
        mHandler.removeMessages(MSG_CANCEL_TIMER_QUERY);
        Message message = mHandler.obtainMessage(MSG_CANCEL_TIMER_QUERY, delay);
        mHandler.sendMessageDelayed(message, delay);
    }
}
