/*
 * Shows one THeaderListView per position, filled from two maps keyed by position: one of record
 * lists and one of header info. The constructor copies both maps and skips null values. The item
 * count is the number of record lists, so position p reads the entries keyed p. Only position 0
 * receives the focus listener set through setOnFocusChangeListener.
 */
package com.sellevan.tv.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellevan.tv.data.BindingExpandedHeaderInfo;
import com.sellevan.tv.data.BindingRecord;
import com.sellevan.tv.views.THeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecordsRecyclerAdapter extends RecyclerView.Adapter<RecordsRecyclerAdapter.ViewHolder> {
    public final HashMap<Integer, List<BindingRecord>> recordsByPosition = new HashMap<>();
    public final HashMap<Integer, BindingExpandedHeaderInfo> headerInfoByPosition = new HashMap<>();
    public View.OnFocusChangeListener focusChangeListener;

    public RecordsRecyclerAdapter(HashMap<Integer, List<BindingRecord>> recordsMap, HashMap<Integer, BindingExpandedHeaderInfo> headerInfos) {
        for (Integer index : recordsMap.keySet()) {
            List<BindingRecord> recordList = recordsMap.get(index);
            if (null != recordList) {
                // Each list is copied, so later changes to the caller's list do not reach the
                // adapter.
                recordsByPosition.put(index, new ArrayList<>(recordList));
            }
        }

        for (Integer index : headerInfos.keySet()) {
            BindingExpandedHeaderInfo headerInfo = headerInfos.get(index);
            if(headerInfo != null){
                // Header objects are stored as given, not copied.
                headerInfoByPosition.put(index, headerInfo);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new THeaderListView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (headerInfoByPosition.size() == 0) {
            // With no header info at all, nothing is bound, not even the records.
            return;
        }

        BindingExpandedHeaderInfo headerInfo = headerInfoByPosition.get(position);
        if (null != headerInfo) {
            holder.listView.setRecordSummary(headerInfo.getTitle(), headerInfo.getTimestamp(), headerInfo.getScale());
        }
        List<BindingRecord> recordSummaryList = recordsByPosition.get(position);
        if(recordSummaryList != null){
            holder.listView.setRecords(recordSummaryList);
        }
        if (position == 0 && null != focusChangeListener) {
            holder.listView.setOnFocusChangeListener(focusChangeListener);
        } else {
            // Cleared for other positions, so a recycled view that once held position 0 does not
            // keep the listener.
            holder.listView.setOnFocusChangeListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // With keys 0, 1 and 2 the count is 3, and each of those positions finds its list by key.
        return recordsByPosition.size();
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        // Takes effect on the next bind of position 0, and a view already bound keeps its current
        // listener.
        this.focusChangeListener = focusChangeListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public THeaderListView listView;
        public ViewHolder(THeaderListView headerListView) {
            super(headerListView);
            this.listView = headerListView;
        }
    }
}
