// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served):
// the component that binding adapters would hang on; this app declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
