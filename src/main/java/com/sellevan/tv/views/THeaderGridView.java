/*
 * Hosts a RecyclerView of items under a header row for D-pad navigation, adding the concrete
 * layout and focus rules to HeaderGridView. initLayout inflates the binding and picks a horizontal
 * list for one row or a vertical grid otherwise. setContentAdapter attaches the adapter once, and
 * shows the header views only when the items fill more than one row. focusPosition is shared
 * state: item focus stores the item's tag, focus on v_more stores Integer.MAX_VALUE, and
 * clearContent or focusRecyclerView reset it to -1 so that reGrabFocus can later restore focus.
 * dispatchKeyEvent links the header and the last item of the first row in both directions.
 */
package com.sellevan.tv.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LogUtils;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.BindingRecyclerAdapter;
import com.sellevan.tv.data.BindingHeaderInfo;
import com.sellevan.tv.databinding.ViewTheaderGridviewBinding;

public class THeaderGridView<T> extends HeaderGridView<T>{

    /**
     * -1 means nothing is recorded, Integer.MAX_VALUE means the v_more view, and any other value
     * is the Integer tag of the focused item.
     */
    public int focusPosition = -1; //记录焦点所在

    public THeaderGridView(@NonNull Context context) {
        this(context, null);
    }

    public THeaderGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THeaderGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //获取第一行最后一个内容View的位置
    private int getLastItemPosInFirstRow() {
        // The first row ends at columnCount - 1 unless there are fewer items: with columnCount 4,
        // six items give 3 and two items give 1, while an empty adapter or no adapter gives -1.
        if (contentAdapter == null) return -1;

        return contentAdapter.getItemCount() >= columnCount? columnCount - 1: contentAdapter.getItemCount() - 1;
    }

    @Override
    public void initLayout(@NonNull Context context) {
        // Inflating with attachToRoot true adds the layout to this view, and the binding is kept
        // in the inherited field so the other methods can cast it back.
        ViewTheaderGridviewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_theader_gridview, this, true);
        this.binding = binding;
        //初始化列表
        if (rowCount == 1) {
            //当只排一行时，设置为横向
            @SuppressLint("WrongConstant")
            LinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
            // A single row scrolls sideways, so all items sit in one horizontal line.
            layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            binding.contentGrid.setLayoutManager(layoutManager);
        }else {
            @SuppressLint("WrongConstant")
            LinearLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
            // More than one row uses a vertical grid with columnCount items per row.
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            binding.contentGrid.setLayoutManager(gridLayoutManager);
        }

        //按行数和行间距计算列表高度
        ConstraintLayout.LayoutParams rvParams = (ConstraintLayout.LayoutParams) binding.contentGrid.getLayoutParams();
        // Row height is taken from itemWidth: rowCount 2, itemWidth 200 and verticalSpacing 20
        // give 200*2 + 20*1 = 420 pixels.
        rvParams.height = itemWidth * rowCount + verticalSpacing * (rowCount - 1);
        binding.contentGrid.setLayoutParams(rvParams);

        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(horizontalSpacing, verticalSpacing);
        binding.contentGrid.addItemDecoration(itemDecoration);//设置间距
        binding.contentGrid.setHasFixedSize(false);
        binding.contentGrid.setNestedScrollingEnabled(false);//禁止嵌套滚动
        // The grid itself takes no focus, so D-pad focus lands on its item views.
        binding.contentGrid.setFocusable(false);

