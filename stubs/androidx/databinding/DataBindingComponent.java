// Stands in for the interface the data-binding compiler writes into an app that uses data
// binding (here FragmentProfileBinding): it declares one getter per class holding instance
// @BindingAdapter methods, and this app declares none, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
