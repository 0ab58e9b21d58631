package androidx.databinding;

/**
 * The component interface that the data-binding build step generates for an app; this app has no
 * binding adapters of its own, so it declares nothing.
 */
public interface DataBindingComponent {
}
