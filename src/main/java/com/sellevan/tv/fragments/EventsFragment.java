/*
 * Builds a TV events page with two sections, a horizontal "hot" row and a three-column "all" grid,
 * each loaded by its own API request and bound through a per-type adapter. Each request's
 * Disposable is kept in a map until its result is bound or it fails, and the activity is notified
 * once no request remains. D-pad key handling, focus-change callbacks and scrollForFocus work
 * together, using the integer tags on item views as positions to move focus between the headers
 * and the lists and to keep the enclosing ScrollView aligned. The focused position is encoded into
 * focusIndex so tryRestoreFocus can put focus back later.
 */
package com.sellevan.tv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.data.ActivityInfo;
import app.data.CoverInfo;
import app.data.PageResult;
import app.util.DateUtils;
import app.util.LogUtils;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.activities.EventDetailsActivity;
import com.sellevan.tv.activities.EventsActivity;
import com.sellevan.tv.adapters.BindingRecyclerAdapter;
import com.sellevan.tv.adapters.EventsRecyclerAdapter;
import com.sellevan.tv.data.BindingEvent;
import com.sellevan.tv.databinding.ViewEventsBinding;
import com.sellevan.tv.views.HorizontalRecyclerView;
import com.sellevan.tv.views.MyLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PageFragment实现, 赛事界面
 */

public class EventsFragment extends PageFragment implements View.OnFocusChangeListener {

    /**
     * Holds only non-empty lists, keyed by EventType; showEvents removes a type's entry when its
     * result is empty, so the map's size is the number of sections that have data.
     */
    public final HashMap<Integer, List<BindingEvent>> eventLists = new HashMap<>();
    /**
     * One adapter per EventType, created on the first non-empty result and reused afterwards
     * through replaceItems.
     */
    public final HashMap<Integer, EventsRecyclerAdapter> adapters = new HashMap<>();
    /**
     * In-flight subscriptions keyed by EventType. It is a ConcurrentHashMap so cancelRequests can
     * remove entries while iterating its keys without a ConcurrentModificationException.
     */
    public final ConcurrentHashMap<Integer, Disposable> requests = new ConcurrentHashMap<>();

    /**
     * Encoding: -1 means nothing saved, 0-99 is a hot-row position, 100 plus a position is an
     * all-grid item, 200 is the hot header and 300 is the all header.
     */
    public int focusIndex = -1; // 记录焦点位置，用于恢复焦点

    // 禁止各项向上移动焦点
    private boolean shouldBlockFocusMove() {
        // The hot list is checked first, so when both lists are visible the hot type is the one
        // tested.
        ViewEventsBinding binding = (ViewEventsBinding) this.binding;
        int type = -1;
        if (binding.hotContentRecycler.getVisibility() == View.VISIBLE) {
            type = EventType.TYPE_HOT;
        } else if (binding.allContentRecycler.getVisibility() == View.VISIBLE) {
            type = EventType.TYPE_ALL;
        }
        // With neither list visible there is nothing to block.
        if (type == -1) return false;
        List<BindingEvent> list = eventLists.get(type);
        int size = list != null ? list.size() : 0;
        RecyclerView recyclerView = getRecyclerView(type);
        View found = recyclerView.findFocus();
        // 赛事数量小于等于三
        int first = size <= 3 && found != null ? 1 : 0;
        // Also blocks when that section's header button has focus.
        int second = getMoreView(type).isFocused() ? 1 : 0;
        int third;
        if (found != null && found.getTag() instanceof Integer) {
            // Blocks for items tagged 0 or 1. For example a focused item with tag 1 gives third =
            // 1, while tag 4 in a list of seven gives 0 for all three checks and returns false.
            third = (Integer) found.getTag() >= 2 ? 0 : 1;
        } else {
            third = 0;
        }
        return first != 0 || second != 0 || third != 0;
    }

    @Override
    public boolean hasContent() {
        int hotVisibility = ((ViewEventsBinding) binding).hotContentRecycler.getVisibility();
        int allVisibility = ((ViewEventsBinding) binding).allContentRecycler.getVisibility();
        // A section counts as having content only while its recycler is visible; showEvents hides
        // the recycler when its result is empty.
        return hotVisibility == View.VISIBLE || allVisibility == View.VISIBLE;
    }

