/*
 * Shared base for the app's screens: it holds the current request's Disposable and a LoadingView
 * that subclasses assign, and it gives them common failure handling. Both failure paths cancel the
 * pending request, stop the spinner, log and show a toast, and onPause does the same
 * cancel-and-hide step whenever the screen leaves the foreground. The FocusListener callbacks are
 * empty so subclasses override only the ones they need.
 */
package com.sellevan.tv.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.core.LoginManager;
import app.listener.FocusListener;
import app.util.LogUtils;
import app.util.ToastHelper;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.views.LoadingView;

public abstract class BaseActivity extends AppCompatActivity implements FocusListener {
    public LoadingView loadingView;
    /**
     * Holds only the latest subscription, since subclasses overwrite it in onSubscribe, so the
     * previous request has to be cancelled before a new one starts.
     */
    public Disposable disposable;

    public void onFail(int code, String msg) {
        cancelRequest();
        hideLoading();
        LogUtils.logErrorMessage("HTTP", "onFail+++errorCode:" + code + ",msg:" + msg);
        ToastHelper.showHint(getApplicationContext(), msg);
    }

    public final void cancelRequest() {
        // The isDisposed check lets this run repeatedly, as the failure handlers and onPause all
        // call it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void onError2(Throwable e) {
        cancelRequest();
        hideLoading();
        LogUtils.logErrorMessage("HTTP", "onError+++e:" + e.getMessage());
        ToastHelper.showHint(getApplicationContext(), R.string.err_get_data);
    }

    public final void hideLoading() {
        // Screens that never assign loadingView simply skip the spinner calls.
        if (loadingView != null) {
            loadingView.stop();
        }
    }

    public void showNetworkError() {
        ToastHelper.showHint(getApplicationContext(), R.string.network_err);
    }

    public boolean isLoadingVisible() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public final void showLoading() {
        // The isShowing guard avoids calling start again while the view already reports itself as
        // showing.
        if (loadingView != null && !loadingView.isShowing()) {
            loadingView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelRequest();
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the activity passed to LoginManager is the one most recently
        // brought to the front.
        LoginManager.instance(null).setActivity(this);
    }

    @Override
    public void onItemSelected(Object item) {

    }

    @Override
    public void onItemChanged(Object owner, Object item) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }
}
