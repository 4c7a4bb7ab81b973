/*
 * Shows the signed-in user's profile and activity summary and sends its menu items to other
 * screens. onDataReady compares the incoming user with bindingUser.id to tell sign-out, same user
 * and new user apart. It then updates the bound fields, the avatar and the layout margins. A new
 * user, or a set pull flag, starts loadSummary, whose result fills the bound day, duration and
 * calorie values. consumeReturnFlag runs that comparison again with the current user each time the
 * page is returned to.
 */
package com.sellevan.tv.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.core.LoginManager;
import app.data.UserInfo;
import app.sport.data.SummaryInfo;
import app.storage.PreferencesProviderClient;
import app.util.ImageLoader;
import app.util.LogUtils;
import app.util.ToastHelper;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.LoginActivity;
import com.sellevan.tv.activities.MyCoursesActivity;
import com.sellevan.tv.activities.MyEventsActivity;
import com.sellevan.tv.activities.MyRecordsActivity;
import com.sellevan.tv.activities.SettingsActivity;
import com.sellevan.tv.data.BindingUser;
import com.sellevan.tv.databinding.ViewMyBinding;

import java.math.BigDecimal;

/**
 * 我的主页面
 */
public class MineFragment extends PageFragment {
    /**
     * Bound user state where a null id means signed out; loadSummary stores total days through
     * setAge, duration through setDuration and the calorie figure in thousands as text through
     * setEmail, starting from "0.0".
     */
    public final BindingUser bindingUser = new BindingUser(null, null, 0, "0.0", 0);

    /**
     * Handle of the in-flight summary request, disposed before a new one, after each result and on
     * pause.
     */
    public Disposable summaryRequest;

