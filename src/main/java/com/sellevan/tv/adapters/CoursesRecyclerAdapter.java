/*
 * Binds course cards in a focus-driven list. Each card shows its first cover image with all four
 * corners rounded, plus a description built from the course level and its formatted duration.
 * Binding makes the adapter the card's focus listener, forwards clicks to focusListener, and
 * passes focusIndex to the inherited updateFocusNeighbors.
 */
package com.sellevan.tv.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.request.RequestOptions;
import app.data.CoverInfo;
import app.image.Rgb565Options;
import app.image.RoundedCornersTransformation;
import app.util.DateUtils;
import app.util.ImageLoader;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.BaseActivity;
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.databinding.ItemCourseBinding;

import java.util.List;
import java.util.Locale;

/**
 * course展示列表
 */
public class CoursesRecyclerAdapter extends BindingRecyclerAdapter<BindingCourse> {
    /**
     * Built once in the constructor and shared by every thumbnail load.
     */
    public final RequestOptions imageOptions;

    public CoursesRecyclerAdapter(Context context, List<BindingCourse> list, int layoutId, int modelVariableId) {
        super(context, list, layoutId, modelVariableId);
        int radius = context.getResources().getDimensionPixelSize(R.dimen.value_10);
        RoundedCornersTransformation t = new RoundedCornersTransformation(context, radius);
        t.setRoundedCorners(true, true, true, true);
        imageOptions = new Rgb565Options().transform(t);
    }

    @Override
    public void bindItem(ViewDataBinding binding, BindingCourse data, int position) {
        ItemCourseBinding b = (ItemCourseBinding) binding;

        b.rootLayout.setTag(position);
        b.rootLayout.setOnFocusChangeListener(this);
        b.rootLayout.setOnClickListener(v -> {
            if (focusListener != null) {
                focusListener.onItemChanged(v, data);
            }
        });

        // Stops before loading images when the hosting activity is finishing or destroyed; the tag
        // and listeners above are still set.
        Context context = binding.getRoot().getContext();
        if (context instanceof BaseActivity) {
            Activity activity = (BaseActivity)context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        // Set lazily on the first bind: limit when positive, otherwise the current item count.
        if (focusIndex == 0) {
            focusIndex = limit > 0 ? limit : getItemCount();
        }

        updateFocusNeighbors(position, b.rootLayout, focusIndex);

        List <CoverInfo> coverInfo = data.getCoverInfo();
        // Uses the first cover, or null when there is none.
        String coverUrl = coverInfo != null && coverInfo.size() > 0 ? coverInfo.get(0).getUrl() : null;
        ImageLoader.loadThumbWithOptions(context, imageOptions, b.ivThumb, coverUrl);
        String descFormat = context.getResources().getString(R.string.course_desc);
        String level;
        // Levels 1 and 2 map to junior and intermediate; any other value, including 0, shows
        // advanced.
        switch (data.getLevel()) {
            case 1:
                level = context.getResources().getString(R.string.level_junior);
                break;
            case 2:
                level = context.getResources().getString(R.string.level_intermediate);
                break;
            default:
                level = context.getResources().getString(R.string.level_advanced);
                break;
        }
        String durationStr = DateUtils.formatDuration2(context, data.getDuration());
        b.tvDesc.setText(String.format(Locale.getDefault(), descFormat, level, durationStr));
    }
}
