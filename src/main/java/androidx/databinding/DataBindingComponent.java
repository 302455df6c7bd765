package androidx.databinding;

/**
 * The component type DataBindingUtil and every binding take. The data-binding compiler normally
 * generates it with one getter per instance binding adapter; the app has none, so it is empty.
 */
public interface DataBindingComponent {
}