    /**
     * Last summary received, passed to the records screen; null until a load succeeds.
     */
    public SummaryInfo summaryInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout gets this fragment as handler and bindingUser as its user, so the bound views
        // read from bindingUser.
        ViewMyBinding viewBinding = DataBindingUtil.inflate(inflater, R.layout.view_my, container, false);
        binding = viewBinding;
        viewBinding.setHandler(this);
        viewBinding.setUser(bindingUser);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.logDebug("wbj","mine onActivityCreated++");
        // With a stored token the user info is refreshed from the server when the page starts;
        // without one nothing is fetched.
        if (getActivity() != null) {
            String token = PreferencesProviderClient.getToken(getActivity().getApplicationContext(), null);
            if (!TextUtils.isEmpty(token)) {
                LoginManager.instance(null).getUserInfoFromServer();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // Only the login button, courses and events update the inherited focused flag; records and
        // settings leave it unchanged.
        switch (view.getId()) {
            case R.id.tv_login:
            case R.id.v_courses:
            case R.id.v_events:
                this.focused = focused;
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        cancelRequest();
    }

    @Override
    public void onItemSelected(Object view) {
        if (view instanceof View && getActivity() != null) {
            switch (((View) view).getId()) {
                case R.id.tv_login://Pop up the login page
                    // Both branches start the login screen; with a user present it goes through
                    // openLoginActivity.
                    if (LoginManager.instance(null).getUserInfo() != null) {
                        openLoginActivity();
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.v_courses:
                case R.id.v_events:
                case R.id.v_records:
                case R.id.v_settings://自动跳转activity
                    Intent intent;
                    // Settings opens directly with no sign-in check. Courses, events and records
                    // build their intent first so it can be swapped for the login screen, and
                    // records carries summaryInfo, which is null if nothing has loaded.
                    switch (((View) view).getId()){
                        case R.id.v_settings:
                            intent = new Intent(getActivity(), SettingsActivity.class);
                            startActivity(intent);
                            return;
                        case R.id.v_courses:
                            intent = new Intent(getActivity(), MyCoursesActivity.class);
                            break;
                        case R.id.v_events:
                            intent = new Intent(getActivity(), MyEventsActivity.class);
                            break;
                        case R.id.v_records:
                        default:
                            intent = new Intent(getActivity(), MyRecordsActivity.class);
                            intent.putExtra("summaryInfo",summaryInfo);
                            break;
                    }
                    if (LoginManager.instance(null).getUserInfo() == null) {
                        //请先登录
                        ToastHelper.showHint(getActivity().getApplicationContext(), R.string.login_first);
                        intent = new Intent(getActivity(), LoginActivity.class);
                    }
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public boolean consumeReturnFlag(){
        // Every return runs the user comparison again with the current user and reports the flag
        // as consumed.
        onDataReady(LoginManager.instance(null).getUserInfo());
        return true;
    }

    @Override
    public void onDataReady(UserInfo userInfo) {
        Context context = getContext();
        LogUtils.logDebug("wbj","refreshUserInfo==========userInfo="+(userInfo==null?"null":userInfo.getId())+" bindingUser="+bindingUser.id);
        // Sign-out (no user, old id present) resets the bound fields and uses the signed-out
        // margins. The same user, or still no user, reloads the summary only when the pull flag is
        // set. Any other user is new. Example: id null and a user arriving takes the new-user
        // branch.
        if (userInfo == null && bindingUser.id != null) {
            bindingUser.id = null;
            bindingUser.setEmail("0.0");
            bindingUser.setAvatarUrl(null);
            bindingUser.setNickname(null);
            bindingUser.setDuration(0);
            bindingUser.setAge(0);
            LogUtils.logDebug("wbj","empty avatar==========");
            if (context != null) {
                updateAvatar(context);
            }
            setLoginMargins(false);
        } else if (userInfo == null || (bindingUser.id != null && bindingUser.id.equals(userInfo.getId()))) {
            // The flag is cleared before loading so later returns do not reload again.
            if (bindingUser.id != null && LoginManager.instance(null).isNeedPullSumData()) {
                LoginManager.instance(null).setNeedPullSumData(false);
                notifyActivityBack();
                loadSummary();
            }
        } else {//New user
            notifyActivityBack();
            // Margins change only from signed out to signed in; switching from one user to another
            // keeps them.
            if (bindingUser.id == null) {
                setLoginMargins(true);
            }
            bindingUser.id = userInfo.getId();
            bindingUser.setAvatarUrl(userInfo.getAvatarUrl());
            bindingUser.setNickname(userInfo.getNickName());
            if (context != null) {
                updateAvatar(context);
            }

            String token = getActivity() != null ?
                    PreferencesProviderClient.getToken(getActivity().getApplicationContext(), null) :
                    null;

            // Without a stored token the summary load is deferred by 50 ms on the root view
            // instead of running at once.
            if (token != null) {
                loadSummary();
            } else {
                binding.getRoot().postDelayed(()->{
                    loadSummary();
                },50);
            }
        }
    }

    private void loadSummary() {
        if (getActivity() != null) {
            Context context = getActivity().getApplicationContext();
            // Any earlier summary request is disposed before a new one starts.
            cancelRequest();

            ApiRequests.getDefaultConfig(context, new ResultObserver<SummaryInfo>() {
                @Override
                public void onSubscribe(Disposable d) {
                    summaryRequest = d;
                }

                @Override
                public void onSuccess(SummaryInfo summaryInfoBean) {
                    // Each outcome disposes the request and calls notifyActivityPause, pairing
                    // with the notifyActivityBack call in onDataReady.
                    cancelRequest();
                    notifyActivityPause();
                    summaryInfo = summaryInfoBean;
                    bindingUser.setAge(summaryInfo.getTotalDays());
                    bindingUser.setDuration(summaryInfo.getDuration());
                    // Example: a calorie value of 12345 becomes 12.345, rounded half-up to one
                    // decimal as 12.3 and stored as "12.3".
                    BigDecimal bigDecimal = BigDecimal.valueOf((float) (summaryInfo.getCalorie() / (float) 1000));
                    bindingUser.setEmail(String.valueOf(bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()));
                }

                @Override
                public void onFailure(int code, String msg) {
                    cancelRequest();
                    notifyActivityPause();
                    LogUtils.logErrorMessage("HTTP","onFail+++errorCode:"+code+",msg:"+msg);
                    // Failure and error both log and show the same hint, using the application
                    // context taken when the request started.
                    ToastHelper.showHint(context, R.string.err_get_user_summary_records);
                }

                @Override
                public void onError(Throwable throwable) {
                    cancelRequest();
                    notifyActivityPause();
                    LogUtils.logErrorMessage("HTTP","onError+++e:"+throwable.getMessage());
                    ToastHelper.showHint(context, R.string.err_get_user_summary_records);
                }

                @Override
                public void onComplete() {
                    //no-op
                }
            });
        }
    }

    @Override
    public void requestContentFocus() {
        ViewMyBinding viewBinding = (ViewMyBinding) binding;
        viewBinding.loginText.requestFocus();
    }

    /**
     * 打开登录页面
     */
    private void openLoginActivity() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    private void updateAvatar(@NonNull Context context) {
        int dis = context.getResources().getDimensionPixelSize(R.dimen.value_182);
        // The avatar is loaded at half the value_182 dimension.
        int avatarSize = (int) (dis / 2);
        ViewMyBinding viewBinding = (ViewMyBinding) binding;
        ImageLoader.loadAvatar(getContext(), avatarSize, viewBinding.avatarImage, bindingUser.getAvatarUrl());
    }

    private void setLoginMargins(boolean isLogin) {
        ViewMyBinding viewBinding = (ViewMyBinding) binding;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewBinding.noLoginText.getLayoutParams();
        // Each of the three views switches between two dimens, the first for the signed-in layout
        // and the second for the signed-out one.
        params.topMargin = isLogin ? getResources().getDimensionPixelSize(R.dimen.value_269) : getResources().getDimensionPixelSize(R.dimen.value_335);
        viewBinding.noLoginText.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) viewBinding.loginText.getLayoutParams();
        params.bottomMargin = isLogin ? getResources().getDimensionPixelSize(R.dimen.value_54) : getResources().getDimensionPixelSize(R.dimen.value_124);
        viewBinding.loginText.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) viewBinding.avatarImage.getLayoutParams();
        params.topMargin = isLogin ? getResources().getDimensionPixelSize(R.dimen.value_50) : getResources().getDimensionPixelSize(R.dimen.value_105);
        viewBinding.avatarImage.setLayoutParams(params);
    }

    /**
     * 取消网络请求
     */
    private void cancelRequest() {
        // A missing or already disposed request is skipped.
        if (summaryRequest != null && !summaryRequest.isDisposed()) {
            summaryRequest.dispose();
        }
    }
}
