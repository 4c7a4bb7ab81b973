package app.api;

import io.reactivex.disposables.Disposable;

/**
 * 请求结果观察者.
 */

public interface ResultObserver<T> {

    /**
     * 请求成功
     *
     * @param data 成功内容
     */
    void onSuccess(T data);

    /**
     * 提示错误请求消息
     *
     * @param errorCode 错误码
     * @param msg       错误消息
     */
    void onFailure(int errorCode, String msg);


    /**
     * 订阅开始时回调
     *
     * @param d 可用于取消请求的订阅
     */
    void onSubscribe(Disposable d);

    /**
     * 请求结束时回调
     */
    void onComplete();


    /**
     * 请求异常
     *
     * @param e 异常
     */
    void onError(Throwable e);

}
