/*
 * Binds daily activity records. Each row shows calories, exercise duration and a count, and the
 * unit part of each value gets its own size and color through spans. One StringBuilder is reused
 * for every bind and cleared before each of the three texts, so it only ever holds the text being
 * built at that moment.
 */
package com.sellevan.tv.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.databinding.ViewDataBinding;

import app.util.DateUtils;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingRecord;
import com.sellevan.tv.databinding.ItemRecordBinding;

import java.util.List;

/**
 * 日记录适配
 */
public class DayRecordRecyclerAdapter extends BindingRecyclerAdapter<BindingRecord> {
    public final StringBuilder textBuffer = new StringBuilder();

    public DayRecordRecyclerAdapter(Context context, List<BindingRecord> list, int layoutId, int viewId) {
        super(context, list, layoutId, viewId);
        setFocusEnabled(false);
    }

    @Override
    public void bindItem(ViewDataBinding binding, BindingRecord data, int position) {
        ItemRecordBinding b = (ItemRecordBinding) binding;

        // Clicks pass the row's record to focusListener; the tag holds the adapter position.
        b.rootLayout.setOnFocusChangeListener(this);
        b.rootLayout.setOnClickListener(v -> {
            if (focusListener != null) {
                focusListener.onItemChanged(v, data);
            }
        });
        b.rootLayout.setTag(position);

        Context context = b.getRoot().getContext();
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.value_24);

        //消耗卡路里
        textBuffer.delete(0, textBuffer.length());
        textBuffer.append(data.getProgress())
                .append(context.getResources().getString(R.string.kcal));
        SpannableString styledString = new SpannableString(textBuffer.toString());
        StyleSpan bold = new StyleSpan(Typeface.NORMAL);
        AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan(textSize);
        ForegroundColorSpan textColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_record_unit));

        // Spans cover the last two characters, the end of the appended unit; the number before
        // them keeps the view's own style. Example: progress 150 followed by a two-character unit
        // gives length 5 and spans over indices 3 to 5.
        int len = textBuffer.toString().length();
        styledString.setSpan(bold, len - 2, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledString.setSpan(fontSize, len - 2, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledString.setSpan(textColor, len - 2, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        b.kcalText.setText(styledString);

        // 运动分钟数
        List<DateUtils.TimePart> durationParts = DateUtils.splitDuration(context, data.getDuration());
        // The duration text is each part's amount followed by its unit, with no separators.
        textBuffer.delete(0, textBuffer.length());
        for (DateUtils.TimePart part : durationParts) {
            textBuffer.append(part.amount).append(part.unit);
        }

        SpannableString durationString = new SpannableString(textBuffer.toString());
        // Walks the same parts to find each unit's range: it skips the amount's digits, spans the
        // unit, then continues from the unit's end. Example: 1 with a one-character unit, then 20
        // with a three-character unit, gives spans over 1..2 and 4..7.
        int unitStartIndex = 0;
        for (DateUtils.TimePart part : durationParts) {
            unitStartIndex += String.valueOf(part.amount).length();
            int unitEndIndex = unitStartIndex + part.unit.length();
            // Each range gets new span objects, because attaching the same span instance again
            // moves it instead of adding a second copy.
            StyleSpan unitBold = new StyleSpan(Typeface.NORMAL);
            AbsoluteSizeSpan unitFontSize = new AbsoluteSizeSpan(textSize);
            ForegroundColorSpan unitTextColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_record_unit));
            durationString.setSpan(unitBold, unitStartIndex, unitEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            durationString.setSpan(unitFontSize, unitStartIndex, unitEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            durationString.setSpan(unitTextColor, unitStartIndex, unitEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            unitStartIndex = unitEndIndex;
        }

        b.minsText.setText(durationString);

        //运动次数
        textBuffer.delete(0, textBuffer.length());
        textBuffer.append(data.getCount()).append(context.getResources().getString(R.string.times));
        SpannableString timesString = new SpannableString(textBuffer.toString());
        StyleSpan timesStyleSpan = new StyleSpan(Typeface.NORMAL);
        AbsoluteSizeSpan timesFontSize = new AbsoluteSizeSpan(textSize);
        ForegroundColorSpan timesTextColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_record_unit));

        // Here only the final character is styled.
        int timesLen = textBuffer.toString().length();
        timesString.setSpan(timesStyleSpan, timesLen - 1, timesLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        timesString.setSpan(timesFontSize, timesLen - 1, timesLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        timesString.setSpan(timesTextColor, timesLen - 1, timesLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        b.timesText.setText(timesString);
    }
}