    @Override
    public boolean isFocused2(){
        // Returns true when there is no content at all; otherwise the answer comes from
        // shouldBlockFocusMove.
        if(!hasContent()) return true;
        return shouldBlockFocusMove();
    }

    @Override
    public boolean consumeReturnFlag() {
        // Does nothing unless the superclass reports that a return flag was set;
        // returningFromMoment is set before the detail and list activities are launched.
        if (!super.consumeReturnFlag()) {
            return false;
        }
        if (getActivity() instanceof BaseActivity) {
            // Resets both lists to their first item and scrolls the page to the top before
            // starting a fresh load of both sections.
            initViews();
            smoothScrollToTop(((ViewEventsBinding) binding).scrollView);
            loadHotEvents();
            loadAllEvents();
        }
        return true;
    }

    @Override
    public boolean tryRestoreFocus() {
        LogUtils.logDebug("dev", "social reGrabFocusFromTab focusItem=" + focusIndex);
        if (focusIndex >= 0) {
            ViewEventsBinding binding = (ViewEventsBinding) this.binding;
            // Headers are restored first (200 and 300); they do not depend on the adapters having
            // laid out children.
            if(focusIndex == 200){
                focusIndex = -1;
                binding.hotHeader.requestFocus();
                return true;
            }else if(focusIndex == 300){
                focusIndex = -1;
                binding.allHeader.requestFocus();
                return true;
            }else if(focusIndex < 100){
                // getChildAt indexes laid-out children, so a position whose child is not currently
                // attached returns null and falls through to the failure path.
                if(binding.hotContentRecycler.getChildAt(focusIndex) != null){
                    binding.hotContentRecycler.getChildAt(focusIndex).requestFocus();
                    focusIndex = -1;
                    return true;
                }
            }else{
                // Values from 100 upward are all-grid items, so 100 is subtracted to get the child
                // index, for example 104 becomes child 4.
                if(binding.allContentRecycler.getChildAt(focusIndex-100) != null){
                    binding.allContentRecycler.getChildAt(focusIndex-100).requestFocus();
                    focusIndex = -1;
                    return true;
                }
            }
        }
        // The saved index is cleared on every exit path, so a restore is attempted only once.
        focusIndex = -1;
        return false;
    }

    @Override
    public void requestContentFocus(){
        ViewEventsBinding binding = (ViewEventsBinding) this.binding;
        // Prefers the hot row when both lists are visible.
        if(binding.hotContentRecycler.getVisibility() == View.VISIBLE){
            binding.hotContentRecycler.requestFocus();
        }else if(binding.allContentRecycler.getVisibility() == View.VISIBLE){
            binding.allContentRecycler.requestFocus();
        }
    }

