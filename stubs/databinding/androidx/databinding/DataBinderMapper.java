// Stand-in for androidx.databinding:databinding-runtime (not served by any registry here): the type of the
// layout-to-binding mapper that the app's build generates (com.sellevan.tv.DataBinderMapperImpl).
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding for a layout's root view, or null when layoutId is not a data-binding layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
