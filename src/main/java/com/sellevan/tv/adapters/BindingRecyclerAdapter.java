/*
 * Base adapter for lists whose rows are data-binding layouts: each row is inflated from layoutId,
 * gets its item set on variableId, and is then passed to the subclass's bindItem. It keeps its own
 * copy of the items and edits it through insert, remove, append and replace methods, each paired
 * with a range notification that is posted to the RecyclerView if the RecyclerView is in the
 * middle of a layout. It also animates rows when their focus changes and, for grids, can block
 * left and right focus moves at row edges.
 */
package com.sellevan.tv.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.FocusListener;

import com.sellevan.tv.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BindingRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnFocusChangeListener {
    public final int layoutId;
    public final int variableId;
    public final Context context;

    public Animation showAnimation;
    public Animation hideAnimation;

    public List<T> items = new ArrayList<>();

    public RecyclerView recyclerView;

    /**
     * -1 means no cap; any other value makes getItemCount return the smaller of the limit and the
     * item count. setLimit sends no notification on its own.
     */
    public int limit = -1;
    public int focusIndex = 0;

    public boolean focusEnabled = true;
    public boolean focusNavigationEnabled = false;

    public FocusListener focusListener;

    public int getFocusIndex() {
        return focusIndex;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        // For example, with 5 items a limit of 3 shows 3, a limit of 10 shows 5, and -1 shows 5.
        if (limit == -1 || limit > items.size())
            return items.size();
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public BindingRecyclerAdapter(Context context, List<T> items, int layoutId, int variableId) {
        this.context = context;
        this.items.addAll(items);
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    /**
     * Replace all items in adapter.
     *
     * @param items List of items.
     */
    public void setItems(@Nullable List<T> items, @NonNull RecyclerView recyclerView) {
        // Null or empty input leaves the adapter empty; a full data-set change follows instead of
        // range notifications.
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataChanged(recyclerView);
    }

    public void loadShowAnimation() {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_small);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        try {
            // Keeps only the first RecyclerView the adapter is attached to.
            if (this.recyclerView == null) {
                this.recyclerView = recyclerView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The binding is null when the row view was not inflated through data binding; bindItem is
        // called either way, so it can receive a null binding.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setVariable(variableId, items.get(position));
        }
        bindItem(binding, items.get(position), position);
    }

    public abstract void bindItem(ViewDataBinding viewDataBinding, T item, int position);

    public static class BindingViewHolder extends RecyclerView.ViewHolder {

        public BindingViewHolder(View v) {
            super(v);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), layoutId, parent, false);
        return new BindingViewHolder(binding.getRoot());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The animation runs only when focusEnabled is set, but focusListener hears every change
        // either way.
        if (focusEnabled) {
            onFocusAnimate(v, hasFocus);
        }
        if (focusListener != null) focusListener.onFocusChange(v, hasFocus);
    }

    public final void onFocusAnimate(View v, boolean hasFocus) {
        if (hasFocus) {
            this.playShowAnimation(v);
        } else {
            this.playHideAnimation(v);
        }
    }

    private void playShowAnimation(final View v) {
        // Animations are loaded on first use.
        if (hideAnimation == null) loadHideAnimation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A high Z draws the focused, scaled view above its neighbours; before Lollipop there
            // is no Z, so the view is moved to the front of its parent instead.
            v.setZ(1000f);
        } else {
            v.bringToFront();
        }
        v.startAnimation(hideAnimation);
    }


    private void playHideAnimation(final View v) {
        if (showAnimation == null) loadShowAnimation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Z returns to 0, so the item no longer draws over the next focused one.
            v.setZ(0f);
        }
        v.startAnimation(showAnimation);
    }

    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    public void setSpanCount(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    public void loadHideAnimation() {
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_big);
    }

    public int getSize() {
        if (this.items == null) return 0;
        return items.size();
    }

    public void insertItem(T item, int position, @NonNull RecyclerView recyclerView) {
        if (position < 0) return;

        // A position at or past the end appends the item. An insert in the middle also marks every
        // row from that position to the end as changed, so those rows rebind with their new
        // positions: with 5 items, inserting at 2 reports an insert at 2 and then rows 2 to 5
        // (count 4) as changed.
        if (position >= items.size()) {
            items.add(item);
            notifyRangeInserted(items.size() - 1, 1, recyclerView);
        } else {
            items.add(position, item);
            notifyRangeInserted(position, 1, recyclerView);
            notifyRangeChanged(position, items.size() - position, recyclerView);
        }
    }

    public void removeItem(int position, @NonNull RecyclerView recyclerView) {
        if (position < 0 || position >= items.size()) return;

        T removedItem = items.remove(position);
        if (removedItem != null) {
            notifyRangeRemoved(position, 1, recyclerView);
            // The rows after the removed one shift up and are rebound: removing position 1 of 5
            // leaves 4 items and marks rows 1 to 3 as changed. Removing the last row needs no
            // change notice.
            if (position < items.size()) {
                notifyRangeChanged(position, items.size() - position, recyclerView);
            }
        }
    }

    public void refreshItem(int position, @NonNull RecyclerView recyclerView) {
        if (position < 0 || position >= items.size()) return;

        notifyRangeChanged(position, 1, recyclerView);
    }

    /**
     * appends items on list
     *
     * @param items to add
     */
    public void appendItems(@NonNull List<T> items, @NonNull RecyclerView recyclerView) {
        int insertCount = items.size();
        if (insertCount <= 0) return;

        // The new rows start at the old size, so appending 2 items to 5 reports inserts at
        // positions 5 and 6.
        final int positionStart = this.items.size();
        this.items.addAll(items);
        notifyRangeInserted(positionStart, insertCount, recyclerView);
    }

    /**
     * Replace all items in adapter.
     *
     * @param items List of items.
     */
    public void replaceItems(@Nullable List<T> items, @NonNull RecyclerView recyclerView) {
        // Unlike setItems, this reports the removal of all old rows and then the insertion of all
        // new ones, so the RecyclerView can animate both steps; 3 old and 2 new items give removed
        // 0 to 2 and inserted 0 to 1.
        final int positionStart = this.items.size();
        this.items.clear();
        notifyRangeRemoved(0, positionStart, recyclerView);

        if (items != null && items.size() > 0) {
            int insertCount = items.size();
            this.items.addAll(items);
            notifyRangeInserted(0, insertCount, recyclerView);
        }
    }


    private void notifyRangeInserted(final int positionStart, final int itemCount, @NonNull RecyclerView recyclerView) {
        // RecyclerView throws IllegalStateException when it is notified while computing a layout
        // or scrolling, so in that case the notice is posted to run after that pass.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(() -> notifyItemRangeInserted(positionStart, itemCount));
        } else {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    private void notifyDataChanged(@NonNull RecyclerView recyclerView) {
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(BindingRecyclerAdapter.this::notifyDataSetChanged);
        } else {
            notifyDataSetChanged();
        }
    }

    private void notifyRangeRemoved(final int positionStart, final int itemCount, @NonNull RecyclerView recyclerView) {
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(() -> notifyItemRangeRemoved(positionStart, itemCount));
        } else {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    private void notifyRangeChanged(final int positionStart, final int itemCount, @NonNull RecyclerView recyclerView) {
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(() -> notifyItemRangeChanged(positionStart, itemCount));
        } else {
            notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    public void setFocusNavigationEnabled(boolean focusNavigationEnabled) {
        this.focusNavigationEnabled = focusNavigationEnabled;
    }

    public void updateFocusNeighbors(int index, View view, int spanCount) {
        if (!focusNavigationEnabled) return;
        // spanCount is capped at the item count, so a grid with fewer items than columns treats
        // its last item as the end of the row.
        spanCount = Math.min(spanCount, getItemCount());
        // Both neighbours are reset first, because a recycled view may still carry locks from the
        // position it had before.
        view.setNextFocusLeftId(View.NO_ID);
        view.setNextFocusRightId(View.NO_ID);

        // row is the index within the grid row. With spanCount 4, index 4 gives 0 and locks left,
        // index 7 gives 3 and locks right, and index 5 gives 1 and leaves both sides to the
        // default focus search. With 2 items and spanCount 4 the cap makes spanCount 2, so index 1
        // locks right. Pointing a direction at the view's own id keeps focus on that view.
        int row = index % spanCount;
        if (row == 0) {
            view.setNextFocusLeftId(view.getId());
            if (spanCount == 1) {
                view.setNextFocusRightId(view.getId());
            }
        } else if (row == spanCount - 1) {
            view.setNextFocusRightId(view.getId());
        }
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }
}
