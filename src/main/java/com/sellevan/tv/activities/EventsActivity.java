/*
 * Shows a paged list of events split into three tabs, with paging and list handling in
 * EventsBaseActivity. initView assigns this layout's views to the base class fields and reads
 * eventType from the intent, then calls the base setup. When the base asks for a page,
 * loadNextPage sends type 0 to searchItems and any other type to listOrdersByRange, and both
 * report to onEventsLoaded. The my-events item opens MyEventsActivity and closes this screen.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.paging.PageData;
import app.data.ActivityInfo;
import app.data.PageResult;
import app.core.LoginManager;
import app.api.ApiRequests;
import app.api.ResultObserver;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.databinding.AcEventsBinding;

/**
 * 活动列表容器
 */
public class EventsActivity extends EventsBaseActivity {

    public AcEventsBinding binding;
    /**
     * Read from the intent in initView, 0 when absent; 1 also changes the header text to
     * hot_evens.
     */
    public int eventType;

    /**
     * Requests page pageNum of the tab's events. The result goes to onEventsLoaded with the same
     * tab and pager.
     */
    private void loadEventPage(int pageNum, PageData pager, int tab) {
        ApiRequests.searchItems(pageNum, pager.getPageSize(), null, tab, null, new ResultObserver<PageResult<ActivityInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                onError2(e);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                onFail(errorCode, msg);
            }

            @Override
            public void onSuccess(PageResult<ActivityInfo> result) {
                onEventsLoaded(tab, result, pager);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onItemSelected(Object item) {
        // Items that aren't Views are ignored before super sees them.
        if (!(item instanceof View))
            return;
        super.onItemSelected(item);
        View view = (View) item;
        int id = view.getId();
        if (id == R.id.tv_my_events) {
            startActivity(new Intent(this, MyEventsActivity.class));
            // Finishing after the start means going back doesn't return to this list.
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted. D-pad down from statusText moves focus into the
        // event list only when the adapter has items; otherwise the default handling runs.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return super.dispatchKeyEvent(event);
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && binding.statusText.isFocused()) {
            if (adapter != null && adapter.getItemCount() > 0) {
                binding.eventList.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A page number of 0 or less from super means no page is requested, and -1 is returned. eventType 0
     * uses searchItems and any other type uses listOrdersByRange.
     */
    @Override
    public int loadNextPage(int tab) {
        int pageNum = super.loadNextPage(tab);
        if (pageNum <= 0)
            return -1;
        PageData pager = pagerOf(tab);
        if (eventType == 0)
            loadEventPage(pageNum, pager, tab);
        else
            loadEventPageByType(pageNum, pager, tab);
        return 0;
    }

    @Override
    public void initView() {
        tabContinuing = binding.titleText;
        tabEnded = binding.timeText;
        tabNotBegun = binding.amountText;
        recyclerView = binding.eventList;
        loadingView = binding.loadingView;
        emptyText = binding.detailText;
        emptyImage = binding.iconImage;
        Intent aIntent = getIntent();
        // Defaults to 0, so the searchItems path is used when no type is passed.
        eventType = aIntent.getIntExtra("eventType", 0);
        if (eventType == 1)
            binding.actionText.setText(R.string.hot_evens);
        super.initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_events);
        binding.setHandler(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginManager.instance(null).getUserInfo() == null)
            binding.statusText.setVisibility(View.GONE);
        else
            binding.statusText.setVisibility(View.VISIBLE);
    }

    /**
     * Works like loadEventPage but calls listOrdersByRange, which takes one fewer null argument;
     * results go to onEventsLoaded in the same way.
     */
    private void loadEventPageByType(int pageNum, PageData pager, int tab) {
        ApiRequests.listOrdersByRange(pageNum, pager.getPageSize(), null, tab, new ResultObserver<PageResult<ActivityInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                onError2(e);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                onFail(errorCode, msg);
            }

            @Override
            public void onSuccess(PageResult<ActivityInfo> result) {
                onEventsLoaded(tab, result, pager);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
