/*
 * A ConstraintLayout base for a titled grid of adapter items that reads its grid geometry from XML
 * attributes and receives the focus and item callbacks of its adapter's items. The constructor
 * reads spacing, row and column counts and item width, then calls initLayout, so a subclass builds
 * its layout there. Several methods (setTitle, isEmpty, canLoadMore, getRecyclerView and the item
 * callbacks) have empty or default bodies that subclasses can override. setEventHandler stores an
 * outside listener that subclasses may forward events to.
 */
package com.sellevan.tv.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.FocusListener;
import app.util.LogUtils;

import com.sellevan.tv.R;
import com.sellevan.tv.adapters.BindingRecyclerAdapter;
import com.sellevan.tv.data.BindingHeaderInfo;

/**
 * T is the item type of the content adapter, and item callbacks reach this view because it
 * registers itself as the adapter's FocusListener.
 */
public class HeaderGridView<T> extends ConstraintLayout implements FocusListener {
    public ViewDataBinding binding;
    public BindingHeaderInfo       headerInfo;
    public BindingRecyclerAdapter<T> contentAdapter;
    public FocusListener           eventHandler;
    public int horizontalSpacing, verticalSpacing;
    public int columnCount;
    public int itemWidth;
    public int rowCount;

    /**
     * Runs at the end of the three-argument constructor, after the attribute fields are set, so an
     * override can use them; field initializers of a subclass have not run yet at that point.
     */
    public void initLayout(@NonNull Context context) {
    }

    public HeaderGridView(@NonNull Context context) {
        this(context, null);
    }

    public HeaderGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by index into the HeaderGridView styleable; with null attrs each read
        // returns its default, giving 0 spacing, 1 row, 4 columns and the value_320 dimension as
        // item width.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderGridView, defStyleAttr, 0);
        horizontalSpacing = ta.getDimensionPixelSize(1, 0);
        verticalSpacing = ta.getDimensionPixelSize(4, 0);
        rowCount = ta.getInt(3, 1);
        columnCount = ta.getInt(0, 4);
        itemWidth = ta.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.value_320));
        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        ta.recycle();
        // Only the container is made non-focusable; its descendants can still take focus.
        setFocusable(false);
        initLayout(context);
    }

    public void setTitle(String title) {
    }

    public boolean isEmpty() {
        return false;
    }

    public void setContentAdapter(BindingRecyclerAdapter<T> contentAdapter) {
        // The grid listens to the items of the first non-null adapter attached. Replacing an
        // adapter does not set it again, and passing null just clears the field.
        if (contentAdapter != null && this.contentAdapter == null) {
            contentAdapter.setFocusListener(this);
        }
        this.contentAdapter = contentAdapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Subclasses call this through super, so their focus changes are logged too.
        LogUtils.logDebug("dev", "HeaderGridView onFocusChange v=" + v + " hasFocus=" + hasFocus);
    }

    @Override
    public void onItemSelected(Object item) {
    }

    @Override
    public void onItemChanged(Object item, Object data) {
    }

    public void setEventHandler(FocusListener eventHandler) {
        this.eventHandler = eventHandler;
    }

    public boolean canLoadMore(){
        return false;
    }

    public RecyclerView getRecyclerView(){
        return null;
    }

    /**
     * Runs r at once on the main thread, otherwise posts it through Activity.runOnUiThread; the
     * cast needs the view's context to be an Activity itself, or it throws ClassCastException.
     */
    public void runOnMainThread(Runnable r) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            r.run();
        } else {
            ((Activity) getContext()).runOnUiThread(r);
        }
    }
}
