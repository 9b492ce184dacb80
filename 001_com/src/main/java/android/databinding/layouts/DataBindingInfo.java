/*
 * Declares an empty class whose only member is a public no-argument constructor.
 */
package android.databinding.layouts;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
