/*
 * Shows activities in a three-column grid under three tabs (continuing, not begun, ended), each
 * with its own cached list and PageData pager. initView must run after the view fields are
 * assigned; it opens the continuing tab, and selectTab then calls loadEvents, which either redraws
 * the cached list or calls loadNextPage. loadNextPage cancels the running request, shows loading
 * and returns the next page number. Results come back through onEventsLoaded, which appends them
 * to the tab's list and hands only the new items to showEvents, while focus on the last loaded row
 * asks for the next page and the D-pad moves focus between the tabs and the first grid row.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ActivityInfo;
import app.data.CoverInfo;
import app.data.PageResult;
import app.core.LoginManager;
import app.paging.PageData;
import app.util.DateUtils;
import app.util.LogUtils;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.EventsRecyclerAdapter;
import com.sellevan.tv.data.BindingEvent;
import com.sellevan.tv.views.VerticalRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 精彩活动基类
 */
public abstract class EventsBaseActivity extends BaseActivity {

    /**
     * Tab ids are the keys of pagerOf, eventsForTab and tabView, whose default branch maps any
     * other value, including -1, to the ended tab.
     */
    private final static int TAB_NOT_BEGUN = 0;
    private final static int TAB_CONTINUING = 1;
    private final static int TAB_ENDED = 2;

    public VerticalRecyclerView recyclerView;
    public ImageView emptyImage;
    public TextView emptyText;

    public TextView tabContinuing, tabNotBegun, tabEnded;

    public EventsRecyclerAdapter adapter;
    public GridLayoutManager gridLayoutManager;

    /**
     * -1 means no tab is open yet, so the first selectTab call always proceeds and onResume skips
     * reloading before setup.
     */
    public int currentTab = -1;
    public boolean loggedIn = false;

    /**
     * null means the tab's first page has not arrived, which makes loadEvents request it;
     * onEventsLoaded creates a list only when a page has items.
     */
    public List<BindingEvent> continuingEvents = null;
    public List<BindingEvent> endedEvents = null;
    public List<BindingEvent> notBegunEvents = null;

    /**
     * One pager per tab; onEventsLoaded records its page count once and its current page after
     * every response.
     */
    public final PageData continuingPager = new PageData(0, 12);
    public final PageData endedPager = new PageData(0, 12);
    public final PageData notBegunPager = new PageData(0, 12);

