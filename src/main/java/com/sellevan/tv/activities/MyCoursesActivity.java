/*
 * Shows the signed-in user's courses in a four-column grid with two tabs. Tab 0 is filled by
 * ApiRequests.getPagedNames and tab 1 by ApiRequests.listPagedItems, and each tab has its own
 * PageData pager and cached list. initPage either shows a login prompt or sets up the grid and
 * switches to tab 0, which starts the first page request. Every response passes through
 * onCoursesLoaded, which advances that tab's pager, extends its cache and hands the new items to
 * showCourses. Focusing an item in the last loaded row asks for the next page, and D-pad up and
 * down move focus between the first grid row and the tab bar.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.core.LoginManager;
import app.data.CourseInfo;
import app.data.PageResult;
import app.data.UserInfo;
import app.paging.PageData;
import app.util.LogUtils;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.CoursesRecyclerAdapter;
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.databinding.AcMyCoursesBinding;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyCoursesActivity extends BaseActivity
{
    public AcMyCoursesBinding binding;
    public CoursesRecyclerAdapter adapter;
    /**
     * -1 means no tab has been chosen yet, so the first switchTab has no previous tab to unselect;
     * after that it is 0 for the collected list and 1 for the learned list.
     */
    public int selectedTab = -1;
    public GridLayoutManager layoutManager;

    /**
     * Paging state per tab: onCoursesLoaded fills in page count, size and current page from
     * responses, and the load methods ask for curPage + 1.
     */
    public final PageData collectedPager = new PageData(0, 16);
    public final PageData learnedPager = new PageData(0, 16);

    /**
     * null means no non-empty page has arrived for that tab yet, so switchTab requests one instead
     * of showing a cache and onResume retries; a list is created on its first non-empty page and
     * after that only grows.
     */
    public List<BindingCourse> collectedCourses = null;
    public List<BindingCourse> learnedCourses = null;

    /**
     * Set only in initPage when a user is signed in; it decides where the add button leads and
     * whether onResume reloads.
     */
    public boolean loggedIn = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_courses);
        binding.setListener(this);

        initPage();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only key-down presses are handled here, so the matching key-up reaches the default
        // dispatch untouched.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
        {
            return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_DPAD_UP:
            {
                // Moving up from the first row hands focus back to the tab bar
                View view = binding.rvContainerCourses.getFocusedChild();
                // The Integer tag is read as the item's position, as in onFocusChange; positions
                // 0-3 form the first row of the four-column grid, so up from position 2 goes to
                // the tab bar while up from position 5 stays in the grid.
                if (view != null && view.getTag() instanceof Integer)
                {
                    Integer pos = (Integer) view.getTag();
                    if (pos >= 0 && pos < 4)
                    {
                        focusSelectedTab();
                        return true;
                    }
                }
            }
            break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            {
                // Down from either tab enters the grid only when it has items; otherwise the key
                // falls through to the default focus search.
                if (binding.tvCollected.isFocused() || binding.tvLearned.isFocused())
                {
                    if (adapter != null && adapter.getItemCount() > 0)
                    {
                        binding.rvContainerCourses.requestFocus();
                        return true;
                    }
                }
            }
            break;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        LogUtils.logDebug("jdoe", "onFocusChange++++++++++v=" + v + " hasFocus=" + hasFocus);

        switch (v.getId())
        {
            case R.id.cl_course_root:
            {
                TextView tvName = v.findViewById(R.id.tv_course_name);
                if (hasFocus)
                {
                    // The root's tag is the item position; an item not fully visible is scrolled
                    // into view, e.g. with positions 0-7 fully shown, focusing position 8 scrolls
                    // to it.
                    int pos = (int) v.getTag();

                    RecyclerView recyclerView = binding.rvContainerCourses;
                    int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

                    if (pos > lastVisibleItem || pos < firstVisibleItem)
                    {
                        recyclerView.scrollToPosition(pos);
                    }

                    // A marquee only runs while its TextView is selected, so both calls are
                    // needed; losing focus restores the trailing ellipsis.
                    tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tvName.setSelected(true);

                    // May start the next page request for the visible tab, as decided by
                    // shouldLoadMore.
                    if (shouldLoadMore(pos))
                    {
                        loadCurrentTab();
                    }
                }
                else
                {
                    tvName.setEllipsize(TextUtils.TruncateAt.END);
                    tvName.setSelected(false);
                }
            }
            break;
            case R.id.tv_collected:
            {
                // The active tab shows its selected look only while focus is elsewhere: gaining
                // focus clears it and losing focus sets it. Focus changes on the inactive tab
                // leave both tabs alone.
                if (selectedTab == 0)
                {
                    setTabSelected(selectedTab, !hasFocus);
                }
            }
            break;
            case R.id.tv_learned:
            {
                if (selectedTab == 1)
                {
                    setTabSelected(selectedTab, !hasFocus);
                }
            }
            break;
        }
    }

    /**
     * Takes one page for tab 0, or for the learned list when tab is anything else. The pager is
     * updated before items are mapped, so showCourses can tell a first page from a later one.
     */
    private void onCoursesLoaded(int tab, PageResult<CourseInfo> pageResult)
    {
        hideLoading();

        PageData pagerData;
        if (tab == 0)
        {
            pagerData = collectedPager;
        }
        else
        {
            pagerData = learnedPager;
        }

        LogUtils.logDebug("jdoe", "onHttpSuccess++++++++" + pageResult);

        // An empty page changes neither the pager nor the cache, so the next load asks for the
        // same page number again. The empty view appears only for the visible tab, and only when
        // nothing was ever loaded for it.
        if (pageResult == null
                || pageResult.getList() == null
                || pageResult.getList().size() <= 0)
        {
            if (tab == selectedTab && getCourseList(tab) == null)
            {
                showEmptyState(tab);
            }
            return;
        }

        // With a total, page count and size come from the first such response only, and the
        // current page follows pageNum. Without a total the response is taken as the whole list in
        // one page, so later loads stop: curPage 1 already equals pages 1.
        if (pageResult.getTotal() != null)
        {
            if (pagerData.getSize() == null)
            {
                pagerData.setPages(pageResult.getPages());
                pagerData.setSize(pageResult.getTotal());
            }
            pagerData.setCurPage(pageResult.getPageNum());
        }
        else
        {
            pagerData.setCurPage(1);
            pagerData.setSize(pageResult.getList().size());
            pagerData.setPages(1);
        }

        if (pageResult.getList() != null && pageResult.getList().size() > 0)
        {
            List<BindingCourse> newCourses = new ArrayList<>();
            List<BindingCourse> totalCourses;
            if (tab == 0)
            {
                if (collectedCourses == null)
                {
                    collectedCourses = new ArrayList<>();
                }
                totalCourses = collectedCourses;
            }
            else
            {
                if (learnedCourses == null)
                {
                    learnedCourses = new ArrayList<>();
                }
                totalCourses = learnedCourses;
            }

            for (CourseInfo courseInfo : pageResult.getList())
            {
                BindingCourse bindingCourse = new BindingCourse(
                        courseInfo.getCovers(), courseInfo.getName(), courseInfo.getType(),
                        courseInfo.getLevel(), courseInfo.getDuration());
                bindingCourse.id = courseInfo.getId();
                bindingCourse.setSupport(courseInfo.getSupport());
                bindingCourse.setLearnCount(courseInfo.getLearnCount());
                bindingCourse.setDesc(courseInfo.getInfo());

                newCourses.add(bindingCourse);
            }

            // The cache keeps every page, but showCourses gets only the new items: page 1 replaces
            // the adapter's items, while any later page, e.g. pageNum 2, is appended.
            totalCourses.addAll(newCourses);
            showCourses(newCourses, tab, pagerData.getCurPage() != 1);
        }
    }

    @Override
    public void onItemSelected(Object sender)
    {
        // The switch keys on the view id, so senders that are not views are ignored.
        if (!(sender instanceof View))
        {
            return;
        }

        switch (((View) sender).getId())
        {
            case R.id.tv_collected:
            {
                switchTab(0);
            }
            break;
            case R.id.tv_learned:
            {
                switchTab(1);
            }
            break;
            case R.id.tv_add:
            {
                // When signed in, the add button goes back to MainActivity with extra tab 3,
                // clearing the activities above it, and closes this screen; when signed out it
                // opens the login screen on top.
                if (loggedIn)
                {
                    Intent intent = new Intent(MyCoursesActivity.this, MainActivity.class);
                    intent.putExtra("tab", 3);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
            break;
        }
    }

    @Override
    public void onItemChanged(Object sender, Object data)
    {
        if (!(sender instanceof View))
        {
            return;
        }

        switch (((View) sender).getId())
        {
            case R.id.cl_course_root:
            {
                Intent intent = new Intent(this, CourseDetailsActivity.class);
                // Sends the size of the visible tab's cached list along with the chosen course, or
                // 0 when nothing is cached.
                List<BindingCourse> courses = getCourseList(selectedTab);
                int size = 0;
                if (courses != null)
                {
                    size = courses.size();
                }
                intent.putExtra("size", size);
                intent.putExtra("course", (BindingCourse) data);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The request is dropped here, which is why onResume may have to ask for the first page
        // again.
        cancelRequest();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Requests the first page again if it was cancelled before it arrived.
        if (loggedIn && selectedTab >= 0 && getCourseList(selectedTab) == null
                && (disposable == null || disposable.isDisposed()))
        {
            loadCurrentTab();
        }
    }

    private void initPage()
    {
        loadingView = binding.pbLoading;

        UserInfo userInfo = LoginManager.instance(null).getUserInfo();
        // When signed out, only the empty views with a login prompt are shown. The grid, its
        // layout manager and the adapter stay unset and loggedIn stays false, so the add button
        // opens the login screen.
        if (userInfo == null)
        {
            binding.tvEmptyTips.setText(getString(R.string.no_login_data));
            binding.tvGoToAdd.setText(getString(R.string.go_to_login));

            setEmptyVisible(true);
        }
        else
        {
            loggedIn = true;
            initRecyclerView();
        }
    }

    private void initRecyclerView()
    {
        // The four columns match the span count given to the adapter, the first-row check in
        // dispatchKeyEvent and the row arithmetic in shouldLoadMore.
        layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvContainerCourses.setLayoutManager(layoutManager);
        int dividerPx = getResources().getDimensionPixelSize(R.dimen.value_12);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(dividerPx, dividerPx);
        binding.rvContainerCourses.addItemDecoration(itemDecoration);
        binding.rvContainerCourses.setHasFixedSize(false);
        binding.rvContainerCourses.setNestedScrollingEnabled(false);
        binding.rvContainerCourses.setFocusable(false);
        binding.tvCollected.setVisibility(View.VISIBLE);
        binding.tvLearned.setVisibility(View.VISIBLE);
        // The collected tab takes focus, and then switchTab(0) starts its first page request; it
        // does not return early because selectedTab is still -1.
        binding.tvCollected.requestFocus();

        switchTab(0);
    }

    private void switchTab(int newTab)
    {
        // Choosing the tab already shown does nothing, so no request is repeated.
        if (newTab == selectedTab)
        {
            return;
        }

        if (selectedTab >= 0)
        {
            setTabSelected(selectedTab, false);
        }

        selectedTab = newTab;
        List<BindingCourse> courses = getCourseList(selectedTab);
        if (newTab == 0)
        {
            // A tab with no cache loads its first page, and whatever is on screen stays until that
            // response arrives.
            if (courses == null)
            {
                loadCollectedCourses();

                return;
            }
        }
        else
        {
            if (courses == null)
            {
                loadLearnedCourses();

                return;
            }
        }

        // A cached tab is redrawn from memory without a request, and its list replaces the
        // adapter's items.
        if (courses.size() <= 0)
        {
            showEmptyState(selectedTab);
        }
        else
        {
            showCourses(courses, selectedTab, false);
        }
    }

    private void setTabSelected(int tabIndex, boolean selected)
    {
        // Index 0 styles the collected tab and any other index styles the learned tab.
        if (tabIndex == 0)
        {
            binding.tvCollected.setSelected(selected);
            binding.tvCollected.setTextColor(selected ? getResources().getColor(R.color.color_focus) : getResources().getColor(R.color.color_white_f0));
        }
        else
        {
            binding.tvLearned.setSelected(selected);
            binding.tvLearned.setTextColor(selected ? getResources().getColor(R.color.color_focus) : getResources().getColor(R.color.color_white_f0));
        }
    }

    private void showEmptyState(int tabIndex)
    {
        // Only tabs 0 and 1 have messages; any other index keeps the current text.
        switch (tabIndex)
        {
            case 0:
            {
                binding.tvEmptyTips.setText(getString(R.string.no_collected_events));
            }
            break;
            case 1:
            {
                binding.tvEmptyTips.setText(getString(R.string.no_learned_events));
            }
            break;
        }

        binding.tvGoToAdd.setText(R.string.go_to_add_courses);

        setEmptyVisible(true);
    }

    private void setEmptyVisible(boolean visible)
    {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // The tips view's visibility stands for all three empty views, which always change
        // together, and the grid takes the opposite visibility.
        if (binding.tvEmptyTips.getVisibility() != visibility)
        {
            binding.tvEmptyTips.setVisibility(visibility);
            binding.ivEmpty.setVisibility(visibility);
            binding.tvGoToAdd.setVisibility(visibility);
        }

        visibility = visible ? View.GONE : View.VISIBLE;
        if (binding.rvContainerCourses.getVisibility() != visibility)
        {
            binding.rvContainerCourses.setVisibility(visibility);
        }
    }

    private void showCourses(List<BindingCourse> courses, int whichTab, boolean isLoadMore)
    {
        // The empty views are hidden even for a tab that is not visible, but the adapter only
        // changes for the visible tab.
        setEmptyVisible(false);

        if (whichTab == selectedTab)
        {
            if (adapter == null)
            {
                // The first list shown creates the adapter and registers this activity as its
                // focus listener; later lists either replace or extend its items.
                adapter = new CoursesRecyclerAdapter(this, courses, R.layout.item_course, 5);
                adapter.setSpanCount(4);
                adapter.setFocusListener(this);
                binding.rvContainerCourses.setAdapter(adapter);
            }
            else
            {
                if (!isLoadMore)
                {
                    adapter.setItems(courses, binding.rvContainerCourses);
                }
                else
                {
                    adapter.appendItems(courses, binding.rvContainerCourses);
                }
            }
        }
    }

    /**
     * Any selected tab other than 0, including -1, loads the learned list.
     */
    private void loadCurrentTab()
    {
        if (selectedTab == 0)
        {
            loadCollectedCourses();
        }
        else
        {
            loadLearnedCourses();
        }
    }

    private void loadLearnedCourses()
    {
        // cancelRequest runs even when the page check below sends no new request.
        cancelRequest();

        int nextPageNum = learnedPager.getCurPage() + 1;
        // A request goes out while the page count is unknown or non-positive, or while the next
        // page is within it: with pages 3, curPage 2 asks for page 3, while curPage 3 sends
        // nothing and shows no loading indicator.
        if (learnedPager.getPages() == null || learnedPager.getPages() <= 0 || nextPageNum <= learnedPager.getPages())
        {
            showLoading();

            ApiRequests.listPagedItems(getApplicationContext(),
                    nextPageNum, learnedPager.getPageSize(),
                    new ResultObserver<PageResult<CourseInfo>>()
                    {
                        @Override
                        public void onSuccess(PageResult<CourseInfo> res)
                        {
                            // This response is always handled as tab 1, whatever tab is visible
                            // when it arrives.
                            onCoursesLoaded(1, res);
                        }

                        @Override
                        public void onError(Throwable error)
                        {
                            MyCoursesActivity.this.onError2(error);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable)
                        {
                            // Only one subscription is kept, and each new request replaces it;
                            // onResume checks it to tell whether a request is still pending.
                            MyCoursesActivity.this.disposable = disposable;
                        }

                        @Override
                        public void onFailure(int code, String msg)
                        {
                            MyCoursesActivity.this.onFail(code, msg);
                        }

                        @Override
                        public void onComplete()
                        {
                        }
                    });
        }
    }

    private void loadCollectedCourses()
    {
        cancelRequest();

        int nextPageNum = collectedPager.getCurPage() + 1;
        // Uses the same page rule as the learned list, applied to the collected pager, and the
        // response is handled as tab 0.
        if (collectedPager.getPages() == null || collectedPager.getPages() <= 0 || nextPageNum <= collectedPager.getPages())
        {
            showLoading();

            ApiRequests.getPagedNames(getApplicationContext(),
                    nextPageNum, collectedPager.getPageSize(),
                    new ResultObserver<PageResult<CourseInfo>>()
                    {
                        @Override
                        public void onSuccess(PageResult<CourseInfo> res)
                        {
                            onCoursesLoaded(0, res);
                        }

                        @Override
                        public void onError(Throwable error)
                        {
                            MyCoursesActivity.this.onError2(error);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable)
                        {
                            MyCoursesActivity.this.disposable = disposable;
                        }

                        @Override
                        public void onFailure(int code, String msg)
                        {
                            MyCoursesActivity.this.onFail(code, msg);
                        }

                        @Override
                        public void onComplete()
                        {
                        }
                    });
        }
    }

    // More is loaded only when the focused item sits in the last loaded row
    private boolean shouldLoadMore(int pos)
    {
        boolean shouldLoadMore = true;
        int currentPageIndex = pos / 4;
        PageData pageData = getPager(selectedTab);

        int curPageNum = pageData.getCurPage();
        // Before any page has loaded, with current page 0 and no page count, more is always
        // requested.
        if (curPageNum == 0 && pageData.getPages() == null)
        {
            return shouldLoadMore;
        }

        if (pageData.getPages() != null && pageData.getPages() > 0)
        {
            // Once the current page reaches the page count, nothing more is requested.
            if (pageData.getCurPage() >= pageData.getPages())
            {
                return false;
            }
        }

        int totalEvents = 0;
        List<BindingCourse> courses = getCourseList(selectedTab);
        if (courses != null)
        {
            totalEvents = courses.size();
        }
        // Rows are groups of four positions: with 16 cached items the last row is (16-1)/4 = 3, so
        // focusing positions 12-15 loads more and position 11 does not. With an empty cache,
        // (0-1)/4 truncates to 0, so row 0 qualifies.
        int maxPageIndex = (totalEvents - 1) / 4;

        if (currentPageIndex != maxPageIndex)
        {
            shouldLoadMore = false;
        }

        return shouldLoadMore;
    }

    /**
     * As in getCourseList, any index other than 0 maps to the learned side, including -1.
     */
    private PageData getPager(int tabIndex)
    {
        return tabIndex == 0 ? collectedPager : learnedPager;
    }

    private List<BindingCourse> getCourseList(int tabIndex)
    {
        return tabIndex == 0 ? collectedCourses : learnedCourses;
    }

    private void focusSelectedTab()
    {
        // The selected look is cleared before focus moves, as onFocusChange does for a tab that
        // gains focus.
        setTabSelected(selectedTab, false);

        if (selectedTab == 0)
        {
            binding.tvCollected.requestFocus();
        }
        else
        {
            binding.tvLearned.requestFocus();
        }
    }
}
