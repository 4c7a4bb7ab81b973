/*
 * Shows one day's record summary (date, calories and duration, with smaller unit text) above a
 * vertical list of records. The constructor inflates the binding, fills in a blank summary and
 * sets up the list. setRecords creates the DayRecordRecyclerAdapter on the first call and replaces
 * its items after that. Focus events from the items come back through onFocusChange and go to the
 * listener stored by setOnFocusChangeListener. textBuilder is scratch space shared by the summary
 * steps and is left empty after each call.
 */
package com.sellevan.tv.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.listener.FocusListener;
import app.util.DateUtils;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.DayRecordRecyclerAdapter;
import com.sellevan.tv.data.BindingRecord;
import com.sellevan.tv.databinding.ViewTheaderListviewBinding;

import java.util.ArrayList;
import java.util.List;

public class THeaderListView extends ConstraintLayout implements FocusListener {

    public DayRecordRecyclerAdapter recordAdapter;
    public ViewTheaderListviewBinding binding;

    public View.OnFocusChangeListener focusChangeListener;

    public final StringBuilder textBuilder = new StringBuilder();

    public THeaderListView(@NonNull Context context) {
        this(context, null);
    }

    public THeaderListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THeaderListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public void initView(@NonNull Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_theader_listview, this, true);

        // Runs after inflation because it writes into binding; a null date with zero duration and
        // zero calories gives the starting summary.
        setRecordSummary(null, 0, 0);

        //初始化列表
        @SuppressLint("WrongConstant")
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.contentList.setLayoutManager(layoutManager);

        // Only vertical gaps, of the value_28 dimension, are added between records.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.value_28));
        binding.contentList.addItemDecoration(itemDecoration);//设置间距
        binding.contentList.setHasFixedSize(false);
        binding.contentList.setNestedScrollingEnabled(false);//禁止嵌套滚动
        binding.contentList.setFocusable(false);
    }

    /**
     * 将焦点变化转发给外部设置的监听
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Receives focus changes from record items, because the adapter is given this view as its
        // FocusListener.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Stores the listener instead of passing it to View, so it is called for item focus
        // changes through onFocusChange rather than for this layout's own focus.
        this.focusChangeListener = listener;
    }

    public void setRecordSummary(String date, long duration, float calorie) {
        //运动日期
        binding.dateText.setText(date);

        //消耗大卡
        textBuilder.delete(0, textBuilder.length());
        // The float is appended as it is, so 0 shows as 0.0 followed by the kcal string.
        textBuilder.append(calorie).append(getContext().getResources().getString(R.string.kcal));

        //设置单位样式
        int unitSize = getResources().getDimensionPixelSize(R.dimen.value_22);
        SpannableString spannableString = new SpannableString(textBuilder.toString());
        StyleSpan textSpan = new StyleSpan(Typeface.NORMAL);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(unitSize);
        int length = textBuilder.toString().length();
        // The last two characters are treated as the unit and drawn in normal style at the
        // value_22 size.
        spannableString.setSpan(textSpan, length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan, length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.calValueText.setText(spannableString);

        //构建运动时长
        List<DateUtils.TimePart> timeParts = DateUtils.splitDuration(getContext(), duration);
        textBuilder.delete(0, textBuilder.length());
        // Amounts and units are joined with no spaces, e.g. parts (1, h) and (30, min) give
        // 1h30min.
        for (DateUtils.TimePart timePart : timeParts) {
            textBuilder.append(timePart.amount).append(timePart.unit);
        }

        //设置时长单位样式
        spannableString = new SpannableString(textBuilder.toString());
        length = 0;
        // Each unit span starts after its amount and runs to the end of the unit; for 1h30min the
        // spans cover [1,2) and [4,7).
        for (DateUtils.TimePart timePart : timeParts) {
            length += String.valueOf(timePart.amount).length();
            int nextLen = length + timePart.unit.length();
            textSpan = new StyleSpan(Typeface.NORMAL);
            sizeSpan = new AbsoluteSizeSpan(unitSize);
            spannableString.setSpan(textSpan, length, nextLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, length, nextLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            length = nextLen;
        }
        binding.timeValueText.setText(spannableString);

        // Cleared so that the shared builder holds nothing between calls.
        textBuilder.delete(0, textBuilder.length());
    }

    @Override
    public void onItemChanged(Object oldItem, Object newItem) {

    }

    @Override
    public void onItemSelected(Object item) {

    }

    public void setRecords(List<BindingRecord> list) {
        if (recordAdapter == null) {
            // The first list is copied, and null becomes an empty list; later lists go to
            // replaceItems as given, null included.
            List<BindingRecord> realList = list!=null? new ArrayList<>(list): new ArrayList<>();
            recordAdapter = new DayRecordRecyclerAdapter(getContext(), realList, R.layout.item_record, 42);
            recordAdapter.setFocusListener(this);
            binding.contentList.setAdapter(recordAdapter);
        }else {
            recordAdapter.replaceItems(list, binding.contentList);
        }
    }
}
