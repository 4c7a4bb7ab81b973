/*
 * Shows posts in a four-column grid loaded one page at a time, through getStatsByRange when no
 * user is logged in and listStatusByIds otherwise. Focus drives loading: when an item in the last
 * loaded row gains focus, loadNextPage requests curPage + 1, and onPageLoaded updates pager before
 * updateMoments builds, replaces or extends the adapter. While the list changes, saveFocusedItem
 * parks focus on emergencyView and records the position in focusItem, and restoreItemFocus moves
 * it back 100 ms later. Each resume reloads from page 1 unless the post screen opened by
 * onItemChanged is being left.
 */
package com.sellevan.tv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.core.LoginManager;
import app.data.PageResult;
import app.data.TopicPost;
import app.paging.PageData;
import app.util.LogUtils;
import app.util.ToastHelper;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.activities.LoginActivity;
import com.sellevan.tv.activities.MomentActitivty;
import com.sellevan.tv.adapters.MomentsRecyclerAdapter;
import com.sellevan.tv.databinding.ViewSocialBinding;
import com.sellevan.tv.views.VerticalRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SocialFragment extends PageFragment implements View.OnFocusChangeListener, VerticalRecyclerView.OnKeyDownListener, Observer<Boolean> {
    public MomentsRecyclerAdapter momentsAdapter; ///moments
    /**
     * Items currently bound to the grid; its size and the positions in view tags drive the
     * four-per-row arithmetic.
     */
    public final List<TopicPost> moments = new ArrayList<>();
    public Disposable disposable;
    /**
     * curPage 0 means no page is loaded yet, and each request asks for curPage + 1; pages and size
     * are treated as unknown while null or zero.
     */
    public final PageData pager = new PageData(0, 16);
    /**
     * -1 means no position is remembered.
     */
    public int focusItem = -1;///tracker for item keeping focused status.
    /**
     * Set from the login observer; restoreItemFocus turns it into focus on item 0, and failed,
     * empty or exhausted loads clear it.
     */
    public boolean autoFocus = false; ///whether to focus the first item automatically

    /**
     * Rows hold four items, so an item's row is its tag divided by 4: with 10 items the last row
     * is 9 / 4 = 2, holding tags 8 and 9. An empty list or a focused view without an Integer tag
     * also counts as the last row.
     */
    private boolean isLastRowFocused() {
        if (moments.size() <= 0) {
            return true;
        }

        View view = ((ViewSocialBinding) binding).contentList.findFocus();
        return null == view || !(view.getTag() instanceof Integer) || (int) view.getTag() / 4 == (moments.size() - 1) / 4;
    }

    @Override
    public boolean hasContent() {
        return ((ViewSocialBinding) binding).contentList.getChildCount() > 0;
    }

    /**
     * With nothing laid out it reports true; otherwise it is true only when the focused item's tag
     * is 0 to 3, the first row.
     */
    @Override
    public boolean isFocused2() {
        if (!hasContent()) {
            return true;
        }

        View view = ((ViewSocialBinding) binding).contentList.findFocus();
        if (null == view || !(view.getTag() instanceof Integer)) {
            return false;
        }

        return (int) view.getTag() >= 0 && (int) view.getTag() < 4;
    }

    @Override
    public boolean consumeReturnFlag() {
        LogUtils.logDebug("dev", "social onResume");
        ViewSocialBinding social = (ViewSocialBinding) binding;
        // An emergencyView left focusable by an earlier park is reset first.
        if (social.emergencyView.isFocusable()) {
            social.emergencyView.setFocusable(false);
        }

        // A normal resume: drop the old items, rewind the pager and fetch page 1 again.
        if (super.consumeReturnFlag()) {
            clearMoments();
            pager.setCurPage(0);
            loadNextPage();

            return true;
        }

        // Back from a post: the items kept by onPause stay, and the first item is not
        // auto-focused.
        autoFocus = false;
        return false;
    }

    @Override
    public boolean tryRestoreFocus() {
        LogUtils.logDebug("dev", "social reGrabFocusFromTab " + focusItem);
        // focusItem is -1 after any pause and after a successful restore, so this acts only while
        // a position is still pending.
        if (focusItem >= 0) {
            restoreItemFocus(((ViewSocialBinding) binding));
            return true;
        }

        return false;
    }

    @Override
    public void requestContentFocus() {
        ViewSocialBinding social = (ViewSocialBinding) binding;
        // The list is hidden while the no-data view shows, so focus is requested only when it is
        // visible.
        if (social.contentList.getVisibility() == View.VISIBLE) {
            social.contentList.requestFocus();
        }
    }

    @Override
    public boolean scrollToTopIfNeeded() {
        ViewSocialBinding social = (ViewSocialBinding) binding;

        View view = social.contentList.findFocus();
        // Only when focus is below the first row; tags 0 to 3 need no scroll.
        if (null != view && view.getTag() instanceof Integer && (int) view.getTag() >= 4) {
            saveFocusedItem(social);
            // Focus is parked on emergencyView first, the scroll is posted, and the first child is
            // focused one post later, after the scroll's layout has placed the top items.
            social.contentList.post(() -> {
                social.contentList.scrollToPosition(0);
                social.contentList.post(() -> {
                    social.contentList.getChildAt(0).requestFocus();
                    social.emergencyView.setFocusable(false);
                });
            });

            return true;
        }

        return false;
    }

    public void clearMoments() {
        // Detaching and dropping the adapter makes the next updateMoments build a new one; an
        // empty list leaves the adapter as it is.
        if (moments.size() > 0) {
            moments.clear();
            ((ViewSocialBinding) binding).contentList.setAdapter(null);
            momentsAdapter = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewSocialBinding social = DataBindingUtil.inflate(inflater, R.layout.view_social, container, false);

        setupRecyclerView(social);
        binding = social;
        LogUtils.logDebug("dev", "SocialFragment onCreateView");
        // Subscribes this fragment, whose onChanged receives the Boolean and sets autoFocus from
        // it.
        LoginManager.instance(null).observeUserInfo(this, this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFocusChange(@NonNull View view, boolean focused) {
        if (view.getId() == R.id.cl_moment_root) {
            LogUtils.logDebug("dev", "social onFocusChange id=" + view.getTag() + ":" + focused);
            if (focused) {
                focusItem = (int) view.getTag();
                // Example: with 16 items, focus on tag 13 is row 3, which equals 15 / 4, so the
                // next page is requested; focus elsewhere ends any parking on emergencyView.
                if (isBottomRowItem(focusItem)) {///in last row
                    loadNextPage();
                } else {
                    ((ViewSocialBinding) binding).emergencyView.setFocusable(false);
                }
            }
        }
    }

    @Override
    public boolean onDownKey() {
        // The list gets true whenever focus is in the last row or on a view without a position.
        return isLastRowFocused();
    }

    @Override
    public boolean onUpKey() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logDebug("dev", "social onPause");
        // A pending position is forgotten and any request in flight cancelled; items are cleared
        // unless the post screen was opened, so they are still there on return.
        focusItem = -1;
        disposeRequest();
        if (!returningFromMoment) {
            clearMoments();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean handleKeyEvent(@NonNull KeyEvent event) {
        View view;
        VerticalRecyclerView contentList;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                contentList = ((ViewSocialBinding) binding).contentList;
                // While focus is parked on emergencyView during a data change, down presses are
                // swallowed.
                if (((ViewSocialBinding) binding).emergencyView.isFocused()) {
                    return true;
                }
                return contentList.dispatchKeyEvent(event);
            case KeyEvent.KEYCODE_DPAD_UP:
                return ((ViewSocialBinding) binding).contentList.dispatchKeyEvent(event);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                contentList = ((ViewSocialBinding) binding).contentList;
                view = contentList.findFocus();
                if (null == view || !(view.getTag() instanceof Integer)) {
                    return super.handleKeyEvent(event);
                }
                int posOfList = (int) view.getTag();
                // Example: with 10 items the last tag is 9 and (9 + 1) % 4 is 2, so the list
                // itself gets the press; with 12 items tag 11 ends its row and the base edge
                // gesture applies.
                if (moments.size() - 1 == posOfList && posOfList > 0 && (posOfList + 1) % 4 != 0) {///last item, not at the end of its row
                    return contentList.dispatchKeyEvent(event);
                }
                return super.handleKeyEvent(event);
            default:
                break;
        }

        return super.handleKeyEvent(event);
    }

    private void setupRecyclerView(@NonNull ViewSocialBinding binding) {
        // Four columns here match the divide-by-4 row arithmetic and the adapter's span count.
        final int spanCount = 4;
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.contentList.setLayoutManager(layoutManager);

        int horizontal = getResources().getDimensionPixelSize(R.dimen.value_16);
        int vertical = getResources().getDimensionPixelSize(R.dimen.value_24);
        SpacesItemDecoration decoration = new SpacesItemDecoration(horizontal, vertical);
        binding.contentList.addItemDecoration(decoration);

        binding.contentList.setHasFixedSize(false);
        binding.contentList.setNestedScrollingEnabled(false);
        // The list itself takes no focus, so focus goes to its item views.
        binding.contentList.setFocusable(false);
        binding.emergencyView.setOnFocusChangeListener(this);
        binding.contentList.setOnKeyDownListener(this);
    }

    @Override
    public void onItemChanged(Object viewRef, Object item) {
        if (!(viewRef instanceof View)) {
            return;
        }
        if (((View) viewRef).getId() == R.id.cl_moment_root) {
            // Without a logged-in user a hint is shown while attached and the login screen opens
            // instead.
            if (null == LoginManager.instance(null).getUserInfo()) {///not login
                if (null != getActivity()) {
                    ToastHelper.showHint(getActivity().getApplicationContext(), R.string.no_login_no_moments);
                }
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // Set before leaving so onPause keeps the items and the next resume skips the
                // reload.
                returningFromMoment = true;

                Intent intent = new Intent(getActivity(), MomentActitivty.class);
                intent.putExtra("momentInfo", (TopicPost) item);
                startActivity(intent);
            }
        }
    }

    private void loadNextPage() {

        // Cancelling the previous subscription first keeps at most one page request active.
        disposeRequest();

        int nextPage = pager.getCurPage() + 1;
        // Example: pages 3 and curPage 3 give nextPage 4 > 3, so nothing is requested; while pages
        // is null or 0 the request always goes out.
        if (pager.getPages() != null && pager.getPages() > 0 && nextPage > pager.getPages()) {
            autoFocus = false;
            return;
        }

        // Shows the loading indicator; onPageLoaded and resetLoadState hide it.
        notifyActivityBack();

        LogUtils.logDebug("dev", "getNextpage " + nextPage + ":" + focusItem);

        if (null == LoginManager.instance(null).getUserInfo()) {
            ApiRequests.getStatsByRange(nextPage, pager.getPageSize(), 1, null, new ResultObserver<PageResult<TopicPost>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onSuccess(PageResult<TopicPost> data) {
                    onPageLoaded(data);
                }

                @Override
                public void onFailure(int code, String msg) {
                    onRequestRejected(code, msg);
                }

                @Override
                public void onError(Throwable e) {
                    onRequestFailed(e);
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // The logged-in request needs an application context, so a detached fragment sends
            // nothing.
            if (null == getContext()) {
                return;
            }

            ApiRequests.listStatusByIds(getContext().getApplicationContext(), nextPage, pager.getPageSize(), 1, null, new ResultObserver<PageResult<TopicPost>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onSuccess(PageResult<TopicPost> data) {
                    onPageLoaded(data);
                }

                @Override
                public void onFailure(int code, String msg) {
                    onRequestRejected(code, msg);
                }

                @Override
                public void onError(Throwable e) {
                    onRequestFailed(e);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    public void onChanged(Boolean login) {
        LogUtils.logDebug("dev", "onChanged++++++++++++++");
        // A true value primes the next adapter build or restore to focus item 0.
        autoFocus = login;
    }

    private void onRequestFailed(@NonNull Throwable e) {
        resetLoadState();
        LogUtils.logErrorMessage("dev", "request moments err for:" + e.getMessage());
    }

    private void onRequestRejected(int code, String msg) {
        resetLoadState();
        LogUtils.logErrorMessage("dev", "request moments err:" + code + ", for:" + msg);
    }

    /**
     * Shared by both failure paths: hides loading and clears autoFocus. When a total was known and
     * curPage is back at 0, as after a resume reload cleared the list, the failure switches to the
     * no-data view.
     */
    private void resetLoadState() {
        autoFocus = false;
        notifyActivityPause();
        if (pager.getSize() != null && pager.getSize() > 0 && pager.getCurPage() == 0) {
            updateMoments(null, true);
        }
    }

    private void disposeRequest() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Passing true shows the no-data text and image and hides the list; false does the reverse.
     * Visibilities are written only when they change.
     */
    private void setContentVisible(boolean dataVisible) {
        ViewSocialBinding social = (ViewSocialBinding) binding;

        int dataStub = dataVisible ? View.VISIBLE : View.GONE;
        if (dataStub != social.noDataText.getVisibility()) {
            social.noDataText.setVisibility(dataStub);
            social.noDataImage.setVisibility(dataStub);
        }

        final int got = ((dataVisible) ? View.GONE : View.VISIBLE);
        if (got != social.contentList.getVisibility()) {

            // On the switch to the no-data view the adapter's items are replaced with null before
            // the list hides.
            if (dataVisible && null != momentsAdapter) {
                momentsAdapter.replaceItems(null, ((ViewSocialBinding) binding).contentList);
            }
            social.contentList.setVisibility(got);
        }
    }

    private void onPageLoaded(PageResult<TopicPost> data) {
        notifyActivityPause();

        // A missing response or a total of zero shows the no-data view.
        if (null == data || null == data.getTotal() || data.getTotal() <= 0) {
            autoFocus = false;
            setContentVisible(true);
            return;
        }

        // True for a first page after a reset while an earlier total is still in pager; the new
        // items then replace rather than extend the list.
        boolean isUpdateAll = pager.getSize() != null && pager.getSize() > 0 && pager.getCurPage() == 0;

        if (data.getTotal() > 0 && !data.getTotal().equals(pager.getSize())) {
            pager.setPages(data.getPages());
            pager.setSize(data.getTotal());
        }
        // The page number comes from the response, so the next request continues from it.
        pager.setCurPage(data.getPageNum());
        LogUtils.logDebug("dev", "onHttpSuccess++++++++getCurPage=" + pager.getCurPage() + " notifyAllDataChanged=" + isUpdateAll);
        if (null != data.getList() && data.getList().size() > 0) {
            // updateMoments appends when its flag is true, so !isUpdateAll appends later pages and
            // replaces on a reload; an empty reload shows the no-data view.
            updateMoments(data.getList(), !isUpdateAll);
        } else if (isUpdateAll) {
            updateMoments(null, true);
        }
    }

    /**
     * The adapter gets four columns, the item layout and 30, plus the current time and the start
     * of today in local time; at 15:42 the second value is today at 00:00:00.
     */
    private void setupMomentListAdapter(List<TopicPost> moments) {
        momentsAdapter = new MomentsRecyclerAdapter(getContext(), moments, R.layout.item_moment, 30);
        momentsAdapter.setSpanCount(4);

        Calendar tody = Calendar.getInstance();
        tody.setTime(new Date());
        tody.set(Calendar.HOUR_OF_DAY, 0x00);
        tody.set(Calendar.MINUTE, 0x00);
        tody.set(Calendar.SECOND, 0x00);

        Date time = tody.getTime();
        momentsAdapter.setTimeRange(System.currentTimeMillis(), time.getTime());
        momentsAdapter.setFocusListener(this);
    }

    private void updateMoments(List<TopicPost> momentItems, boolean overwrite) {
        // A missing or empty batch clears the items and shows the no-data view.
        if (null == momentItems || momentItems.size() <= 0) {
            autoFocus = false;
            moments.clear();
            setContentVisible(true);
            return;
        }

        setContentVisible(false);
        ViewSocialBinding social = (ViewSocialBinding) binding;
        LogUtils.logDebug("dev", "updateMomentsList++++++++" + momentsAdapter);

        // First batch after a clear: build the adapter on this batch, attach it and mirror the
        // items into moments; autoFocus then focuses item 0.
        if (null == momentsAdapter) {
            setupMomentListAdapter(momentItems);

            social.contentList.setAdapter(momentsAdapter);
            moments.addAll(momentItems);
            if (autoFocus) {
                restoreItemFocus(social);
            }
            return;
        }

        // false means replace: old items go and the adapter gets only the new ones; true appends.
        if (!overwrite) {
            moments.clear();
        }
        moments.addAll(momentItems);

        // Focus is parked before the adapter changes; on replace the old position no longer
        // applies, so a parked focus returns to item 0 instead.
        boolean focused = saveFocusedItem(social);
        if (!overwrite) {
            momentsAdapter.setItems(momentItems, social.contentList);
            focusItem = focused ? 0 : -1;
        } else {
            momentsAdapter.appendItems(momentItems, social.contentList);
        }

        if (focused) {
            restoreItemFocus(social);
        }
    }

    private void restoreItemFocus(@NonNull ViewSocialBinding social) {
        // The 100 ms delay lets the list lay out the new items before children are looked up by
        // position.
        social.contentList.postDelayed(() -> {
            View view = null;
            if (social.contentList.getChildCount() > 0) {
                // The first and last children's layout positions give the visible range, with -1
                // for a child that has none.
                int firstItem = social.contentList.getChildLayoutPosition(social.contentList.getChildAt(0));
                int lastItem = social.contentList.getChildLayoutPosition(social.contentList.getChildAt(social.contentList.getChildCount() - 1));
                LogUtils.logDebug("dev", "grabFocusFromEmergency+++++focusItem:" + focusItem + " firstItem:" + firstItem + " lastItem:" + lastItem + " autoFocus=" + autoFocus);
                if (focusItem < 0 && autoFocus) {
                    autoFocus = false;
                    focusItem = 0;
                }
                // Example: visible positions 8 to 15 and focusItem 13 focus child 13 - 8 = 5.
                if (focusItem >= firstItem && focusItem <= lastItem && firstItem >= 0) {
                    view = social.contentList.getChildAt(focusItem - firstItem);
                    focusItem = -1;
                } else if (focusItem >= 0) {
                    // Fallback when one end has no position: with firstItem -1 the index counts
                    // back from lastItem, so lastItem 11 and focusItem 6 give child 6 - (11 - 7) =
                    // 2.
                    if ((firstItem == -1 && focusItem <= lastItem) || (lastItem == -1 && firstItem >= 0 && focusItem >= firstItem)) {
                        view = social.contentList.getChildAt((firstItem >= 0) ? (focusItem - firstItem) : (focusItem - (lastItem - 7)));
                        // focusItem is reset only when a child was chosen; otherwise it stays
                        // pending for tryRestoreFocus.
                        focusItem = -1;
                    }
                }
            }

            if (null != view) {
                view.requestFocus();
                social.emergencyView.setFocusable(false);
            }
        }, 100);
    }

    /**
     * Returns whether any list view held focus; the tag it records is the item's position.
     */
    private boolean saveFocusedItem(@NonNull ViewSocialBinding social) {
        View view = social.contentList.findFocus();

        boolean focused = null != view;

        if (focused) {
            ///remember the position of the focused item
            if (view.getTag() instanceof Integer) {
                focusItem = (int) view.getTag();
            }

            ///set another view to be focusable && focus
            social.emergencyView.setFocusable(true);
            social.emergencyView.requestFocus();
        }

        return focused;
    }

    private boolean isBottomRowItem(int curItem) {
        int lastRow = curItem / 4;

        // Before the first response nothing is known, so any focused item counts as the bottom
        // row.
        if (pager.getCurPage() == 0 && pager.getPages() == null) {
            return true;
        }

        // While pages is unknown or more remain, the item must be in the last loaded row; once
        // curPage reaches pages, no row triggers a load.
        if (pager.getPages() == null || pager.getPages() <= 0 || pager.getCurPage() < pager.getPages()) {
            return lastRow == ((moments.size() - 1) / 4);
        }

        return false;
    }
}
