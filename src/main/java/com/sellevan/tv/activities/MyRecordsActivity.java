/*
 * Shows the signed-in user's profile, totals and a day-by-day list of records with calories,
 * duration and count. checkLogin either shows a login prompt or fills the header from the user and
 * an optional SummaryInfo intent extra, sets up the list and requests the records with
 * ApiRequests.getAccountInfo. onRecordsLoaded turns each day into a header plus its record cards,
 * keyed by the day's index in the response, and builds a new RecordsRecyclerAdapter from the two
 * maps.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.core.LoginManager;
import app.data.DateListInfo;
import app.data.PageResult;
import app.data.UserInfo;
import app.sport.data.RecordInfo;
import app.sport.data.SummaryInfo;
import app.util.DateUtils;
import app.util.ImageLoader;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.RecordsRecyclerAdapter;
import com.sellevan.tv.data.BindingExpandedHeaderInfo;
import com.sellevan.tv.data.BindingRecord;
import com.sellevan.tv.databinding.AcMyRecordsBinding;
import com.sellevan.tv.views.MyLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyRecordsActivity extends BaseActivity
{
    public AcMyRecordsBinding binding;
    public RecordsRecyclerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_records);
        binding.setPresenter(this);

        checkLogin();
    }

    @Override
    public void onItemSelected(Object sender)
    {
        // The only clickable view is the "go to login" prompt shown while signed out.
        if (sender == binding.tvGoToLogin)
        {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void checkLogin()
    {
        UserInfo userInfo = LoginManager.instance(null).getUserInfo();
        loadingView = binding.pbLoading;
        if (userInfo == null)
        {
            binding.tvEmptyTips1.setText(getString(R.string.no_login_data));
            binding.tvGoToLogin.setText(getString(R.string.go_to_login));

            showLoginPrompt();
        }
        else
        {
            initRecordList();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Requests the records again if onPause cancelled them before they arrived. The empty
        // tips show once they came back empty, and while signed out.
        if (adapter == null && binding.tvEmptyTips1.getVisibility() != View.VISIBLE
                && (disposable == null || disposable.isDisposed()))
        {
            showLoading();
            loadSummary();
        }
    }

    /**
     * Called only after checkLogin has found a user, so the user read in bindUserInfo is non-null.
     */
    private void initRecordList()
    {
        bindUserInfo();
        showLoading();

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvContainerRecords.setLayoutManager(layoutManager);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, 0);
        binding.rvContainerRecords.addItemDecoration(itemDecoration);
        binding.rvContainerRecords.setHasFixedSize(false);
        binding.rvContainerRecords.setNestedScrollingEnabled(false);
        binding.rvContainerRecords.setFocusable(false);
        binding.rvContainerRecords.setVisibility(View.VISIBLE);

        loadSummary();
    }

    private void showLoginPrompt()
    {
        // The tips' visibility guards against setting up the prompt twice; the login button takes
        // focus because it is the only click onItemSelected acts on.
        if (binding.tvEmptyTips1.getVisibility() != View.VISIBLE)
        {
            binding.tvEmptyTips1.setVisibility(View.VISIBLE);
            binding.ivEmpty.setVisibility(View.VISIBLE);
            binding.tvGoToLogin.setVisibility(View.VISIBLE);
            binding.tvGoToLogin.requestFocus();
        }
    }

    private void bindUserInfo()
    {
        SummaryInfo summaryInfo = (SummaryInfo) getIntent().getSerializableExtra("summaryInfo");
        UserInfo userInfo = LoginManager.instance(null).getUserInfo();
        binding.tvNickName.setText(userInfo.getNickName());
        loadAvatar(userInfo.getAvatarUrl());

        if (summaryInfo != null)
        {
            binding.tvDays.setText(String.valueOf(summaryInfo.getTotalDays()));
            binding.tvCount.setText(String.valueOf(summaryInfo.getTimes()));
            // Duration is integer-divided by 60, e.g. 125 shows as 2. Calorie is divided by 1000
            // and shown with one decimal, e.g. 12345 gives 12.3, and the #.0 pattern drops a
            // leading zero, so 500 gives .5.
            binding.tvTime.setText(String.valueOf(summaryInfo.getDuration() / 60));
            DecimalFormat df = new DecimalFormat("#.0");
            binding.tvKcal.setText(df.format(summaryInfo.getCalorie() / 1000.0));
        }
        else
        {
            // Without the extra, every total shows as zero.
            binding.tvDays.setText("0");
            binding.tvCount.setText("0");
            binding.tvTime.setText("0");
            binding.tvKcal.setText("0.0");
        }
    }

    private void loadAvatar(String url)
    {
        // Half of the value_156 dimension, in pixels, is passed to ImageLoader.loadAvatar together
        // with the view and URL.
        int halfSize = getResources().getDimensionPixelSize(R.dimen.value_156) / 2;
        ImageLoader.loadAvatar(this, halfSize, binding.ivAvatar, url);
    }

    private void loadSummary()
    {
        cancelRequest();

        // The response goes through dispatchRecordsResponse, and the subscription is stored so
        // onResume can tell whether it is still pending.
        ApiRequests.getAccountInfo(getApplicationContext(), new ResultObserver<PageResult<DateListInfo>>()
        {
            @Override
            public void onSuccess(PageResult<DateListInfo> res)
            {
                dispatchRecordsResponse(MyRecordsActivity.this, res);
            }

            @Override
            public void onFailure(int code, String msg)
            {
                MyRecordsActivity.this.onFail(code, msg);
            }

            @Override
            public void onError(Throwable error)
            {
                MyRecordsActivity.this.onError2(error);
            }

            @Override
            public void onSubscribe(Disposable disposable)
            {
                MyRecordsActivity.this.disposable = disposable;
            }

            @Override
            public void onComplete()
            {
            }
        });
    }

    private static void dispatchRecordsResponse(MyRecordsActivity thisAc, PageResult<DateListInfo> res)
    {
        thisAc.onRecordsLoaded(res);
    }

    private void onRecordsLoaded(PageResult<DateListInfo> res)
    {
        hideLoading();

        // An empty response shows the empty views only when no list has been shown. A list that
        // is already showing is kept.
        if (res == null || res.getList() == null || res.getList().size() <= 0)
        {
            if (adapter == null)
            {
                binding.tvEmptyTips1.setVisibility(View.VISIBLE);
                binding.ivEmpty.setVisibility(View.VISIBLE);
            }

            return;
        }

        // Days keep their response order: day i gets key i in both maps, which keeps each header
        // paired with its cards.
        List<DateListInfo> recordsList = res.getList();
        HashMap<Integer, List<BindingRecord>> dataMap = new HashMap<>();
        HashMap<Integer, BindingExpandedHeaderInfo> headersMap = new HashMap<>();
        int index = 0;
        for (DateListInfo recordsData : recordsList)
        {
            RecordInfo summary = recordsData.getDate();
            // Header calories are divided by 1000 and rounded half-up to one decimal, e.g. 1250
            // gives 1.25 and then 1.3; getCalorie must be non-null here.
            BigDecimal tmp = BigDecimal.valueOf(summary.getCalorie().intValue() / 1000f);
            // The day string is parsed as yyyy-MM-dd and reformatted with the date_format string
            // resource.
            String dateStr = DateUtils.formatDate(DateUtils.parseDate(summary.getDate(), "yyyy-MM-dd"),
                    getString(R.string.date_format));
            BindingExpandedHeaderInfo headerInfo = new BindingExpandedHeaderInfo(dateStr,
                    summary.getDuration(),
                    tmp.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            headersMap.put(index, headerInfo);

            List<BindingRecord> cardItems = new ArrayList<>();
            for (RecordInfo recordInfo : recordsData.getList())
            {
                BindingRecord record = new BindingRecord();
                record.setProgress(toKcal(recordInfo.getCalorie()));
                // A missing duration or count defaults to 0, while calorie goes through toKcal,
                // which needs it non-null.
                record.setDuration(recordInfo.getDuration() == null ? 0 :  recordInfo.getDuration());
                // The start time is read as epoch milliseconds and shown as hour and minute.
                record.setTitle(DateUtils.formatDate(new Date(recordInfo.getStartTime()), "HH:mm"));
                record.setCount(recordInfo.getNumber() == null ? 0 : recordInfo.getNumber());
                record.setType(recordInfo.getType());
                cardItems.add(record);
            }

            dataMap.put(index, cardItems);
            index++;
        }

        // Each non-empty response builds a fresh adapter, so an earlier list is replaced rather
        // than extended.
        adapter = new RecordsRecyclerAdapter(dataMap, headersMap);
        binding.rvContainerRecords.setAdapter(adapter);
        adapter.setOnFocusChangeListener((v, hasFocus) ->
        {
            if (hasFocus)
            {
                // Focusing the item tagged 0 scrolls the list back to its first position.
                if (v.getTag() instanceof Integer && (int) v.getTag() == 0)
                {
                    binding.rvContainerRecords.scrollToPosition(0);
                }
            }
        });
        binding.rvContainerRecords.postDelayed(()-> binding.rvContainerRecords.requestFocus(), 200);
    }

    /**
     * Divides by 1000 and rounds half-up to one decimal, e.g. 2349 gives 2.349 and then 2.3;
     * calorie must not be null, since intValue is called on it.
     */
    private float toKcal(Integer calorie)
    {
        return BigDecimal.valueOf(calorie.intValue() / 1000f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
