/*
 * Gathers the camera screen's view ids under fixed names: a title, a back control, eight numbered
 * video views and eight numbered toggles, all taken from the generated R class.
 */
package cameraresources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by WebViewActivity. */
public final class IdRes {
    /**
     * Each constant holds whatever value the generated R class gives the matching id, so the
     * numbers come from the resource build and a removed layout id stops this file compiling.
     */
    public static final int TITLE = R.id.cctv_title;
    public static final int BACK = R.id.cctv_back;
    public static final int VIDEO_VIEW_1 = R.id.cctv_video_1;
    public static final int VIDEO_VIEW_2 = R.id.cctv_video_2;
    public static final int VIDEO_VIEW_3 = R.id.cctv_video_3;
    public static final int VIDEO_VIEW_4 = R.id.cctv_video_4;
    public static final int VIDEO_VIEW_5 = R.id.cctv_video_5;
    public static final int VIDEO_VIEW_6 = R.id.cctv_video_6;
    public static final int VIDEO_VIEW_7 = R.id.cctv_video_7;
    public static final int VIDEO_VIEW_8 = R.id.cctv_video_8;
    public static final int TOGGLE_1 = R.id.cctv_toggle_1;
    public static final int TOGGLE_2 = R.id.cctv_toggle_2;
    public static final int TOGGLE_3 = R.id.cctv_toggle_3;
    public static final int TOGGLE_4 = R.id.cctv_toggle_4;
    public static final int TOGGLE_5 = R.id.cctv_toggle_5;
    public static final int TOGGLE_6 = R.id.cctv_toggle_6;
    public static final int TOGGLE_7 = R.id.cctv_toggle_7;
    public static final int TOGGLE_8 = R.id.cctv_toggle_8;
}
