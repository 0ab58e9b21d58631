package callback;

/** Marker for objects handed around as callbacks (ActivityHolder). */
public interface Callback {
}