        // Makes this view the handler object for the layout's bound event expressions.
        binding.setHandler(this);
    }

    @Override
    public boolean isEmpty() {
        ViewTheaderGridviewBinding binding = (ViewTheaderGridviewBinding) this.binding;
        View focusView = binding.contentGrid.findFocus();
        // Returns true when headerView has focus, or when an item has focus and the adapter holds
        // at most four items; otherwise it is true only if the focused item's Integer tag is 0, 1
        // or 2, and false when no item has focus.
        if ((contentAdapter != null && contentAdapter.getSize() <= 4 && focusView != null) || binding.headerView.isFocused()) {
            return true;
        }

        //前三个itemView有焦点时返回true
        return focusView != null && focusView.getTag() instanceof Integer && ((Integer) focusView.getTag()) < 3;
    }

    public void clearContent() {
        // Dropping the adapter lets the next setContentAdapter call see a null adapter and attach
        // again, and the header views are hidden.
        focusPosition = -1;
        ViewTheaderGridviewBinding binding = (ViewTheaderGridviewBinding) this.binding;
        binding.contentGrid.setAdapter(null);
        contentAdapter = null;

        setExtraViewsVisible(binding, false);
    }

    //重新获取焦点
    public boolean reGrabFocus() {
        // -1 means there is nothing to restore.
        if (focusPosition >= 0) {
            ViewTheaderGridviewBinding binding = (ViewTheaderGridviewBinding) this.binding;
            // MAX_VALUE was recorded when v_more gained focus, so focus goes back to headerView.
            if (focusPosition == Integer.MAX_VALUE) {
                binding.headerView.requestFocus();
                return true;
            }

            // The recorded tag is used here as an adapter position. If no view is laid out at
            // that position, this returns false.
            View child = binding.contentGrid.getLayoutManager().findViewByPosition(focusPosition);
            if (child != null) {
                child.requestFocus();
                LogUtils.logDebug("wbj", "reGrabFocus success");
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        // Only key presses are handled here; key-up and other actions go straight to the default
        // dispatch.
        if (action != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }

        int keyCode = event.getKeyCode();
        ViewTheaderGridviewBinding binding;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: //第一行最后一个上键，跳转到标题
                binding = (ViewTheaderGridviewBinding) this.binding;
                View view = binding.contentGrid.findFocus();
                // Only items carrying an Integer tag count: with four columns and enough items, UP
                // on the item tagged 3 jumps to the header.
                if (view != null && view.getTag() instanceof Integer) {
                    int position = (int) view.getTag();
                    if (position == getLastItemPosInFirstRow()) {
                        binding.headerView.requestFocus();
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN: //标题下跳到列表
                binding = (ViewTheaderGridviewBinding) this.binding;
                // DOWN from the focused header moves to the child at index
                // getLastItemPosInFirstRow. The key is consumed even when no child exists at that
                // index, so focus then stays on the header.
                if (contentAdapter != null && contentAdapter.getItemCount() > 0 && binding.headerView.isFocused()) {
                    View view1 = binding.contentGrid.getChildAt(getLastItemPosInFirstRow());
                    if (view1 != null) {
                        view1.requestFocus();
                    }

                    return true;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    //列表获取焦点
    public void focusRecyclerView() {
        RecyclerView recyclerView = ((ViewTheaderGridviewBinding) binding).contentGrid;
        // Clearing the record first means a later reGrabFocus does nothing until an item gains
        // focus again.
        focusPosition = -1;
        recyclerView.requestFocus();
    }

    /**
     * Applies this grid's own DOWN rule (header to the last item of the first row). Returns false
     * when the grid did not take the key, so the default focus search moves focus.
     */
    public boolean moveFocusDown() {
        // The synthetic event is a press, so the ACTION_DOWN branch of dispatchKeyEvent handles
        // it.
        return dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
    }

    public int getFocusItem() {
        return focusPosition;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return ((ViewTheaderGridviewBinding) binding).contentGrid;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LogUtils.logDebug("wbj", "THeaderGridView onFocusChange v=" + view + " hasFocus=" + hasFocus);
        // Forwarded first, so the outer handler sees every focus change, not only the one for
        // v_more.
        if (eventHandler != null) {
            eventHandler.onFocusChange(view, hasFocus);
        }

        switch (view.getId()) {
            case R.id.v_more: //焦点更新
                if (hasFocus) {
                    // Losing focus leaves the value unchanged, so reGrabFocus can still return to
                    // the header later.
                    focusPosition = Integer.MAX_VALUE;
                }
                break;
        }
    }

    @Override
    public void setContentAdapter(BindingRecyclerAdapter<T> binder) {
        // Checked before the superclass call so that only the first adapter is attached to the
        // grid; later calls skip the work in the posted block.
        boolean firstSet = contentAdapter == null;
        super.setContentAdapter(binder);
        boolean finalFirstSet = firstSet;
        runOnMainThread(() -> {
            if (finalFirstSet) {
                ViewTheaderGridviewBinding binding1 = (ViewTheaderGridviewBinding) this.binding;
                binding1.contentGrid.setAdapter(contentAdapter);
                LogUtils.logDebug("wbj", "+++++++contentAdapter.getRealListSize()=" + contentAdapter.getSize() + " col=" + columnCount);
                // Header views show only when the items exceed one row: with columnCount 4, five
                // items show them and four hide them.
                setExtraViewsVisible(binding1, contentAdapter.getSize() > columnCount);
            }
        });
    }

    private void setExtraViewsVisible(ViewTheaderGridviewBinding binding, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // The three views always change together, and only when headerView's visibility differs,
        // so headerView stands for all three.
        if (visibility != binding.headerView.getVisibility()) {
            binding.headerView.setVisibility(visibility);
            binding.moreText.setVisibility(visibility);
            binding.arrowIcon.setVisibility(visibility);
        }
    }

    @Override
    public void setTitle(String title) {
        // The first title creates the header info and binds it to the layout; later titles update
        // that same object.
        if (headerInfo == null) {
            headerInfo = new BindingHeaderInfo(title);
            ((ViewTheaderGridviewBinding) binding).setHeaderInfo(headerInfo);
        }else {
            headerInfo.setTitle(title);
        }
    }

    public final void onItemFocusChange(View view, boolean hasFocus) {
        ViewTheaderGridviewBinding binding = (ViewTheaderGridviewBinding) this.binding;
        TextView textView = binding.titleText;
        if (hasFocus) {
            // The item's tag must hold its Integer position, which becomes the focus record. The
            // title marquees while any item is focused and goes back to an end ellipsis when focus
            // is lost.
            focusPosition = (int) view.getTag();
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSelected(true);
        }else {
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSelected(false);
        }
    }

    @Override
    public boolean canLoadMore() {
        View focusView = ((ViewTheaderGridviewBinding) binding).contentGrid.findFocus();
        LogUtils.logDebug("wbj", "isFocusOnBottomView+++++header:" + focusView);
        // Loading more is allowed whenever any item in the grid holds focus.
        return focusView != null;
    }
}
