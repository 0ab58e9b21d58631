package app.model;

/**
 * Listens for the dismissal of a timed entry; the entry only carries it.
 */
public interface DismissListener {
}
