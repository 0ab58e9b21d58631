package listeners;

/** Playback controls of the trip timeline panel. */
public interface PreviewListener {
    void startPlayback();

    void startAutoPlayback();

    void resumePlayback();

    void setPlaybackSpeed(int speedIndex);
}
