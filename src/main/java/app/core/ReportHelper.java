/*
 * Static helpers that send usage and training records to the server through ApiRequests and read
 * the session from LoginManager. Each call goes through LoginManager.instance(null), so the
 * manager must already exist with a context. Most results are ignored; they only clear a stored
 * record or set a flag on the manager. reportLearned and reportSumData hand their subscriptions to
 * the manager's query and report slots so the manager can dispose them.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.sport.data.ReportInfo;
import app.storage.PreferencesProviderClient;
import app.util.LogUtils;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.SportsApplication;

public class ReportHelper {
    /**
     * 若存储的信息对应当前版本，则重新提交，成功后清除存储
     */
    public static void reportStoredDevice() {
        // The context is needed for storage and as a SportsApplication to read the app version.
        final Context context = LoginManager.instance(null).getAppContext();
        if(context == null)
            return;

        String info = PreferencesProviderClient.getUpdateInfo(context, null);
        if (info == null)
            return;

        // Fields are split on ';': the first is sent as the code, and the second must equal the
        // current app version, compared ignoring case. For example, "abc;12" with app version 12
        // submits "abc".
        final String[] infos = info.split(";");
        // A record from another version, or one with no ';', stays stored and is never sent.
        if (infos.length > 1 && infos[1].equalsIgnoreCase(((SportsApplication) context).getAppVersion() + "")) {
            ApiRequests.getByCode(infos[0], new ResultObserver<String>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onSuccess(String data) {
                    // Failures and errors leave the record in place, so a later call tries it
                    // again.
                    PreferencesProviderClient.saveUpdateInfo(context, null);
                }

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onError(Throwable exception) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    //上传活跃用户数据
    public static void reportActiveUser() {
        Context context = LoginManager.instance(null).getAppContext();

        if (context == null)
            return;

        // No report is sent until a user is loaded.
        if(LoginManager.instance(null).getUserInfo() == null){
            return;
        }

        // Only the server time is requested; the result is logged and any failure is ignored.
        ApiRequests.getServerTime(context, new ResultObserver<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.logDebug("jdoe", "reportActiveUser++++++onSuccess:" + data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onError(Throwable exception) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //上传已学习数据
    public static void reportLearned(@NonNull final Context context, @NonNull Integer mode, Integer type) {
        // Skipped entirely while no user is loaded.
        if(LoginManager.instance(null).getUserInfo() == null){
            return;
        }

        LogUtils.logDebug("jdoe", "reportLearned+++++++++++++");
        ApiRequests.getRangeText(context, mode, type, new ResultObserver<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Takes over the manager's query slot: any pending login-state or user-info
                // request is disposed first.
                LoginManager.instance(null).cancelQueryDisposable();
                LoginManager.instance(null).setQueryDisposable(disposable);
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.logDebug("jdoe", "reportLearned+++onSuccess++++++++++");
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onError(Throwable exception) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //上传训练统计数据
    public static void reportSumData(@NonNull final Context context, ReportInfo info) {
        // Sent even when no user is loaded, unlike the other reports.
        ApiRequests.submitRequest(context, info, new ResultObserver<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Neither a pending query nor an earlier report is cancelled, so no record is lost.
                LoginManager.instance(null).setReportDisposable(disposable);
            }

            @Override
            public void onSuccess(String data) {
                // Marks on the manager that new sum data was submitted; nothing here resets the
                // flag.
                LoginManager.instance(null).setNeedPullSumData(true);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onError(Throwable exception) {
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
