// Stand-in for the interface the Android build tool generates when data binding is on; the app
// declares no instance binding adapters, so it has no members.
package androidx.databinding;

/**
 * Must keep this name and package, since DataBindingUtil and the binding classes refer to it.
 */
public interface DataBindingComponent {
}
