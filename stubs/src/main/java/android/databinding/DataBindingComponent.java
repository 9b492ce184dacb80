/*
 * Stand-in for the data binding runtime's DataBindingComponent, which the data binding compiler
 * generates with a getter for each instance binding adapter. The app's bindings use only static
 * adapters, so the component has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
