// Stand-in for the CCTV vendor SDK's live-stream player (device SDK with a native library, not on Maven Central).
package net.renvonia.common.play;

import android.content.Context;

/**
 * Keeps the channel it was given and a playing flag; no stream is decoded, so the bound view
 * stays empty.
 */
public class VideoPlayer {
    private VideoView view;
    private String deviceId;
    private int channel;
    private String channelName;
    private boolean playing;

    public VideoPlayer(Context context) {
    }

    public void setView(VideoView view) {
        this.view = view;
    }

    public void setChannel(String deviceId, String deviceName, int channel, String channelName) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.channelName = channelName;
    }

    /** The two stream options the vendor player takes before playing; kept for nothing here. */
    public void setOptions(boolean first, boolean second) {
    }

    public void startPlay() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlay() {
        playing = false;
    }

    public void release() {
        playing = false;
        view = null;
    }
}
