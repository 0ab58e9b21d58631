package app.model;

/**
 * Holder of the layout ids a timed entry is shown with; the entry only carries it.
 */
public class LayoutIds {
}
