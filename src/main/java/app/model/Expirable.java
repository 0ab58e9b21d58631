package app.model;

/**
 * An entry that can expire, with the layout and view ids it is shown with.
 */
public interface Expirable {
    LayoutIds getLayoutIds();

    ViewIds getViewIds();
}
