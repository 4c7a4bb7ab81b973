/*
 * Shows a page from the "url" intent extra in a WebView with JavaScript on and a progress bar, and
 * when that URL is http or https it also runs the page as a training session. For such pages
 * onResume registers the activity with the login manager's device manager, resumes training and
 * restarts a one-second timer, onPause pauses training and stops the timer from counting, and
 * onStop unregisters the activity and stops the timer. Sensor packets and device connect and
 * disconnect events reach the page as calls to its global JavaScript functions, and the user id
 * and nickname are sent once loading reaches 100. Leaving through the exit or disconnect dialog
 * reports the counted seconds to finishTraining and closes the activity.
 */
package com.sellevan.tv.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import app.bluetooth.packet.Packet;
import app.bluetooth.packet.SensorDataPacket;
import app.core.LoginManager;
import app.data.UserInfo;
import app.dialog.TwoButtonDialog;
import app.listener.ContentListener;
import app.listener.DeviceListener;
import app.listener.PlaybackListener;
import app.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.cynora.pbj.bean.DeviceInfo;
import com.sellevan.tv.R;

import java.util.concurrent.TimeUnit;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements ContentListener, DeviceListener, PlaybackListener {
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Starts true, so the first disconnect event opens the dialog; later disconnects only show the
     * toast until a reconnect sets this back to true.
     */
    public boolean deviceOnline = true;
    public String url;
    /**
     * Set in onPause and cleared in onResume; the timer skips counting while it is true, so
     * tickCount holds only the seconds spent in the foreground.
     */
    public boolean paused = false;
    /**
     * Seconds counted by the timer and handed to finishTraining; nothing resets it, so it adds up
     * across every pause and resume.
     */
    public int tickCount = 0;
    public boolean isHttpUrl = false;
    public Activity activity;
    /**
     * Handle of the running one-second timer, stored in onSubscribe so that disposeTimer can stop
     * it.
     */
    public Disposable timerDisposable;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_webview);
        try {
            url = getIntent().getStringExtra("url");
            // A missing "url" extra makes startsWith throw; the catch leaves url null and the null
            // check below finishes the activity before initViews, so webView is never assigned.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                isHttpUrl = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url == null) {
            finish();
            return;
        }
        activity = this;
        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isHttpUrl) {
            LoginManager.instance(null).getTrainingManager().stopTraining(false);
            LoginManager.instance(null).getDeviceManger().removeListener((ContentListener) this);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        // Back first walks the page's own history. Only when no history is left does a non-http
        // page fall through to the default handling, while an http page asks through the exit
        // dialog instead, opening it only if it is not already showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            LogUtils.logDebug("wbj", "cannot GoBack++++");
            if (!isHttpUrl)
                return super.onKeyDown(keyCode, event);
            else {
                if (exitDialog == null || !exitDialog.isShowing()) {
                    showExitDialog();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // pauseTimers is process-wide: it pauses the JavaScript timers of every WebView until
        // resumeTimers is called in onResume.
        webView.pauseTimers();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isHttpUrl) {
            LoginManager.instance(null).getTrainingManager().pauseTraining();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isHttpUrl) {
            LoginManager.instance(null).getDeviceManger().addListener((ContentListener) this);
            LoginManager.instance(null).getDeviceManger().addListener((DeviceListener) this);
            LoginManager.instance(null).getTrainingManager().resumeTraining();
        }
        paused = false;
        webView.resumeTimers();
        if (isHttpUrl) {
            // Disposing before starting keeps a single timer alive, because onResume can follow an
            // onPause without an onStop, and onPause leaves the timer running.
            disposeTimer();
            startTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isHttpUrl) {
            LoginManager.instance(null).getDeviceManger().removeListener((ContentListener) this);
            LoginManager.instance(null).getDeviceManger().removeListener((DeviceListener) this);
            disposeTimer();
        }
    }


    private void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.web_color_progressbar, null));
        setupWebView();
    }


    @SuppressLint("NewApi")
    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                activity.setTitle("Loading...");
                // Activity.setProgress takes a range of 0 to 10000, so the WebView's 0 to 100 is
                // scaled by 100; for example 45 becomes 4500.
                activity.setProgress(newProgress * 100);

                // This runs each time progress reports 100, so a reload sends the user info to the
                // page again.
                if (newProgress == 100) {
                    activity.setTitle(R.string.app_name);
                    if (isHttpUrl) {
                        UserInfo userInfo = LoginManager.instance(null).getUserInfo();
                        if (userInfo != null) {
                            Log.v("Trampoline", "setUserInfo " + userInfo.getId() + ";" + userInfo.getNickName());
                            syncUserData2("" + userInfo.getId(), userInfo.getNickName());
                        }

                    }
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

        });

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // link to another app.
        webView.setWebViewClient(new WebViewClient());

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);


        webView.loadUrl(url);
        // clearCache(true) also deletes the disk cache files; it runs here on setup and again
        // whenever a dialog ends the training.
        webView.clearCache(true);
    }

    /**
     * Created once on first use and reused after that; it is tagged with position 0 and calls back
     * into this activity.
     */
    public TwoButtonDialog exitDialog;

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new TwoButtonDialog(this, getString(R.string.exit_game), getString(R.string.sure), getString(R.string.cancel));
            exitDialog.setPosition(0);
            exitDialog.setCallback(this);
        }
        exitDialog.show();

    }


    @Override
    public void onRemoveIndex(int index) {

    }

    @Override
    public void onPlayIndex(int index) {
        // Index 1 here, and index 0 in onPauseIndex, both end the session: they report tickCount,
        // stop listening, stop the timer and close the activity.
        if (index == 1) {
            finishTraining();
            webView.clearCache(true);
        }
    }

    @Override
    public void onPauseIndex(int index) {
        if (index == 0) {
            finishTraining();
            webView.clearCache(true);
        }
    }

    private void finishTraining() {
        LoginManager.instance(null).getTrainingManager().finishTraining(tickCount);
        LoginManager.instance(null).getDeviceManger().removeListener((ContentListener) this);
        LoginManager.instance(null).getDeviceManger().removeListener((DeviceListener) this);
        // Listeners and the timer are dropped before finish, so no device event or tick reaches
        // the activity while it closes.
        disposeTimer();
        finish();
    }

    @Override
    public void onDeviceUpdated(int deviceType, DeviceInfo deviceInfo) {
        if (!isHttpUrl) return;
        // Type 0 is handled as a disconnect and type 2 as a reconnect; any other type changes
        // nothing. The toast appears on every disconnect, but the page is told status 0 and the
        // dialog opens only when the device goes from online to offline.
        if (deviceType == 0) {
            Toast.makeText(this, R.string.dev_disconnected_hint, Toast.LENGTH_LONG).show();
            if (deviceOnline) {
                notifyDeviceStatus(0);
                TwoButtonDialog dialog = new TwoButtonDialog(WebViewActivity.this, getString(R.string.dev_disconnected_hint), null, getString(R.string.sure));
                dialog.setPosition(1);
                dialog.setCallback(WebViewActivity.this);
                dialog.show();
            }
            deviceOnline = false;
        } else if (deviceType == 2) {
            notifyDeviceStatus(1);
            deviceOnline = true;
        }
    }


    @Override
    public void onContentReady(Packet packet) {
        if (!isHttpUrl) return;
        // Only sensor packets are forwarded; the page receives getV2b, getV2a and getV2c as three
        // quoted string arguments, in that order.
        if (packet instanceof SensorDataPacket) {
            SensorDataPacket sdp = (SensorDataPacket) packet;
            Log.v("wbj", "receive jm data " + sdp.getV2b() + ";" + sdp.getV2a() + ";" + sdp.getV2c());
            notifyDeviceData2(sdp.getV2b(), sdp.getV2a(), sdp.getV2c());
        }
    }

    // Escapes a value so that it stays inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    // 同步用户信息到前端H5,注意这些信息必须在页面加载完成后才能推给H5
    private void syncUserData2(String openId, String nickName) {
        // Builds a javascript: call with three single-quoted arguments: the id, the nickname and
        // the constant TV. For example, id 42 and nickname O'Neil give
        // syncUserData('42','O\'Neil','TV').
        String methodName = String.format("")
                + "javascript:syncUserData('" + escapeJs(openId) + "','" + escapeJs(nickName) + "','" + "TV" + "'" + ")";
        try {
            // The value the page returns is only logged.
            webView.evaluateJavascript(methodName, value -> LogUtils.logVerbose("wbj", "onReceiveValue setUserData " + value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyDeviceData2(int jmValue, int nmValue, int fhValue) {
        String methodName = String.format("")
                + "javascript:notifyDeviceData('" + jmValue + "','" + nmValue + "','" + fhValue + "'" + ")";
        try {
            // evaluateJavascript must run on the UI thread, so the call is posted there; the
            // result callback ignores the returned value.
            runOnUiThread(() -> {
                webView.evaluateJavascript(methodName, value -> {
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyDeviceStatus(int jmValue) {
        String methodName = String.format("")
                + "javascript:notifyDeviceStatus ('" + jmValue + "')";
        try {
            webView.evaluateJavascript(methodName, value -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disposeTimer() {
        // Does nothing when no timer has been started or it is already disposed, so it can be
        // called before every startTimer.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }


    private void startTimer() {
        // Emits first after one second and then every second on an IO scheduler, but the ticks are
        // delivered on the main thread, so paused and tickCount are only touched there.
        Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (!paused) {
                            tickCount++;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        timerDisposable = disposable;
                    }
                });
    }

}
