/*
 * Feeds a list view with one text row per string in the given list. A row is inflated only when no
 * recycled view is offered; otherwise the holder kept in the view's tag is reused. List positions
 * serve directly as item IDs.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellevan.tv.R;

import java.util.List;

public class UpdateContentAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Held as passed in; getCount and getView read it on every call.
     */
    public final List<String> items;

    public UpdateContentAdapter(Context context, List<String> data) {
        this.context = context;
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null here, while getView indexes the list directly.
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder viewHolder = null;
        // The holder is attached through setTag, so recycled rows skip both inflation and the view
        // lookup.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_update_content, parent, false);
            viewHolder = new ContentViewHolder();
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContentViewHolder) convertView.getTag();
        }
        // The cast requires the text view's params to be LinearLayout params, else it throws
        // ClassCastException. The margins are reset on every bind.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.contentView.getLayoutParams();
        layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.value_10), 0, context.getResources().getDimensionPixelSize(R.dimen.value_10));
        viewHolder.contentView.setLayoutParams(layoutParams);
        viewHolder.contentView.setText(items.get(position));
        return convertView;
    }

    public static class ContentViewHolder {
        public TextView contentView;
    }
}
