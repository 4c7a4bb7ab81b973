/*
 * Concrete binding for item_moment that finds ten views and stores the TopicPost but sets no view
 * content. mapBindings fills a ten-slot array, with the root at 0 and the nine child views at the
 * slots given in sViewsWithIds. The constructor then hands those views to the base class in its
 * parameter order. The dirty flags only let the runtime see a pending pass, which executeBindings
 * clears.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.data.TopicPost;

import com.sellevan.tv.R;

public class ItemMomentBindingImpl extends ItemMomentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are the indices the constructor reads; for example, iv_avatar goes to
        // slot 7, which becomes the base constructor's ivAvatar argument.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_moment_title, 2);
        sViewsWithIds.put(R.id.iv_like, 3);
        sViewsWithIds.put(R.id.tv_like_num, 4);
        sViewsWithIds.put(R.id.iv_msg, 5);
        sViewsWithIds.put(R.id.tv_comment_num, 6);
        sViewsWithIds.put(R.id.iv_avatar, 7);
        sViewsWithIds.put(R.id.tv_nickname, 8);
        sViewsWithIds.put(R.id.tv_create_time, 9);
    }
    public long mDirtyFlags = -1L;

    public ItemMomentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemMomentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the base parameters: 7 avatar, 1 cover, 3 like, 5
        // msg, 6 comment count, 9 create time, 4 like count, 2 title, 8 nickname.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag used, 0x2, which executeBindings clears without writing to
                // any view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30 is the moment's variable id; any other id returns false.
        if (30 == variableId) {
            setMoment((TopicPost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoment(@Nullable TopicPost Moment) {
        // Only stores the post: no dirty bit is set and no rebind is requested.
        this.mMoment = Moment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
}
