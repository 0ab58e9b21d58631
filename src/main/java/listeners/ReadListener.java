package listeners;

/** Told when a swiped event row is marked read (type 0) or unread (type 1). */
public interface ReadListener {
    void onReadChanged(String eventId, int type);
}
