// Stand-in for androidx.databinding:databinding-runtime (not served by any registry here): ViewDataBinding, the
// superclass of the generated bindings in com.sellevan.tv.databinding. It finds a layout's views (mapBindings), keeps
// the binding on its root view, observes the BaseObservable models the bindings register, and runs the bindings'
// executeBindings on the main thread, several rebind requests coalescing into one pass.
package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
    /** Key of the view tag that holds the binding of a layout's root view. */
    static final int BINDING_TAG = com.sellevan.tv.R.id.dataBinding;

    private final View root;
    private final FieldListener[] fieldListeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean rebindPending;
    private boolean executing;
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                rebindPending = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.fieldListeners = new FieldListener[localFieldCount];
    }

    /** Layouts here have no includes; the generated code only declares the type. */
    public static class IncludedLayouts {
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return root;
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(BINDING_TAG);
    }

    /** Schedules one executePendingBindings on the main thread; requests made before it runs are merged into it. */
    protected void requestRebind() {
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        mainHandler.post(rebindRunnable);
    }

    public void executePendingBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /**
     * Observes the model in slot localFieldId (null stops observing). A change the binding reports as relevant through
     * onFieldChange schedules a rebind. Returns false when the same model was already observed there.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener old = fieldListeners[localFieldId];
        if (old != null && old.target == observable) {
            return false;
        }
        if (old != null) {
            old.target.removeOnPropertyChangedCallback(old);
            fieldListeners[localFieldId] = null;
        }
        if (observable == null) {
            return old != null;
        }
        FieldListener listener = new FieldListener(this, localFieldId, observable);
        fieldListeners[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    /** Holds the binding weakly, so a model that outlives its views does not keep them alive. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final Observable target;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                target.removeOnPropertyChangedCallback(this);
            } else if (b.onFieldChange(localFieldId, sender, fieldId)) {
                b.requestRebind();
            }
        }
    }

    /**
     * Finds the views of a layout below root, depth first: the root by its tag "layout/<name>_<index>", views with
     * tag "binding_<index>" by that index, other views by their id in viewsWithIds. The first view found for an index
     * is kept. Subtrees that already carry their own binding (custom views that bind a layout of their own) are
     * skipped.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        String stringTag = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && stringTag != null && stringTag.startsWith("layout")) {
            index = Integer.parseInt(stringTag.substring(stringTag.lastIndexOf('_') + 1));
        } else if (stringTag != null && stringTag.startsWith("binding_")) {
            index = Integer.parseInt(stringTag.substring("binding_".length()));
        }
        if (index < 0 && viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }
}
