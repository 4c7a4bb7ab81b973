/*
 * Shows one post, passed in as the "momentInfo" extra, in a vertical TV list. Position 0 holds the
 * avatar and text, and the cover sits at position 1; the adapter also takes the likers and each
 * page of comments. Requests run one after another through the shared disposable: if the post has
 * likes, the likes request runs first and its success starts the comments request, and later
 * comment pages load when focus reaches the last item. pageInfo tracks the paging between calls.
 * The D-pad handler and the focus callbacks move focus among avatar, text, cover, like and the top
 * item, scrolling first so the target child is laid out.
 */
package com.sellevan.tv.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.PageData;
import app.data.PageResult;
import app.data.MomentComment;
import app.data.TopicPost;
import app.data.MomentLiker;
import app.api.ApiRequests;
import app.api.ResultObserver;
import app.listener.FocusListener;
import app.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.CommentsRecyclerAdapter;
import com.sellevan.tv.databinding.AcMomentBinding;
import com.sellevan.tv.views.MyLinearLayoutManager;
import com.sellevan.tv.views.VerticalRecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MomentActitivty extends BaseActivity implements FocusListener {

    /**
     * The post being shown, read from the intent; every loader and key rule reads its counts,
     * attachments and text from it.
     */
    public TopicPost moment;

    /**
     * Created in initRecyclerView; it receives the likers from loadLikes and each page from
     * onCommentsLoaded.
     */
    public CommentsRecyclerAdapter commentsAdapter;

    /**
     * Loaded once in initContent; the zoom methods reload them if they are still null.
     */
    public Animation bigAnim;
    public Animation smallAnim;

    public AcMomentBinding binding;

    /**
     * Total size and page count are stored only from the first comments response, while getSize()
     * is still null; the current page is updated on every response.
     */
    public final PageData pageInfo = new PageData(0, 20);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before readIntentData, which takes the loading view from it.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_moment);
        readIntentData();
    }

    private void readIntentData() {
        // Assigned before any request is made, so showLoading and hideLoading have a view to act
        // on.
        loadingView = binding.lvLoading;
        moment = (TopicPost) getIntent().getSerializableExtra("momentInfo");
        // Without a post there is nothing to show, so the screen closes before any code reads
        // moment.
        if (moment == null) {
            finish();
            return;
        }
        initContent();
    }

    private void loadComments() {
        // Each observer stores its disposable in the same field, so this drops any earlier request
        // and keeps only one in flight.
        cancelRequest();
        int page = pageInfo.getCurPage();
        // Requests the page after the last one received: with curPage 2 and pages 3 it asks for
        // page 3; with curPage 3 it asks for 4, which is above 3, so it returns. When pages is
        // null or 0 it always sends the request.
        page += 1;
        if (pageInfo.getPages() != null && page > pageInfo.getPages() && pageInfo.getPages() > 0) {
            return;
        }
        showLoading();
        ApiRequests.getDetailList(getApplicationContext(), moment.getId(), page, pageInfo.getPageSize(),
                new ResultObserver<PageResult<MomentComment>>() {

            @Override
            public void onSuccess(PageResult<MomentComment> data) {
                onCommentsLoaded(data);
            }

            @Override
            public void onError(Throwable throwable) {
                onError2(throwable);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Keeping the disposable lets cancelRequest stop this request when another starts
                // or the result arrives.
                MomentActitivty.this.disposable = disposable;
            }

            @Override
            public void onFailure(int code, String message) {
                MomentActitivty.this.onFail(code, message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void animateFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            zoomIn(view);
        } else {
            zoomOut(view);
        }
    }

    /**
     * Resets Z to 0 so the shrinking view no longer draws above its neighbours.
     */
    private void zoomOut(View view) {
        if (smallAnim == null) {
            initSmallAnim();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            view.setZ(0f);
        }
        view.startAnimation(smallAnim);
    }

    private void zoomIn(View view) {
        if (bigAnim == null) {
            initBigAnim();
        }
        // Raising Z to 1000 on API 21 and up draws the enlarged avatar over nearby views; older
        // versions reorder it to the front instead.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setZ(1000f);
        } else {
            view.bringToFront();
        }
        view.startAnimation(bigAnim);
    }

    private void onCommentsLoaded(PageResult<MomentComment> data) {
        cancelRequest();
        hideLoading();
        // Totals are recorded only once, so later pages cannot overwrite them.
        if (pageInfo.getSize() == null) {
            pageInfo.setSize(data.getTotal());
            pageInfo.setPages(data.getPages());
        }
        // Taking the page number from the response means the next loadComments asks for pageNum +
        // 1.
        pageInfo.setCurPage(data.getPageNum());
        // A null or empty list adds nothing, but the page number above still advances.
        if (data.getList() != null) {
            if (data.getList().size() > 0) {
                commentsAdapter.appendComments(data.getList());
            }
        }
    }

    /**
     * Fetches the likers and then, from its success callback, starts the comments request, so the
     * two requests never run together on the shared disposable.
     */
    private void loadLikes() {
        cancelRequest();
        showLoading();
        ApiRequests.getExtraJson(getApplicationContext(), moment.getId(),
                new ResultObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                cancelRequest();
                // The "list" array is written back to JSON text and parsed again into MomentLiker
                // objects.
                String s = jsonObject.getJSONArray("list").toJSONString();
                List<MomentLiker> list = JSON.parseArray(s, MomentLiker.class);
                if (list != null) {
                    if (list.size() > 0) {
                        commentsAdapter.setLikers(list);
                    }
                }
                // The decision uses the comment count stored in the post, not anything from this
                // response; with no comments, the spinner is hidden here because no further
                // request follows.
                int commentsCount = moment.getComments() == null ? 0 : moment.getComments();
                if (commentsCount > 0) {
                    loadComments();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                onError2(throwable);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                MomentActitivty.this.disposable = disposable;
            }

            @Override
            public void onFailure(int code, String message) {
                MomentActitivty.this.onFail(code, message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initContent() {
        initBigAnim();
        initSmallAnim();
        // A null like or comment count counts as 0, so no request is made for it.
        int likeCount = moment.getLikes() == null ? 0 : moment.getLikes();
        if (likeCount > 0) {
            loadLikes();
        }
        int commentsCount = moment.getComments() == null ? 0 : moment.getComments();
        initRecyclerView();
        // when there are likes, comments are loaded after the likes request finishes
        if (likeCount <= 0) {
            if (commentsCount > 0) {
                loadComments();
            }
        }
    }

    private void initBigAnim() {
        bigAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_big_events);
    }

    private void initSmallAnim() {
        smallAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_small_events);
    }

    private void initRecyclerView() {
        // Vertical layout with zero spacing; the list itself is not focusable, so D-pad focus
        // lands on its item views.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvContent.setLayoutManager(layoutManager);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, 0);
        binding.rvContent.addItemDecoration(itemDecoration);
        binding.rvContent.setHasFixedSize(false);
        binding.rvContent.setNestedScrollingEnabled(false);
        binding.rvContent.setFocusable(false);
        // start of today
        Calendar c = Calendar.getInstance();
        // At 15:42 this produces today's 00:00:00 in the device time zone; the adapter receives
        // both the current time and that start-of-day value.
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        Date date = c.getTime();

        commentsAdapter = new CommentsRecyclerAdapter(this, System.currentTimeMillis(),
                date.getTime(), moment);
        // Focus changes inside items are routed back to onFocusChange below.
        commentsAdapter.setFocusListener(this);
        binding.rvContent.setAdapter(commentsAdapter);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Comment rows carry their adapter position as an Integer tag; any other tag gives -1, and
        // the event is then ignored.
        int viewId = v.getId();
        LogUtils.logDebug("wbj", "onFocusChange v=" + v + ";" + hasFocus);
        if (viewId == R.id.cl_comment_root) {
            if (hasFocus) {
                int index;
                if (v.getTag() instanceof Integer) {
                    index = (Integer) v.getTag();
                } else {
                    index = -1;
                }
                if (index >= 0) {
                    // On the last comment, with more pages left, the next page is loaded instead
                    // of scrolling.
                    if (needLoadMore(index)) {
                        loadComments();
                    } else {
                        LogUtils.logDebug("wbj", "onFocusChange++++++" + index);
                        scrollToItem(binding.rvContent, index);
                    }
                }
            }
        } else if (viewId == R.id.cl_cover_root || viewId == R.id.v_like) {
            if (hasFocus) {
                scrollToItem(binding.rvContent, 1);
            }
        } else {
            // Avatar and text are on position 0; only the avatar also gets the zoom animation on
            // focus and unfocus.
            if (viewId == R.id.iv_avatar || viewId == R.id.tv_content) {
                if (hasFocus) {
                    scrollToItem(binding.rvContent, 0);
                }
                if (viewId == R.id.iv_avatar) {
                    animateFocus(v, hasFocus);
                }
            }
        }
    }

    /**
     * When the page count is unknown (null or 0), any focused comment returns true. With pages 5,
     * curPage 2 and 45 items, index 44 returns true and index 43 returns false.
     */
    private boolean needLoadMore(int i) {
        if (pageInfo.getPages() != null && pageInfo.getPages() > 0) {
            // 表示有加载更多数据的能力
            if (pageInfo.getCurPage() >= pageInfo.getPages()) {
                return false;
            }
            LogUtils.logDebug("wbj", "needQueryNext+++++pos:" + i
                    + " getItemCount:" + commentsAdapter.getItemCount());
            return i == commentsAdapter.getItemCount() - 1;

        }
        return true;
    }

    /**
     * Compares the layout positions of the first and last attached children: it scrolls when the
     * index is the last visible row, is the first visible row while at least two rows exist, or
     * lies above the visible range. An index strictly between first and last, or below last,
     * leaves the list unmoved; for example, with 3..7 visible, index 2 scrolls to 2.
     */
    private void scrollToItem(RecyclerView recyclerView, int index) {
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(
                recyclerView.getChildCount() - 1));
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        LogUtils.logDebug("wbj", "scrollToPosition++++++firstItem:" + firstItem
                + ";" + lastItem + ";" + index);
        if (index == lastItem) {
            recyclerView.scrollToPosition(lastItem);
        } else if (index == firstItem && lastItem >= 1) {
            recyclerView.scrollToPosition(firstItem);
        } else if (index < firstItem) {
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted; key-up and focus outside the list fall through to
        // the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            VerticalRecyclerView recyclerView = binding.rvContent;
            View focusView = recyclerView.findFocus();
            if (focusView == null) {
                return super.dispatchKeyEvent(event);
            }
            int keyCode = event.getKeyCode();
            int focusViewId = focusView.getId();
            LogUtils.logDebug("wbj", "dispatchKeyEvent focusView:" + focusView);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With attachments, Up moves from the like view to the cover and from the
                    // cover to the top item.
                    if (hasAttachments()) {
                        if (focusViewId == R.id.v_like) {
                            if (focusCover()) {
                                return true;
                            }
                        }
                        if (focusViewId == R.id.cl_cover_root) {
                            if (hasContent()) {
                                int firstItem = recyclerView.getChildLayoutPosition(
                                        recyclerView.getChildAt(0));
                                // Position 0 is not attached, so the handler scrolls first and
                                // waits for the next layout pass before focusing.
                                if (firstItem != 0) {
                                    scrollToItem(recyclerView, 0);
                                    recyclerView.post(() -> {
                                        int firstItemInner = recyclerView.getChildLayoutPosition(
                                                recyclerView.getChildAt(0));
                                        int lastItemInner = recyclerView.getChildLayoutPosition(
                                                recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                                        LogUtils.logDebug("wbj", "requestFocusAfterScroll firstItem="
                                                + firstItemInner + " lastItem=" + lastItemInner);
                                        // Focuses only if layout actually put position 0 at the
                                        // top.
                                        if (firstItemInner == 0) {
                                            View view = recyclerView.getChildAt(0);
                                            LogUtils.logDebug("wbj", "requestFocusAfterScroll view="
                                                    + (view == null ? "null" : view.isFocused()));
                                            focusTopItem();
                                        }
                                    });
                                } else {
                                    focusTopItem();
                                }
                                // The key is consumed whether focusing happened right away or was
                                // deferred to the post.
                                return true;
                            }
                        }
                    } else {
                        // Without attachments there is no cover to stop at, so Up from the like
                        // view goes straight to the top item when there is text; otherwise the
                        // list's own key handling decides.
                        if (focusViewId == R.id.v_like) {
                            if (hasContent()) {
                                if (focusTopItem()) {
                                    return true;
                                }
                            }
                        }
                        return recyclerView.dispatchKeyEvent(event);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Left and Right on the cover are passed to the list's own dispatch instead of
                    // the activity's default search.
                    if (focusViewId == R.id.cl_cover_root) {
                        return recyclerView.dispatchKeyEvent(event);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from the text, or from the avatar when there is no text, goes to the
                    // cover; from the avatar with text it goes to the top item.
                    if (hasAttachments()) {
                        if (focusViewId == R.id.tv_content
                                || (focusViewId == R.id.iv_avatar && !hasContent())) {
                            focusCover();
                            return true;
                        } else if (focusViewId == R.id.iv_avatar) {
                            if (hasContent()) {
                                focusTopItem();
                                return true;
                            }
                        }
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean hasAttachments() {
        return moment.getAttachments() != null && moment.getAttachments().size() > 0;
    }

    /**
     * Finds the child for position 1 by offsetting from the first attached position: firstItem 0
     * gives child 1, firstItem 1 gives child 0, and larger values give a negative index, so
     * getChildAt returns null and the method returns false.
     */
    private boolean focusCover() {
        VerticalRecyclerView recyclerView = binding.rvContent;
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(
                recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        LogUtils.logDebug("wbj", "focusCover firstItem=" + firstItem + ";" + lastItem);
        // the cover is the item at adapter position 1
        if (lastItem >= 1) {
            View view = recyclerView.getChildAt(1 - firstItem);
            LogUtils.logDebug("wbj", "focusCover childView=" + view);
            if (view != null) {
                commentsAdapter.focusCover(
                        recyclerView.getChildViewHolder(view));
                return true;
            }
        } else {
            // Position 1 is not laid out yet, so the list scrolls there and retries after layout;
            // this call returns false.
            recyclerView.scrollToPosition(1);
            recyclerView.post(this::focusCover);
        }
        return false;
    }

    private boolean hasContent() {
        return !TextUtils.isEmpty(moment.getContent());
    }

    /**
     * Focuses whichever child is attached first; callers make sure that child is position 0 or
     * scroll there first.
     */
    private boolean focusTopItem() {
        VerticalRecyclerView recyclerView = binding.rvContent;
        View view = recyclerView.getChildAt(0);
        if (view != null) {
            commentsAdapter.focusContent(
                    recyclerView.getChildViewHolder(view));
            return true;
        }
        return false;
    }
}
