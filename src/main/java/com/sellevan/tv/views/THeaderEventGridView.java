/*
 * A THeaderGridView for BindingEvent items that opens EventDetailsActivity with the event's id
 * when an event root view reports a change, and sends focus changes on event roots to
 * onItemFocusChange after base logging. Unlike the course grid it does not forward callbacks to
 * eventHandler.
 */
package com.sellevan.tv.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellevan.tv.R;
import com.sellevan.tv.activities.EventDetailsActivity;
import com.sellevan.tv.data.BindingEvent;

public class THeaderEventGridView extends THeaderGridView<BindingEvent> {


    public THeaderEventGridView(@NonNull Context context) {
        this(context, null);
    }

    public THeaderEventGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THeaderEventGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onItemSelected(Object item) {
        if (!(item instanceof View)) {
            return;
        }
        ((View) item).getId();
    }

    @Override
    public void onItemChanged(Object item, Object data) {
        if (!(item instanceof View))
            return;
        if ((((View) item).getId() == R.id.cl_event_root)) {
            Intent intent = new Intent(getContext(), EventDetailsActivity.class);
            // data must be a BindingEvent or the cast throws; only its id is passed, so the
            // details screen receives the event by id alone.
            intent.putExtra("eventId", ((BindingEvent)data).id);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // v must not be null, since its id is read directly.
        if ((v.getId() == R.id.cl_event_root)) {
            onItemFocusChange(v, hasFocus);
        }
    }
}
