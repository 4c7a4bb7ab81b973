/*
 * Shows a paged two-column grid of games and loads more pages as D-pad focus reaches the last
 * loaded row. Item focus changes set focusedIndex, which shouldLoadMore checks against pageData to
 * decide whether loadNextPage sends a range request. The response goes through onGamesLoaded into
 * showGames, which creates the adapter, replaces its items or appends to them. While items change,
 * focus is parked on the emergency view and then moved back to the same index. Leaving a game item
 * stores it in selectedGame, and openLink opens that game's link; the playback callbacks reuse
 * openLink or ask for Bluetooth first.
 */
package com.sellevan.tv.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ble.facade.BleSdk;
import app.api.ApiRequests;
import app.api.ResultObserver;
import app.core.LoginManager;
import app.data.Game;
import app.data.PageResult;
import app.dialog.TwoButtonDialog;
import app.listener.PlaybackListener;
import app.paging.PageData;
import app.util.LogUtils;
import app.util.ToastHelper;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.GameRecyclerAdapter;
import com.sellevan.tv.databinding.ViewGameBinding;
import com.sellevan.tv.views.VerticalRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛页面
 */
public class GameFragment extends PageFragment implements VerticalRecyclerView.OnKeyDownListener, PlaybackListener {
    /**
     * Paging state read for curPage, pageSize, pages and size; pages and size are filled from the
     * first response that arrives while size is still null.
     */
    public final PageData pageData = new PageData(0, 8);

    /**
     * Every game shown, in grid order, so an item's tag index maps to its row as index / 2 in the
     * last-row checks.
     */
    public final List<Game> games = new ArrayList<>();

    /**
     * Handle of the in-flight page request, kept so cancelRequest can dispose it before a new
     * load, after a result and on pause.
     */
    public Disposable pageRequest;

    public GameRecyclerAdapter adapter;

    /**
     * Grid index of the item that last gained focus, or -1 for none; restoreFocusedItem uses it
     * after items change and resets it to -1.
     */
    public int focusedIndex = -1;