    @Override
    public boolean scrollToTopIfNeeded(){
        final ViewEventsBinding binding = (ViewEventsBinding) this.binding;
        LogUtils.logDebug("dev", "scrollToTop++++++getScrollY="+binding.scrollView.getScrollY());
        // Only acts when the page has been scrolled down; at the top it returns false so the
        // caller can handle the event another way.
        if(binding.scrollView.getScrollY() > 0){
            smoothScrollToTop(binding.scrollView);
            // Posted after the scroll request so focus moves to the first item of the visible list
            // once the scroll has been queued. An empty list has no child 0, and the resulting
            // exception is caught and logged.
            binding.scrollView.post(() -> {
                try{
                    if(binding.hotContentRecycler.getVisibility() == View.VISIBLE){
                        binding.hotContentRecycler.getChildAt(0).requestFocus();
                    }else{
                        binding.allContentRecycler.getChildAt(0).requestFocus();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The recyclers are configured on the new binding and it is stored in the inherited field
        // before the superclass call, so code reading this.binding from that point sees it.
        final ViewEventsBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.view_events, container, false);
        setupRecyclerViews(binding);
        this.binding = binding;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are not touched here because onPause already cancels them.
        eventLists.clear();
        adapters.clear();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final int id = v.getId();
        if (id == R.id.cl_event_root) {
            // Only focus gain is recorded, and only for item views that carry an integer position
            // tag.
            if(hasFocus && (v.getTag() instanceof Integer)){
                // Items whose parent is a HorizontalRecyclerView keep their tag; others are offset
                // by 100, matching the decoding in tryRestoreFocus.
                focusIndex = (v.getParent() instanceof HorizontalRecyclerView ? 0 : 100) + (int) v.getTag();
            }
            // Title styling follows both focus gain and loss.
            updateTitleStyle(v, hasFocus);
        }else if(id == R.id.v_hot_more && hasFocus){
            focusIndex = 200;
        }else if(id == R.id.v_all_more && hasFocus){
            focusIndex = 300;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the saved index means a restore after pausing returns false instead of focusing
        // a stale position.
        focusIndex = -1;
        // Pending loads are disposed so their callbacks do not bind results while the page is
        // paused.
        cancelRequests();
    }

    @Override
    public void onItemChanged(Object v1,Object v2){
        if(!(v1 instanceof View)) return;
        final int id = ((View)v1).getId();
        // Only event item roots open the detail page, passing the bound event's id under
        // "eventId"; v2 must be the BindingEvent of that item.
        if(id == R.id.cl_event_root){
            returningFromMoment = true;
            final Intent i= new Intent(getContext(),EventDetailsActivity.class);
            i.putExtra("eventId", ((BindingEvent)v2).id);
            startActivity(i);
        }
    }

    private void updateEmptyState(@NonNull ViewEventsBinding binding) {
        // Shows the no-data text and icon only when no section holds events; visibility is written
        // only on a change.
        int visibility = eventLists.size() <= 0 ? View.VISIBLE : View.GONE;
        if (visibility != binding.noDataText.getVisibility()) {
            binding.noDataText.setVisibility(visibility);
            binding.noDataIcon.setVisibility(visibility);
        }
    }

    private void finishRequest(int type) {
        // Disposes and removes this type's subscription first, so the size check below sees the
        // remaining requests.
        cancelRequest(type);
        // When both loads have finished, in any order and whether they succeeded or failed, the
        // activity is notified.
        if (requests.size() <= 0) {
            notifyActivityPause();
        }
    }

    private void cancelRequests() {
        for (Integer type : requests.keySet()) {
            if (type != null) {
                this.cancelRequest(type);
            }
        }
        // Clears anything added between the key snapshot and the end of the loop.
        requests.clear();
    }

    private void setListVisible(int type, ViewEventsBinding binding, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        ViewGroup listView = getRecyclerView(type);
        if (listView.getVisibility() != visibility) {
            listView.setVisibility(visibility);
        }
        //资源文字、图片提示
        updateEmptyState(binding);
    }

    private View getMoreView(int type) {
        // Any type other than TYPE_ALL maps to the hot header.
        return type == EventType.TYPE_ALL ? ((ViewEventsBinding) binding).allHeader : ((ViewEventsBinding) binding).hotHeader;
    }

    private int getLastFocusIndex(int type) {
        List<BindingEvent> list = eventLists.get(type);
        int size = list != null ? list.size() : 0;
        // Picks the child that DOWN from a header focuses: the third item, or the last one when
        // fewer than three exist. An empty list gives -1, and getChildAt(-1) returns null, which
        // the DOWN handler checks.
        return size >= 3 ? 2 : size - 1;
    }

    private void setHeaderVisible(int type, ViewEventsBinding binding, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        TextView fullTv;
        ImageView arrowView;
        View fullBtn;
        if (type == EventType.TYPE_HOT) {
            fullTv = binding.hotMoreText;
            arrowView = binding.hotArrow;
            fullBtn = binding.hotHeader;
        } else {
            fullTv = binding.allMoreText;
            arrowView = binding.allArrow;
            fullBtn = binding.allHeader;
        }
        // Only the button's visibility is compared; the text and arrow are set together with it,
        // so the three stay in step.
        int fullTxtVisible = fullBtn.getVisibility();
        if (fullTxtVisible != visibility) {
            fullTv.setVisibility(visibility);
            arrowView.setVisibility(visibility);
            fullBtn.setVisibility(visibility);
        }
    }

    private void setMoreButtonVisible(int type, ViewEventsBinding binding, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Despite the name, this toggles the section title text that setTitle fills.
        TextView allTv = type == EventType.TYPE_HOT ? binding.hotCourseText : binding.allCourseText;
        int courseTxtVisible = allTv.getVisibility();
        if (courseTxtVisible != visibility) {
            allTv.setVisibility(visibility);
        }
    }

    private RecyclerView getRecyclerView(int type) {
        return type == EventType.TYPE_ALL ? ((ViewEventsBinding) binding).allContentRecycler : ((ViewEventsBinding) binding).hotContentRecycler;
    }

    private void setTitle(int type, ViewEventsBinding binding, String title) {
        (type == EventType.TYPE_HOT ? binding.hotCourseText : binding.allCourseText).setText(title);
    }

    /**
     * Toggles the list, the title and the header together, in that order.
     */
    private void setSectionVisible(int type, ViewEventsBinding binding, boolean visible) {
        setListVisible(type, binding, visible);
        setMoreButtonVisible(type, binding, visible);
        setHeaderVisible(type, binding, visible);
    }

    private void updateTitleStyle(@NonNull View boundView, boolean focused) {
        TextView time = boundView.findViewById(R.id.tv_event_title);
        if (focused) {
            // A marquee only scrolls while the TextView is selected, so both settings change
            // together; unfocused titles are cut off with an ellipsis.
            time.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            time.setSelected(true);
        } else {
            time.setEllipsize(TextUtils.TruncateAt.END);
            time.setSelected(false);
        }
    }

    private void loadHotEvents() {
        //加载热点赛事
        ApiRequests.listOrdersByRange(1, 4, null, null,
                new ResultObserver<PageResult<ActivityInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so cancelRequest and cancelRequests can dispose this load.
                        requests.put(EventType.TYPE_HOT, d);
                    }

                    @Override
                    public void onSuccess(PageResult<ActivityInfo> result) {
                        bindResult(result, EventType.TYPE_HOT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors and failures only release the request; the section keeps whatever
                        // it showed before.
                        finishRequest(EventType.TYPE_HOT);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        finishRequest(EventType.TYPE_HOT);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadAllEvents() {
        ApiRequests.searchItems(1, 7, null, null, null,
                new ResultObserver<PageResult<ActivityInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored under TYPE_ALL so the two loads can be finished or cancelled
                        // independently.
                        requests.put(EventType.TYPE_ALL, d);
                    }

                    @Override
                    public void onSuccess(PageResult<ActivityInfo> result) {
                        bindResult(result, EventType.TYPE_ALL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The all section keeps its previous state when the load fails.
                        finishRequest(EventType.TYPE_ALL);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        finishRequest(EventType.TYPE_ALL);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void cancelRequest(int type) {
        Disposable disposable = requests.get(type);
        // Disposing is skipped if it already happened, but the key is removed in every case.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        requests.remove(type);
    }

    private void bindResult(@NonNull PageResult<ActivityInfo> result, int type) {
        // The request is released before binding, so the activity notification can happen even if
        // binding returns early for a detached fragment.
        finishRequest(type);
        // A null or empty list hides the whole section.
        if (result.getList() == null || result.getList().size() <= 0) {
            showEvents(type, null);
        } else {
            List<BindingEvent> events = new ArrayList<>();
            for (ActivityInfo activityInfo : result.getList()) {
                // Start and end are formatted with the same pattern and then combined through the
                // event_time_concat resource string.
                String start = DateUtils.formatDate(activityInfo.getStartTime(), "MM.dd HH:mm");
                String end = DateUtils.formatDate(activityInfo.getEndTime(), "MM.dd HH:mm");
                String time = String.format(Locale.getDefault(), getString(R.string.event_time_concat), start, end);
                List<CoverInfo> versionList = activityInfo.getCoverImages();
                // Only the first cover image's URL is used; no images give a null cover.
                String cover = versionList != null && versionList.size() > 0 ? versionList.get(0).getUrl() : null;
                BindingEvent m = new BindingEvent(activityInfo.getName(), activityInfo.getStatus(), time, cover);
                m.id = activityInfo.getId();
                events.add(m);
            }
            showEvents(type, events);
        }
    }

    private void showEvents(int type, List<BindingEvent> events) {
        // Skipped once the fragment has no context, since the adapter and resource lookups need
        // one.
        if (getContext() == null) return;
        ViewEventsBinding binding = (ViewEventsBinding) EventsFragment.this.binding;
        // 先移除原有数据
        eventLists.remove(type);
        if (events != null && events.size() > 0) {
            // eventLists must be updated before the visibility calls below, which read its size in
            // updateEmptyState.
            eventLists.put(type, events);
        }

        RecyclerView recyclerView = getRecyclerView(type);
        if (events != null && events.size() > 0) {
            setTitle(type, binding, getTabTitle(type));
            // Thresholds match the adapter limits: the hot row shows three items and the grid six.
            // For example seven "all" events exceed 6, so the header button is shown as well.
            int length = type == EventType.TYPE_HOT ? 3 : 6;
            if (events.size() <= length) {
                //数据不多时隐藏更多按钮
                setHeaderVisible(type, binding, false);
                // 显示标题和列表
                setMoreButtonVisible(type, binding, true);
                setListVisible(type, binding, true);
            } else {
                setSectionVisible(type, binding, true);
            }
            // An existing adapter is refilled in place rather than replaced.
            if (adapters.containsKey(type) && adapters.get(type) != null) {
                EventsRecyclerAdapter adapter = adapters.get(type);
                if (adapter != null) adapter.replaceItems(events, recyclerView);
            } else {
                // The adapter is built on the list stored in eventLists, which is the same list as
                // events.
                BindingRecyclerAdapter<BindingEvent> adapter = new EventsRecyclerAdapter(getContext(), eventLists.get(type), R.layout.item_event, 14);
                // 限制绑定数据项数量
                adapter.setLimit(type == EventType.TYPE_ALL ? 6 : 3);
                adapter.setSpanCount(3);
                adapter.setFocusNavigationEnabled(true);
                adapters.put(type, (EventsRecyclerAdapter) adapter);
                recyclerView.setAdapter(adapter);
                // This fragment receives item focus changes, which drive focusIndex and the title
                // marquee.
                adapter.setFocusListener(this);
            }
        } else {
            // 隐藏列表
            setSectionVisible(type, binding, false);
        }
    }

    @Override
    public void onItemSelected(Object view){
        if(!(view instanceof View)) return;
        final int viewId = ((View)view).getId();
        final Intent i = new Intent(getContext(),EventsActivity.class);
        // Only the two header buttons open the list page; the chosen section goes in the
        // "eventType" extra, and any other view returns without launching.
        if(viewId == R.id.v_hot_more){
            i.putExtra("eventType", EventType.TYPE_HOT);
        }else if(viewId == R.id.v_all_more){
            i.putExtra("eventType", EventType.TYPE_ALL);
        }else{
            return;
        }
        returningFromMoment = true;
        startActivity(i);
    }

    private void smoothScrollToTop(@NonNull ScrollView scrollView) {
        //View 开始滚动
        scrollView.post(() -> scrollView.smoothScrollTo(0, 0));
    }

    private void scrollForFocus(@NonNull ViewEventsBinding binding, int direction) {
        // Bit values: 1 for a visible hot row, 2 for a visible grid, so the switch sees 3 for
        // both, 2 for grid only and 1 for hot only.
        int hasHot = binding.hotContentRecycler.getVisibility() == View.VISIBLE ? 1 : 0;
        int hasAll = binding.allContentRecycler.getVisibility() == View.VISIBLE ? 2 : 0;
        int dest = 0;
        View onFocusView;
        switch (hasHot + hasAll) {
            case 3:
                // With both sections showing, moving up from the grid's first row (tags 0-2) or
                // from the all header returns the page to the top.
                if (direction == View.FOCUS_UP) {
                    ViewGroup focusRecyclerView = binding.allContentRecycler;
                    onFocusView = focusRecyclerView.findFocus();
                    if ((onFocusView != null && onFocusView.getTag() instanceof Integer
                            && (int) onFocusView.getTag() < 3)
                            || binding.allHeader.isFocused()) {
                        smoothScrollToTop(binding.scrollView);
                        return;
                    }
                    LogUtils.logDebug("dev", "recyclerView.getTop()++++++++" + focusRecyclerView.getTop());
                    // Otherwise the page scrolls to a fixed offset from the value_561 dimension.
                    // If focus is in the hot row, findFocus on the grid is null and no scroll
                    // happens.
                    dest = getResources().getDimensionPixelSize(R.dimen.value_561);
                } else {
                    onFocusView = binding.hotContentRecycler.findFocus();
                    ViewGroup focusRecyclerView = binding.hotContentRecycler;
                    // Moving down uses whichever list holds focus; if neither does, such as when a
                    // header is focused, onFocusView stays null and nothing scrolls.
                    if (onFocusView == null) {
                        onFocusView = binding.allContentRecycler.findFocus();
                        focusRecyclerView = binding.allContentRecycler;
                    }
                    dest = focusRecyclerView.getTop() + getResources().getDimensionPixelSize(R.dimen.value_536);
                }
                break;
            case 2:
                ViewGroup focusRecyclerView = binding.allContentRecycler;
                onFocusView = focusRecyclerView.findFocus();
                // Grid only: moving up from tags 0-5, the first two rows, returns to the top.
                if (direction == View.FOCUS_UP
                        && onFocusView != null && onFocusView.getTag() instanceof Integer
                        && (int) onFocusView.getTag() < 6) {
                    smoothScrollToTop(binding.scrollView);
                    return;
                }
                dest = focusRecyclerView.getTop() + getResources().getDimensionPixelSize(R.dimen.value_536);
                break;
            // Hot row only, or no lists visible: the page is not scrolled.
            default:
                return;
        }

        if (onFocusView != null) {
            // 在下一帧滚动到目标位置
            int scrollY = dest;
            // Posted so the scroll uses the layout after the key event has been handled.
            binding.getRoot().post(() -> binding.scrollView.smoothScrollTo(0, scrollY));
        }
    }

    @NonNull
    private String getTabTitle(int type) {
        return (type == EventType.TYPE_HOT) ? getString(R.string.hot_evens) : getString(R.string.all_events);
    }

    @Override
    public boolean handleKeyEvent(@NonNull KeyEvent event) {
        // Only key-down events are inspected; key-up goes straight to the superclass.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return super.handleKeyEvent(event);
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                ViewEventsBinding binding = (ViewEventsBinding) EventsFragment.this.binding;
                if (binding.hotHeader.isFocused() || binding.allHeader.isFocused() ) {
                    scrollForFocus(binding, View.FOCUS_UP);
                    // The scroll is only positioned here; the focus move itself is left to the
                    // superclass.
                    return super.handleKeyEvent(event);
                }else{
                    View focusView = binding.hotContentRecycler.findFocus();
                    // The hot row is checked first, and isHot records which section the focus came
                    // from.
                    boolean isHot = focusView != null;
                    if (!isHot) {
                        focusView = binding.allContentRecycler.findFocus();
                    }
                    if (focusView != null) {
                        // Tag 2 is the third item. When the header is visible, focus jumps to it
                        // directly and the event is consumed.
                        if (focusView.getTag() instanceof Integer && ((int) focusView.getTag()) == 2) {
                            // 焦点在第三项且更多按钮可见时，手动转移焦点到头部更多按钮
                            View newFocus = isHot ? binding.hotHeader : binding.allHeader;
                            if (newFocus.getVisibility() == View.VISIBLE) {
                                newFocus.requestFocus();
                                return true;
                            } else {
                                scrollForFocus(binding, View.FOCUS_UP);
                                return super.handleKeyEvent(event);
                            }
                        } else {
                            scrollForFocus(binding, View.FOCUS_UP);
                            return super.handleKeyEvent(event);
                        }
                    }
                }
                return super.handleKeyEvent(event);
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                ViewEventsBinding binding = (ViewEventsBinding) EventsFragment.this.binding;
                // Scrolling is computed before focus moves, from the view that is still focused.
                scrollForFocus(binding, View.FOCUS_DOWN);
                int header;
                if (binding.hotHeader.isFocused() || binding.allHeader.isFocused()) {
                    // 手动转移焦点到对应列表的项
                    header = binding.hotHeader.isFocused() ? EventType.TYPE_HOT : EventType.TYPE_ALL;
                    // From a header, focus goes to the item given by getLastFocusIndex; the event
                    // is consumed even if that child is missing.
                    View focused = getRecyclerView(header).getChildAt(getLastFocusIndex(header));
                    if (focused != null) {
                        focused.requestFocus();
                    }
                    return true;
                } else{
                    // At the grid's last row the event is consumed, so focus cannot leave the page
                    // downward.
                    if(isOnLastRow(binding)) return true;
                }
                return super.handleKeyEvent(event);
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                ViewEventsBinding binding = (ViewEventsBinding) EventsFragment.this.binding;
                int header;
                if (binding.hotHeader.isFocused() || binding.allHeader.isFocused()) {
                    // 转移焦点到自己的列表
                    header = binding.hotHeader.isFocused() ? EventType.TYPE_HOT : EventType.TYPE_ALL;
                    // Focus goes to the header's own recycler rather than wherever the default
                    // search would pick.
                    getRecyclerView(header).requestFocus();
                    return true;
                } else {
                    return super.handleKeyEvent(event);
                }
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                ViewEventsBinding binding = (ViewEventsBinding) EventsFragment.this.binding;
                View focusView = binding.allContentRecycler.findFocus();
                if (focusView != null && focusView.getTag() instanceof Integer) {
                    int position = (int) focusView.getTag();
                    // Matches items in columns 0 or 1 except position 0. If such an item is the
                    // last event, moving right reaches no further item, so the page is aligned
                    // instead. For example with five events, position 4 gives 5 % 3 = 2 and size -
                    // 1 = 4, so scrollForFocus runs.
                    if (position > 0 && (position + 1) % 3 != 0) {
                        List<BindingEvent> eventList = eventLists.get(EventType.TYPE_ALL);
                        if (eventList != null && eventList.size() - 1 == position) {
                            scrollForFocus(binding, View.FOCUS_UP);
                        }
                    }
                } else {
                    // Focus outside the grid is passed straight to the superclass.
                    return super.handleKeyEvent(event);
                }
                break;
            }
            default: break;
        }
        return super.handleKeyEvent(event);
    }

    private boolean isOnLastRow(@NonNull ViewEventsBinding binding) {
        boolean lastRow = false;
        // Only the grid is checked; when just the hot row is visible, this returns false.
        int visibleType = binding.allContentRecycler.getVisibility() == View.VISIBLE ?
                EventType.TYPE_ALL : EventType.TYPE_HOT;
        switch (visibleType) {
            case EventType.TYPE_ALL: {
                View focusView = binding.allContentRecycler.findFocus();
                if (focusView != null && focusView.getTag() instanceof Integer) {
                    List<BindingEvent> events = eventLists.get(EventType.TYPE_ALL);
                    int size =  events != null ? events.size() : 0;
                    int position = (int) focusView.getTag();
                    // 每行3项，比较所在行
                    if (position >= 0 && (position / 3 == (size - 1) / 3)) {
                        lastRow = true;
                    }
                }
                break;
            }
        }

        return lastRow;
    }

    /**
     * Puts both sections back at their first item before they are loaded again.
     */
    private void initViews() {
        ViewEventsBinding binding = (ViewEventsBinding) this.binding;
        binding.hotContentRecycler.scrollToPosition(0);
        binding.allContentRecycler.scrollToPosition(0);
    }

    private void setupRecyclerViews(@NonNull ViewEventsBinding binding) {
        LinearLayoutManager layoutMgr = new MyLinearLayoutManager(getContext());
        // The hot section is a single horizontal row with spacing only between items.
        layoutMgr.setOrientation(RecyclerView.HORIZONTAL);
        binding.hotContentRecycler.setLayoutManager(layoutMgr);

        int spacing = getResources().getDimensionPixelSize(R.dimen.value_18);
        SpacesItemDecoration decoration = new SpacesItemDecoration(spacing, 0);
        binding.hotContentRecycler.addItemDecoration(decoration);
        binding.hotContentRecycler.setHasFixedSize(false);
        // Nested scrolling is off on both lists so vertical movement is left to the outer
        // ScrollView that scrollForFocus drives.
        binding.hotContentRecycler.setNestedScrollingEnabled(false);
        // The containers do not take focus themselves, so focus moves between item views whose
        // integer tags the key handling reads.
        binding.hotContentRecycler.setFocusable(false);

        // The all section is a vertical grid with three columns, matching the per-row arithmetic
        // in isOnLastRow and the right-key handling.
        GridLayoutManager gridLayoutMgr = new GridLayoutManager(getContext(), 3);
        gridLayoutMgr.setOrientation(RecyclerView.VERTICAL);
        binding.allContentRecycler.setLayoutManager(gridLayoutMgr);

        SpacesItemDecoration decoration2 = new SpacesItemDecoration(spacing, spacing);
        binding.allContentRecycler.addItemDecoration(decoration2);
        binding.allContentRecycler.setHasFixedSize(false);
        binding.allContentRecycler.setNestedScrollingEnabled(false);
        binding.allContentRecycler.setFocusable(false);

        // Passes this fragment to the layout's handler variable.
        binding.setHandler(this);
    }

    /**
     * Source-only constants used as keys in all three maps and as the "eventType" extra.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
        int TYPE_ALL = 0;
        int TYPE_HOT = 1;
    }

}
