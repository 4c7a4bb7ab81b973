/*
 * Lists the signed-in user's events on top of EventsBaseActivity, which this class supplies with
 * its views and a page loader. initView assigns the tab, list, loading and empty views to the base
 * fields before the base setup runs, or shows a login prompt when nobody is signed in.
 * loadNextPage lets the base class compute the next page number, fetches that page with
 * ApiRequests.listWithFilters using the tab index, and hands the result to onEventsLoaded.
 * setEmptyState adds a per-tab message and the add button to the base empty view.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.core.LoginManager;
import app.data.ActivityInfo;
import app.data.PageResult;
import app.data.UserInfo;
import app.paging.PageData;

import com.sellevan.tv.R;
import com.sellevan.tv.databinding.AcMyEventsBinding;

import io.reactivex.disposables.Disposable;

public class MyEventsActivity extends EventsBaseActivity
{
    public AcMyEventsBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_events);
        binding.setListener(this);

        initView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() != KeyEvent.ACTION_DOWN)
        {
            return super.dispatchKeyEvent(event);
        }

        // The base class gets each key-down first; only keys it leaves unconsumed reach the check
        // below, and those end here returning false.
        if (super.dispatchKeyEvent(event))
        {
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
        {
            // Up from the add button sends focus back to the current tab.
            if (binding.tvGoToAdd.isFocused())
            {
                focusCurrentTab();

                return true;
            }
        }

        return false;
    }

    @Override
    public void onItemSelected(Object sender)
    {
        if (!(sender instanceof View))
        {
            return;
        }

        // The base class sees every view click first, and the join button is handled here on top
        // of that.
        super.onItemSelected(sender);

        /// 添加按钮点击处理
        if (((View) sender).getId() == R.id.tv_join)
        {
            // When signed in, this opens MainActivity with extra tab 4, clearing the activities
            // above it, and closes this screen; when signed out it opens the login screen.
            if (loggedIn)
            {
                Intent intent = new Intent(MyEventsActivity.this, MainActivity.class);
                intent.putExtra("tab", 4);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            else
            {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    @Override
    public int loadNextPage(int tab)
    {
        // A non-positive page number from the base class means no request goes out, which is
        // reported as -1; 0 reports that a request was sent.
        int nextPageNum = super.loadNextPage(tab);
        if (nextPageNum <= 0)
        {
            return -1;
        }

        // The tab and pager are captured, so the response updates the pager it was requested for
        // even if the tab changes meanwhile.
        PageData pagerData = pagerOf(tab);
        ApiRequests.listWithFilters(getApplicationContext(),
                nextPageNum, pagerData.getPageSize(), null, tab,
                new ResultObserver<PageResult<ActivityInfo>>()
                {
                    @Override
                    public void onSuccess(PageResult<ActivityInfo> res)
                    {
                        onEventsLoaded(tab, res, pagerData);
                    }

                    @Override
                    public void onFailure(int code, String msg)
                    {
                        MyEventsActivity.this.onFail(code, msg);
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        MyEventsActivity.this.onError2(error);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        MyEventsActivity.this.disposable = disposable;
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });

        return 0;
    }

    @Override
    public void initView()
    {
        // These fields are filled in before super.initView runs, and emptyText is also used by
        // setEmptyState below.
        tabContinuing = binding.tvTabContinuing;
        tabEnded = binding.tvTabEnded;
        tabNotBegun = binding.tvTabNotBegun;
        recyclerView = binding.rvContainerEvents;
        loadingView = binding.pbLoading;
        emptyText = binding.tvEmptyTips;
        emptyImage = binding.ivEmpty;

        UserInfo userInfo = LoginManager.instance(null).getUserInfo();
        if (userInfo == null)
        {
            emptyText.setText(getString(R.string.no_login_data));
            binding.tvGoToAdd.setText(getString(R.string.go_to_login));

            setEmptyState(true);
        }
        else
        {
            super.initView();
        }
    }

    @Override
    public void setEmptyState(boolean isEmpty)
    {
        int visibility = isEmpty ? View.VISIBLE : View.GONE;
        if (isEmpty)
        {
            // Tab 0 holds events not yet begun, 1 continuing events and 2 ended events; any other
            // value keeps the current text.
            switch (currentTab)
            {
                case 0:
                {
                    emptyText.setText(getString(R.string.no_not_begun_events));
                }
                break;
                case 1:
                {
                    emptyText.setText(getString(R.string.no_continuing_events));
                }
                break;
                case 2:
                {
                    emptyText.setText(getString(R.string.no_ended_events));
                }
                break;
            }
        }

        // The add button shows and hides with the empty state before the base class updates its
        // own views.
        if (visibility != binding.tvGoToAdd.getVisibility())
        {
            binding.tvGoToAdd.setVisibility(visibility);
        }

        super.setEmptyState(isEmpty);
    }
}