    /**
     * Game whose link openLink opens; set when focus moves off a game item.
     */
    public Game selectedGame = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The recycler is configured on the new binding, which is then stored in the shared
        // binding field that every other method casts back to ViewGameBinding.
        ViewGameBinding viewBinding = DataBindingUtil.inflate(inflater, R.layout.view_game, container, false);
        setupRecycler(viewBinding);
        binding = viewBinding;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFocusChange(@NonNull View view, boolean hasFocus) {
        // Game items carry their grid index as the tag. Focusing one in the last loaded row
        // requests the next page; any other item makes the emergency view unfocusable again.
        if (view.getId() == R.id.cl_game && hasFocus) {
            focusedIndex = (int) view.getTag();
            if (shouldLoadMore(focusedIndex)) {
                loadNextPage();
            } else {
                ViewGameBinding viewBinding = (ViewGameBinding) binding;
                viewBinding.emergencyView.setFocusable(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Resetting the index means a pending restore finds no target, and the running request is
        // dropped when the page is left.
        focusedIndex = -1;
        cancelRequest();
    }

    @Override
    public void onItemChanged(Object previous, Object current) {
        // Runs when focus leaves a game item: the new item becomes the selected game, the
        // inherited returningFromMoment flag is set, and the link opens with this fragment as the
        // playback listener.
        if (previous instanceof View) {
            if (((View) previous).getId() == R.id.cl_game) {
                if (getActivity() == null) {
                    return;
                }
                returningFromMoment = true;
                selectedGame = (Game) current;
                openLink(false, this);
            }
        }
    }

    @Override
    public boolean hasContent() {
        LogUtils.logDebug("wbj","ViewGameBinding+++++++++++binding="+binding);
        ViewGameBinding viewBinding = (ViewGameBinding) binding;
        // Content counts as present only while the recycler is visible; showGames hides it when
        // handed an empty list.
        return viewBinding.contentRecycler.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isFocused2() {
        // With no content the check passes at once; otherwise it passes only when the focused item
        // has index 0 or 1, the first row of the two-column grid.
        if (!hasContent()) {
            return true;
        }

        ViewGameBinding viewBinding = (ViewGameBinding) binding;
        View focused = viewBinding.contentRecycler.findFocus();
        if (focused != null && focused.getTag() instanceof Integer) {
            int index = (Integer) focused.getTag();
            return index >= 0 && index < 2;
        }

        return false;
    }

    @Override
    public void requestContentFocus() {
        ViewGameBinding viewBinding = (ViewGameBinding) binding;
        viewBinding.contentRecycler.requestFocus();
    }

    @Override
    public boolean scrollToTopIfNeeded(){
        ViewGameBinding viewBinding = (ViewGameBinding) binding;
        View focused = viewBinding.contentRecycler.findFocus();
        // Only items from index 4 on (third row or lower) scroll back. Focus is parked on the
        // emergency view so it is not lost during the scroll, then after scrolling to position 0
        // the next pass focuses the first child and releases the emergency view. Items in the
        // first two rows return false.
        if (focused != null && focused.getTag() instanceof Integer && (int) focused.getTag() >= 4) {
            focusEmergencyIfListFocused(viewBinding);
            viewBinding.contentRecycler.post(()->{
                viewBinding.contentRecycler.scrollToPosition(0);
                viewBinding.contentRecycler.post(()->{
                    View itemView = viewBinding.contentRecycler.getChildAt(0);
                    itemView.requestFocus();
                    viewBinding.emergencyView.setFocusable(false);
                });
            });
            return true;
        }

        return false;
    }

    @Override
    public boolean consumeReturnFlag(){
        ViewGameBinding viewBinding = (ViewGameBinding) binding;
        // The emergency view is released every time. When the base class reports a pending return,
        // curPage goes back to 0, so loadNextPage asks for page 1 and onGamesLoaded computes reset
        // as true and replaces the list.
        if (viewBinding.emergencyView.isFocusable()) {
            viewBinding.emergencyView.setFocusable(false);
        }
        if (super.consumeReturnFlag()) {
            pageData.setCurPage(0);
            //Loading the first page again will refresh the data
            loadNextPage();
            return true;
        }

        return false;
    }

    @Override
    public boolean handleKeyEvent(@NonNull KeyEvent keyEvent) {
        // D-pad down presses go straight to the recycler so the grid moves focus between rows;
        // other keys and key-up events go to the base class.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    ViewGameBinding viewBinding = (ViewGameBinding) binding;
                    return viewBinding.contentRecycler.dispatchKeyEvent(keyEvent);
            }
            return super.handleKeyEvent(keyEvent);
        }

        return super.handleKeyEvent(keyEvent);
    }

    @Override
    public boolean onDownKey() {
        // Reports true for the recycler's key listener when the list is empty, when no tagged item
        // has focus, or when the focused item sits in the last row.
        return isLastRowFocused();
    }

    @Override
    public boolean onUpKey() {
        return false;
    }

    @Override
    public void onRemoveIndex(int index) {

    }

    @Override
    public void onPlayIndex(int index) {
        if (getActivity() == null) {
            return;
        }

        // Index 0 only shows the Bluetooth-disabled hint; index 1 opens the selected game's link
        // with self false and no listener.
        if (index == 0) {
            ToastHelper.showHint(getActivity().getApplicationContext(), R.string.ble_disable);
        } else if (index == 1) {//Open Link
            openLink(false, null);
        }
    }

    @Override
    public void onPauseIndex(int index) {
        // Index 0 shows the Bluetooth confirm dialog when the SDK reports it available; otherwise
        // it asks the system to enable Bluetooth with request code 1000, which onActivityResult
        // checks. Index 1 opens the link with self true.
        if (index == 0) {//Open BLE
            if (BleSdk.getInstance().isAvailable()) {
                showBleDialog();
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1000);
            }
        } else if (index == 1) {//Open Link
            openLink(true, null);
        }
    }

    @Override
    public boolean consumesBack() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Context context = getContext();
        if (context == null) {
            return;
        }

        // Only the Bluetooth enable request is handled: on success the link opens with self true,
        // otherwise the disabled hint is shown.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                openLink(true, null);
            } else {
                ToastHelper.showHint(context.getApplicationContext(), R.string.ble_disable);
            }
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {

        // An earlier request is disposed first so two page results cannot both reach the list.
        cancelRequest();

        // Example: with curPage 2 of 5, page 3 is requested; with curPage 5, page 6 exceeds pages
        // and nothing is sent. A null or zero page count never blocks the request.
        int page = pageData.getCurPage() + 1;

        if (pageData.getPages() != null && pageData.getPages() > 0 && page > pageData.getPages()) {
            return;
        }
        // Paired with the notifyActivityPause call in onGamesLoaded and onPageFailed, which end
        // every outcome.
        notifyActivityBack();
        ApiRequests.getRange(page, pageData.getPageSize(), new ResultObserver<PageResult<Game>>() {
            @Override
            public void onSubscribe(Disposable d) {
                pageRequest = d;
            }

            @Override
            public void onSuccess(PageResult<Game> gamePageResult) {
                onGamesLoaded(gamePageResult);
            }

            @Override
            public void onFailure(int errorCode, String s) {
                onPageFailed(s);
            }

            @Override
            public void onError(Throwable e) {
                onPageFailed(e != null ? e.getMessage() : null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void onPageFailed(String message) {
        // No toast is shown for a null or blank message, such as a Throwable without one, or once
        // the fragment has no context.
        notifyActivityPause();
        Context context = getContext();
        if (context != null && !TextUtils.isEmpty(message)) {
            ToastHelper.showHint(context.getApplicationContext(), message);
        }
    }

    private void setupRecycler(@NonNull ViewGameBinding viewBinding) {
        // Two columns match the index / 2 row arithmetic used in this class and the adapter's span
        // count. The recycler itself is not focusable so focus lands on items, and its key-down
        // listener calls onDownKey and onUpKey here.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        viewBinding.contentRecycler.setLayoutManager(layoutManager);

        int dis = getResources().getDimensionPixelSize(R.dimen.value_25);
        RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(dis, dis);
        viewBinding.contentRecycler.addItemDecoration(itemDecoration);
        viewBinding.contentRecycler.setHasFixedSize(false);
        viewBinding.contentRecycler.setNestedScrollingEnabled(false);
        viewBinding.contentRecycler.setFocusable(false);
        viewBinding.contentRecycler.setOnKeyDownListener(this);
    }

    /**
     * 处理加载到的比赛分页数据
     *
     * @param gamePageResult 分页数据响应对象
     */
    private void onGamesLoaded(PageResult<Game> gamePageResult) {
        // The request is disposed and the activity notified before the null check, so both happen
        // even for a null result.
        cancelRequest();
        notifyActivityPause();

        if (gamePageResult == null) {
            return;
        }

        // reset is computed before size is filled. On the first load size is still null, so reset
        // is false; a later load after consumeReturnFlag set curPage to 0 gives true and replaces
        // the list.
        boolean reset = pageData.getSize() != null && pageData.getSize() > 0 && pageData.getCurPage() == 0;

        // Total pages and size come only from the first response; later responses keep those
        // totals.
        if (pageData.getSize() == null) {
            pageData.setPages(gamePageResult.getPages());
            pageData.setSize(gamePageResult.getTotal());
        }

        // Example: a response with pageNum 3 sets curPage to 3, so the next loadNextPage asks for
        // page 4.
        pageData.setCurPage(gamePageResult.getPageNum());

        // An empty page leaves the shown list untouched.
        if (gamePageResult.getList() != null && gamePageResult.getList().size() > 0) {
            showGames(gamePageResult.getList(), !reset);
        }
    }

    /**
     * 弹出打开蓝牙提示窗口
     */
    private void showBleDialog() {
        TwoButtonDialog buttonDialog = new TwoButtonDialog(getActivity(), getString(R.string.ble_search_hint), getString(R.string.confirm_yes), getString(R.string.cancel_no));
        buttonDialog.setPosition(1);
        buttonDialog.setCallback(this);
        buttonDialog.show();
    }

    private void openLink(boolean self, PlaybackListener listener) {
        // Nothing opens when no game is selected or its link is empty; self and listener pass
        // through to the training manager unchanged.
        String url = selectedGame != null ? selectedGame.getLink() : null;
        if (!TextUtils.isEmpty(url)) {
            LoginManager.instance(null).getTrainingManager().openLink(getContext(), url, true, self, listener);
        }
    }

    private void showGames(List<Game> list, boolean append) {
        // A null or empty list clears the game list and hides the recycler, which also empties the
        // adapter.
        if (list == null || list.size() <= 0) {
            games.clear();
            setListVisible(true);
            return;
        }

        setListVisible(false);

        ViewGameBinding viewBinding = (ViewGameBinding) binding;
        RecyclerView recyclerView = viewBinding.contentRecycler;
        // The first non-empty page creates the adapter with two columns and registers this
        // fragment for focus changes. Later pages replace the items after a refresh or append
        // them, and games is updated the same way so indices stay aligned with the grid.
        if (adapter == null) {
            adapter = new GameRecyclerAdapter(getContext(), list, R.layout.item_game, 19);
            adapter.setSpanCount(2);
            adapter.setFocusListener(this);
            recyclerView.setAdapter(adapter);

            games.addAll(list);
        } else {
            if (!append) {
                games.clear();
            }

            games.addAll(list);

            // If a grid item had focus, it moves to the emergency view before the items change and
            // is moved back afterwards.
            boolean hadFocus = focusEmergencyIfListFocused(viewBinding);
            if (!append) {
                adapter.replaceItems(list, viewBinding.contentRecycler);
            } else {
                adapter.appendItems(list, viewBinding.contentRecycler);
            }
            if (hadFocus) {
                restoreFocusedItem(viewBinding);
            }
        }
    }

    private boolean focusEmergencyIfListFocused(@NonNull ViewGameBinding viewBinding) {
        View focused = viewBinding.contentRecycler.findFocus();
        // Returns whether anything inside the recycler had focus; if so the emergency view becomes
        // focusable and takes focus, and callers set it unfocusable later.
        boolean focusEarthquake = focused != null;
        if (focusEarthquake) {
            viewBinding.emergencyView.setFocusable(true);
            viewBinding.emergencyView.requestFocus();
        }
        return focusEarthquake;
    }

    private void restoreFocusedItem(@NonNull ViewGameBinding viewBinding) {
        // Runs after 100 ms. Example: focusedIndex 9 with children at positions 6 to 13 focuses
        // child 3 (9 - 6). The second branch covers a first or last child whose layout position
        // reads -1; with firstVisible -1, lastVisible 13 and focusedIndex 10 it picks child 10 - 6
        // = 4. If no branch matches, focus stays on the emergency view.
        viewBinding.contentRecycler.postDelayed(()->{
            if (viewBinding.contentRecycler.getChildCount() > 0) {
                int firstVisible = viewBinding.contentRecycler.getChildLayoutPosition(viewBinding.contentRecycler.getChildAt(0));
                int lastVisible = viewBinding.contentRecycler
                        .getChildLayoutPosition(viewBinding.contentRecycler.getChildAt(viewBinding.contentRecycler.getChildCount() - 1));
                View resultView = null;
                if (focusedIndex >= firstVisible && focusedIndex <= lastVisible && firstVisible >= 0) {
                    resultView = viewBinding.contentRecycler
                            .getChildAt(focusedIndex - firstVisible);
                    focusedIndex = -1;
                } else if (focusedIndex >= 0 && (firstVisible == -1 && focusedIndex <= lastVisible || lastVisible == -1 && firstVisible >= 0 && focusedIndex >= firstVisible)) {
                    resultView = viewBinding.contentRecycler
                            .getChildAt(firstVisible >= 0 ? focusedIndex - firstVisible : (focusedIndex - (lastVisible - 7)));
                    focusedIndex = -1;
                }
                if (resultView != null) {
                    resultView.requestFocus();
                    viewBinding.emergencyView.setFocusable(false);
                }
            }
        }, 100);
    }

    private boolean isLastRowFocused() {
        // An empty list counts as the last row. Example: with 8 games the last row is (8 - 1) / 2
        // = 3, so indices 6 and 7 qualify.
        if (games.size() <= 0) {
            return true;
        } else {
            ViewGameBinding viewBinding = (ViewGameBinding) binding;
            View focused = viewBinding.contentRecycler.findFocus();
            return (focused == null || !(focused.getTag() instanceof Integer) ||
                    (int) focused.getTag() / 2 == (games.size() - 1) / 2);
        }
    }

    private boolean shouldLoadMore(int index) {
        // Before anything has loaded (curPage 0, pages unknown) a load is always wanted. After
        // that, a load happens only while pages remain or the total is unknown, and only from the
        // last row: with 8 games loaded, index 6 or 7 triggers the next page.
        int curRow = index / 2;
        if (pageData.getCurPage() == 0 && pageData.getPages() == null) {
            return true;
        }
        boolean shouldLoadMore = false;
        if (pageData.getPages() == null || pageData.getPages() <= 0 || pageData.getCurPage() < pageData.getPages()) {
            //If the focused item is in the last row of the list, request the page
            shouldLoadMore = curRow == (games.size() - 1) / 2;
        }

        return shouldLoadMore;
    }

    private void setListVisible(boolean listHidden) {
        ViewGameBinding viewBinding = (ViewGameBinding) binding;
        int vis = listHidden ? View.GONE : View.VISIBLE;
        // Nothing happens unless the visibility actually changes; hiding also empties the adapter.
        if (vis != viewBinding.contentRecycler.getVisibility()) {
            if (listHidden) {
                adapter.replaceItems(null, viewBinding.contentRecycler);
            }
            viewBinding.contentRecycler.setVisibility(vis);
        }
    }

    /**
     * 取消网络请求
     */
    private void cancelRequest() {
        if (pageRequest != null && !pageRequest.isDisposed()) {
            pageRequest.dispose();
        }
    }
}
