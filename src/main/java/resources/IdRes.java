/*
 * Maps the trip timeline panel's view names onto R.id values: containers and tabs, playback
 * controls, header texts and images, and picker widgets.
 */
package resources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by TripTimelineFragment. */
public final class IdRes {
    /**
     * Containers, the tab bar, the favourite toggle, and the CCTV opener and its container.
     */
    public static final int topLayout = R.id.topLayout;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int tabLayout = R.id.tabLayout;
    public static final int addRemFav = R.id.addRemFav;
    public static final int openCctvWebView = R.id.openCctvWebView;
    public static final int timeLayout = R.id.timeLayout;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int cctvContainer = R.id.cctvContainer;
    /**
     * Progress bar, play and pause icons and buttons, and the play-mode icon.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int playIcon = R.id.playIcon;
    public static final int pauseIcon = R.id.pauseIcon;
    public static final int playButton = R.id.playButton;
    public static final int pauseButton = R.id.pauseButton;
    public static final int playModeIcon = R.id.playModeIcon;
    /**
     * Texts and images showing speed, address and name, plus the location icon.
     */
    public static final int speedText = R.id.speedText;
    public static final int addressTxt = R.id.addressTxt;
    public static final int nameTxt = R.id.nameTxt;
    public static final int headerImg = R.id.headerImg;
    public static final int topTxt = R.id.topTxt;
    public static final int locationIcon = R.id.locationIcon;
    /**
     * Cancel and OK buttons and a number picker.
     */
    public static final int cancelBtn = R.id.cancelBtn;
    public static final int okBtn = R.id.okBtn;
    public static final int numberPicker = R.id.numberPicker;
}
