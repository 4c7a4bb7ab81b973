package app.listener;

import android.view.View;

/**
 * onItemChanged passes both previous and new item, typed only as Object.
 */
public interface FocusListener {
    void onItemSelected(Object item);

    void onItemChanged(Object oldItem, Object newItem);

    /**
     * 焦点变化
     *
     * @param view     视图
     * @param hasFocus 是否获得焦点
     */
    void onFocusChange(View view, boolean hasFocus);
}
