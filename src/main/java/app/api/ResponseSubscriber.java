/*
 * Turns each Retrofit response into calls on a ResultObserver, deciding success from the envelope
 * code and handling token refresh and expiry through LoginManager. It keeps the Disposable from
 * onSubscribe and disposes it once a response or error arrives, so each request ends after its
 * first result. Each result or error path ends with callback.onComplete.
 */
package app.api;

import android.util.Log;

import app.core.LoginManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 返回结果的RxJava内容预处理.
 */

public class ResponseSubscriber<T> implements Observer<Response<ResponseData<T>>> {

    public final ResultObserver<T> callback;
    public Disposable disposable;

    /**
     * 设置监听
     */
    public ResponseSubscriber(ResultObserver<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(Response<ResponseData<T>> responseData) {
        Log.d("Alex", "responseData : " + responseData.toString());

        //取消对观察者的引用，向上游释放
        disposeUpstream();
        if (callback != null) {
            // body() is non-null only for 2xx responses. For example, HTTP 200 with code 10000
            // succeeds, while HTTP 200 with code 500 goes to onFailure.
            if (responseData.body() != null && (responseData.body().getCode() == 10000 || responseData.body().getCode() == 200 )) {//成功

                //更新token
                String token = responseData.headers().get("SSToken");
                // An SSToken header replaces the stored token before onSuccess runs, so requests
                // started from the callback already use it.
                if(token != null && !token.isEmpty()) {
                    LoginManager.instance(null).setToken(token);
                }

                callback.onSuccess(responseData.body().getData());
            } else {
                // A 401 status only marks the token expired and skips onFailure. Otherwise, a
                // missing body reports the HTTP code and reason, and a present body reports the
                // envelope's code and message; for example, HTTP 500 gives onFailure(500, reason).
                if (responseData.code() == 401) {//token过期
                    LoginManager.instance(null).tokenExpired();
                } else {

                    //失败
                    callback.onFailure(responseData.body() == null ? responseData.code() : responseData.body().getCode(), responseData.body() == null ? responseData.message() : responseData.body().getMessage());
                }
            }
            // Called here because the upstream was disposed above, so the stream's own completion
            // is not relied on.
            callback.onComplete();
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        disposeUpstream();
        Log.e("Alex", " --- onError : " + e.getMessage());
        // A 401 HttpException also expires the token, but unlike in onNext the observer still gets
        // onError.
        if (e instanceof HttpException) {
            Log.e("Alex", "http error code " + e.toString());
            if (((HttpException) e).code() == 401) {//401错误->token过期
                LoginManager.instance(null).tokenExpired();
            }
        }
        if (callback != null) {
            callback.onError(e);
            callback.onComplete();
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Kept so disposeUpstream can end the request after the first response or error; the
        // observer receives it too so it can cancel early.
        disposable = d;
        if (callback != null) {
            callback.onSubscribe(d);
        }
    }

    /**
     * 释放订阅
     */
    private void disposeUpstream() {
        // Clearing the field after disposing makes later calls do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
