package app.model;

/**
 * Holder of the view ids a timed entry is shown with; the entry only carries it.
 */
public class ViewIds {
}
