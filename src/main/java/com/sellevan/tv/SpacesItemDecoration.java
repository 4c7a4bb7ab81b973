/*
 * Gives every RecyclerView item the same insets, horizontalSpace on left and right and
 * verticalSpace on top and bottom, so neighbouring items end up twice that far apart; for example,
 * 8 and 4 leave 16 between columns and 8 between rows.
 */
package com.sellevan.tv;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration
extends RecyclerView.ItemDecoration {
    public final int horizontalSpace;
    public final int verticalSpace;

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        rect.right = this.horizontalSpace;
        rect.left = this.horizontalSpace;
        rect.bottom = this.verticalSpace;
        rect.top = this.verticalSpace;
    }
}
