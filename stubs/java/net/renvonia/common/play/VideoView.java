// Stand-in for the CCTV vendor SDK's video surface (device SDK with a native library, not on Maven Central).
package net.renvonia.common.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty view where the vendor's player would draw a channel's live picture. */
public class VideoView extends View {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
