package listeners;

/** Host of the trip timeline panel (no callbacks are made through it). */
public interface FragmentListener {
}