    /**
     * Skipped while loading is shown. selectTab hides it first, and loadNextPage then cancels the
     * running request, so only one request runs.
     */
    private void loadEvents() {
        if (isLoadingVisible()) return;
        List<BindingEvent> events = eventsForTab(currentTab);
        // No cached list yet, so the next page of this tab is requested.
        if (events == null) {
            loadNextPage(currentTab);
        } else {
            // A cached list is redrawn in full (replace, not append) instead of being requested
            // again, so returning to a tab needs no request.
            if (events.size() <= 0) {
                setEmptyState(true);
            } else {
                showEvents(events, currentTab, false);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests the open tab's first page again if onPause cancelled it before it arrived.
        if (currentTab >= 0 && eventsForTab(currentTab) == null && (disposable == null || disposable.isDisposed())) {
            loadEvents();
        }
    }

    private void setupRecyclerView() {
        // Three columns: shouldLoadMore, the D-pad check and the adapter's span count all divide
        // or compare by 3, so they must change together.
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        int space = getResources().getDimensionPixelSize(R.dimen.value_18);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(space, space);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        // currentTab is still -1 here, so this always selects the continuing tab and starts its
        // first load.
        selectTab(TAB_CONTINUING);
    }

    @Override
    public void onItemSelected(Object v) {
        if (!(v instanceof View)) return;
        int id = ((View) v).getId();
        if (id == R.id.tv_continuing) {
            selectTab(TAB_CONTINUING);
        } else if (id == R.id.tv_not_begun) {
            selectTab(TAB_NOT_BEGUN);
        } else if (id == R.id.tv_ended) {
            selectTab(TAB_ENDED);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key presses are handled here; releases go straight to the default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event);
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_UP: {
            View v = recyclerView.getFocusedChild();
            // The focused item's tag is read as its position; positions 0 to 2 form the first grid
            // row, so pressing up there moves focus to the current tab instead of leaving it to
            // the default focus search.
            if (v == null || !(v.getTag() instanceof Integer)) break;
            int pos = (Integer) v.getTag();
            if (pos < 0 || pos >= 3) break;
            focusCurrentTab();
            return true;
        }
        case KeyEvent.KEYCODE_DPAD_DOWN: {
            // Down from any tab enters the grid only while it is shown; in the empty state the key
            // falls through to the default handling.
            if ((tabContinuing.isFocused() || tabEnded.isFocused()
                            || tabNotBegun.isFocused())
                            && recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.requestFocus();
                return true;
            }
            break;
        }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * @return -1 表示没有下一页
     */
    public int loadNextPage(int tab) {
        // cancelRequest runs before the page check, so even a call past the last page stops the
        // running request.
        cancelRequest();
        PageData pager = pagerOf(tab);
        // Example: with 4 pages and page 4 loaded, curPage is 5 and -1 is returned; while the page
        // count is null or 0, no limit applies and loading is shown.
        int curPage = pager.getCurPage() + 1;
        if (pager.getPages() != null && pager.getPages() > 0 && curPage > pager.getPages())
            return -1;
        showLoading();
        return curPage;
    }

    public final PageData pagerOf(int tab) {
        switch (tab) {
        case TAB_CONTINUING:
            return continuingPager;
        case TAB_NOT_BEGUN:
            return notBegunPager;
        default:
            return endedPager;
        }
    }

    /**
     * The tab is unselected before it takes focus, so its selected colour does not linger once it
     * has focus itself.
     */
    public void focusCurrentTab() {
        setTabSelected(currentTab, false);
        tabView(currentTab).requestFocus();
    }

    public void initView() {
        tabContinuing.requestFocus();
        // Login state is read once here and not refreshed on resume.
        loggedIn = LoginManager.instance(null).getUserInfo() != null;
        setupRecyclerView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.logDebug("wbj", "onFocusChange++++++++++v=" + v + " hasFocus=" + hasFocus);
        int id = v.getId();
        if (id == R.id.cl_event_root) {
            TextView textView = v.findViewById(R.id.tv_event_title);
            if (hasFocus) {
                int pos = (Integer) v.getTag();
                RecyclerView rv = recyclerView;
                // Only completely visible positions count, so a half-visible item is also scrolled
                // into view.
                int firstVisibleItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                if (pos > lastVisibleItem || pos < firstVisibleItem) {
                    rv.scrollToPosition(pos);
                }
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setSelected(true);
                // Focus reaching the last loaded row fetches the next page in advance.
                if (shouldLoadMore(pos)) loadNextPage(currentTab);
            } else {
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setSelected(false);
            }
        } else if (id == R.id.tv_continuing && currentTab == TAB_CONTINUING) {
            setTabSelected(currentTab, !hasFocus);
        } else if (id == R.id.tv_not_begun && currentTab == TAB_NOT_BEGUN) {
            setTabSelected(currentTab, !hasFocus);
        } else  if (id == R.id.tv_ended && currentTab == TAB_ENDED) {
            setTabSelected(currentTab, !hasFocus);
        }
    }

    private List<BindingEvent> eventsForTab(final int tab) {
        switch (tab) {
        case TAB_CONTINUING:
            return continuingEvents;
        case TAB_NOT_BEGUN:
            return notBegunEvents;
        default:
            return endedEvents;
        }
    }

    private TextView tabView(final int tab) {
        switch (tab) {
        case TAB_CONTINUING:
            return tabContinuing;
        case TAB_NOT_BEGUN:
            return tabNotBegun;
        default:
            return tabEnded;
        }
    }

    @Override
    public void onItemChanged(Object v, Object obj) {
        if (!(v instanceof View)) return;
        int id = ((View) v).getId();
        if (id == R.id.cl_event_root) {
            Intent intent = new Intent(this, EventDetailsActivity.class);
            intent.putExtra("eventId", ((BindingEvent) obj).id);
            startActivity(intent);
        }
    }

    private boolean shouldLoadMore(int position) {
        // Example: 12 items loaded gives a last row of (12-1)/3 = 3, so positions 9 to 11 trigger
        // loading; with no list, (0-1)/3 is 0 in integer division, so row 0 triggers.
        int row = position / 3;
        PageData pager = pagerOf(currentTab);
        // Nothing loaded and no page count known yet: always load.
        if (pager.getCurPage() == 0 && pager.getPages() == null) return true;
        // The last page is already loaded, so no more requests.
        if (pager.getPages() > 0 && pager.getCurPage() >= pager.getPages()) return false;
        List<BindingEvent> list = eventsForTab(currentTab);
        return row == ((list == null ? 0 : list.size()) - 1) / 3;
    }

    private void setTabSelected(final int tab, boolean selected) {
        TextView v = tabView(tab);
        // Returning early skips redundant colour changes; the text colour follows the selected
        // state.
        if (v.isSelected() == selected) return;
        v.setSelected(selected);
        v.setTextColor(selected ? getResources().getColor(R.color.color_focus) :
                getResources().getColor(R.color.color_white_f0));
    }

    private void selectTab(final int tab) {
        // Reselecting the open tab neither reloads nor redraws.
        if (tab == currentTab) return;
        if (currentTab >= 0) setTabSelected(currentTab, false);
        currentTab = tab;
        if (isLoadingVisible()) hideLoading();
        loadEvents();
    }

    private void showEvents(List<BindingEvent> events, int tab, boolean append) {
        // Results for a tab that is no longer open are dropped here; onEventsLoaded has already
        // cached them, so loadEvents shows them when that tab is reopened.
        if (tab != currentTab) return;
        if (events == null || events.size() <= 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
            // The adapter is created once and reused for every tab; replace swaps the whole list,
            // append adds only the new page.
            if (adapter == null) {
                // 14 is the item's data binding variable id
                adapter = new EventsRecyclerAdapter(this, events, R.layout.item_event, 14);
                adapter.setSpanCount(3);
                adapter.setFocusListener(this);
                recyclerView.setAdapter(adapter);
            } else if (!append) {
                adapter.replaceItems(events, recyclerView);
            } else {
                adapter.appendItems(events, recyclerView);
            }
        }
    }

    public void setEmptyState(boolean b) {
        int rvVisibility = b ? View.GONE : View.VISIBLE;
        int tvVisibility = b ? View.VISIBLE : View.GONE;
        // Visibility is changed only when it differs, and the empty image always follows the empty
        // text.
        if (rvVisibility != recyclerView.getVisibility()) recyclerView.setVisibility(rvVisibility);
        if (tvVisibility != emptyText.getVisibility()) {
            emptyText.setVisibility(tvVisibility);
            emptyImage.setVisibility(tvVisibility);
        }
    }

    public void onEventsLoaded(int tab, PageResult<ActivityInfo> pageResult, PageData pager) {
        hideLoading();
        LogUtils.logDebug("wbj", "onHttpSuccess++++++++state=" + tab + " data=" + pageResult);
        if (pageResult == null || pageResult.getTotal() == null || pageResult.getTotal() <= 0) {
            // An empty answer shows the empty state only for the open tab with nothing cached, so
            // a late empty page never hides items already shown.
            if (tab == currentTab && eventsForTab(tab) == null) setEmptyState(true);
        } else {
            // Page count and total are taken from the first response only, while size is still
            // null.
            if (pager.getSize() == null) {
                pager.setPages(pageResult.getPages());
                pager.setSize(pageResult.getTotal());
            }
            // The current page is updated on every response; loadNextPage and shouldLoadMore both
            // read it.
            pager.setCurPage(pageResult.getPageNum());
            if (pageResult.getList() != null && pageResult.getList().size() > 0) {
                LogUtils.logDebug("wbj", "onHttpSuccess++++++++size=" + pageResult.getList().size());
                List<ActivityInfo> list = pageResult.getList();
                // events2 holds only this page's items: they are appended to the tab's cached
                // list, and only they go to showEvents.
                List<BindingEvent> events2 = new ArrayList<>();
                List<BindingEvent> events;
                switch (tab) {
                case TAB_CONTINUING: {
                    if (continuingEvents == null) continuingEvents = new ArrayList<>();
                    events = continuingEvents;
                    break;
                }
                case TAB_NOT_BEGUN: {
                    if (notBegunEvents == null) notBegunEvents = new ArrayList<>();
                    events = notBegunEvents;
                    break;
                }
                default: {
                    if (endedEvents == null) endedEvents = new ArrayList<>();
                    events = endedEvents;
                    break;
                }
                }
                LogUtils.logDebug("wbj", "onHttpSuccess++++++++eventsEndedList=" + (endedEvents == null ? 0 : endedEvents.size()));
                for (ActivityInfo activity : list) {
                    String startTime = DateUtils.formatDate(activity.getStartTime(), "MM.dd HH:mm");
                    String endTime = DateUtils.formatDate(activity.getEndTime(), "MM.dd HH:mm");
                    String time = String.format(Locale.getDefault(), getString(R.string.event_time_concat),
                            startTime, endTime);
                    String coverURL = null;
                    // The first cover image's URL is used; with no covers the event gets a null
                    // URL.
                    if (activity.getCoverImages() != null && activity.getCoverImages().size() > 0) {
                        coverURL = ((CoverInfo) activity.getCoverImages().get(0)).getUrl();
                    }
                    final BindingEvent event = new BindingEvent(activity.getName(), activity.getStatus(), time, coverURL);
                    event.id = activity.getId();
                    events2.add(event);
                }
                events.addAll(events2);
                // Page 1 replaces the grid and any later page appends; for example pageNum 2
                // passes append true.
                showEvents(events2, tab, pager.getCurPage() != 1);
            }
        }
    }
}
