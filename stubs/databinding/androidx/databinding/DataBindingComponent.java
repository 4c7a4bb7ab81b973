// Stand-in for androidx.databinding:databinding-runtime (not served by any registry here): the per-app component
// interface. The app declares no binding adapters that need one, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
