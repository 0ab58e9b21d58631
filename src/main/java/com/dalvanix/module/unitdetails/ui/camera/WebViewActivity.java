/*
 * Shows up to eight live video channels of one device, passed in through the Intent extras TITLE,
 * DEVICE_ID and CHANNELS_COUNT. onCreate uses the count to choose how many channel pairs to set
 * up. Each setup method finds a pair's views, makes them visible, binds a VideoPlayer to each view
 * with its zero-based channel index, and wires a toggle that starts or stops that player. The
 * native NetClient is initialized in the first pair's setup. onDestroy releases whichever players
 * exist and uninitializes NetClient. Only channel 1 starts playing on open, and the rest wait for
 * their toggle.
 */
package com.dalvanix.module.unitdetails.ui.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cameraresources.DrawableIds;
import cameraresources.IdRes;
import cameraresources.LayoutIds;

import com.renvonia.gviewer.NetClient;

import net.renvonia.common.play.VideoView;
import net.renvonia.common.play.VideoPlayer;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Index n of each group belongs to channel n. Entries stay null for channels that were not set
     * up, which onDestroy relies on.
     */
    private VideoView videoView1, videoView2, videoView3, videoView4, videoView5, videoView6, videoView7, videoView8;
    private VideoPlayer player1, player2, player3, player4, player5, player6, player7, player8;
    private ImageButton toggle1, toggle2, toggle3, toggle4, toggle5, toggle6, channel7Toggle, channel8Toggle;
    private ImageView backButton;
    private TextView titleView;
    private int channelCount;
    private String deviceId;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout
        setContentView(LayoutIds.ACTIVITY_WEB_VIEW);

        // Initialize views
        titleView = findViewById(IdRes.TITLE);

        // Get parameters from Intent
        Intent intent = getIntent();
        // getStringExtra returns null for a missing TITLE or DEVICE_ID, and the device id is
        // passed unchanged to every setChannel call.
        title = intent.getStringExtra("TITLE");
        deviceId = intent.getStringExtra("DEVICE_ID");
        // A missing extra gives 0. From 3 upward the count is rounded up to a whole pair: 3 takes
        // the >2 branch and sets up channels 1 to 4, 7 sets up all eight, and anything above 8
        // also gives eight. A count of 1 takes the last branch, where setupChannels1And2 skips
        // channel 2. A count of 0 or less sets up nothing and creates no player.
        channelCount = intent.getIntExtra("CHANNELS_COUNT", 0);
        // Use parameters to configure the UI
        titleView.setText(title);

        // Set up player views and start streams based on channel count
        if (channelCount > 6) {
            setupChannels1And2();
            setupChannels3And4();
            setupChannels5And6();
            setupChannels7And8();
        } else if (channelCount > 4) {
            setupChannels1And2();
            setupChannels3And4();
            setupChannels5And6();
        } else if (channelCount > 2) {
            setupChannels1And2();
            setupChannels3And4();
        } else if (channelCount > 0) {
            setupChannels1And2();
        }
    }

    private void setupChannels1And2() {
        videoView1 = findViewById(IdRes.VIDEO_VIEW_1);
        videoView1.setVisibility(View.VISIBLE);
        // The back button is wired only here, so it has a listener only when at least one channel
        // is set up.
        backButton = findViewById(IdRes.BACK);

        backButton.setOnClickListener(this::onBackClicked);
        toggle1 = findViewById(IdRes.TOGGLE_1);
        player1 = new VideoPlayer(this);
        player1.setView(videoView1);
        toggle1.setVisibility(View.VISIBLE);
        toggle1.setOnClickListener(this::toggleChannel1);
        // Channel 2 is created only for a count of 2 or more, while the later pair methods always
        // create both of their channels.
        if (channelCount > 1) {
            videoView2 = findViewById(IdRes.VIDEO_VIEW_2);
            videoView2.setVisibility(View.VISIBLE);
            toggle2 = findViewById(IdRes.TOGGLE_2);
            toggle2.setVisibility(View.VISIBLE);
            toggle2.setOnClickListener(this::toggleChannel2);
            player2 = new VideoPlayer(this);
            player2.setView(videoView2);
            // setChannel takes a zero-based index, so CH2 uses 1. player2 is configured here but
            // not started.
            player2.setChannel(deviceId, deviceId, 1, "CH2");
            player2.setOptions(false, true);
        }
        // This method runs for every count above zero, so the native client is initialized once
        // per activity. player1 gets its channel and starts only after this block, whereas player2
        // was given its channel before it.
        try {
            NetClient.Initialize("/mnt/sdcard/");
            NetClient.SetDirSvr("media.vendor.example", "media.vendor.example", 6605, 0);
        } catch (LinkageError e) {
            // The vendor's native library is missing (e.g. on the JVM); the channels stay blank.
        }
        player1.setChannel(deviceId, deviceId, 0, "CH1");
        player1.setOptions(false, true);
        player1.startPlay();
    }

    private void setupChannels3And4() {
        videoView3 = findViewById(IdRes.VIDEO_VIEW_3);
        videoView3.setVisibility(View.VISIBLE);
        toggle3 = findViewById(IdRes.TOGGLE_3);
        toggle3.setVisibility(View.VISIBLE);
        toggle3.setOnClickListener(this::toggleChannel3);
        player3 = new VideoPlayer(this);
        player3.setView(videoView3);
        // The device id is passed as both of the first two setChannel arguments, as it is for
        // every channel.
        player3.setChannel(deviceId, deviceId, 2, "CH3");
        player3.setOptions(false, true);

        videoView4 = findViewById(IdRes.VIDEO_VIEW_4);
        videoView4.setVisibility(View.VISIBLE);
        toggle4 = findViewById(IdRes.TOGGLE_4);
        toggle4.setVisibility(View.VISIBLE);
        toggle4.setOnClickListener(this::toggleChannel4);
        player4 = new VideoPlayer(this);
        player4.setView(videoView4);
        player4.setChannel(deviceId, deviceId, 3, "CH4");
        player4.setOptions(false, true);
    }

    private void setupChannels5And6() {
        videoView5 = findViewById(IdRes.VIDEO_VIEW_5);
        videoView5.setVisibility(View.VISIBLE);
        player5 = new VideoPlayer(this);
        player5.setView(videoView5);
        player5.setChannel(deviceId, deviceId, 4, "CH5");
        player5.setOptions(false, true);
        toggle5 = findViewById(IdRes.TOGGLE_5);
        toggle5.setVisibility(View.VISIBLE);
        toggle5.setOnClickListener(this::toggleChannel5);

        videoView6 = findViewById(IdRes.VIDEO_VIEW_6);
        videoView6.setVisibility(View.VISIBLE);
        player6 = new VideoPlayer(this);
        player6.setView(videoView6);
        player6.setChannel(deviceId, deviceId, 5, "CH6");
        player6.setOptions(false, true);
        toggle6 = findViewById(IdRes.TOGGLE_6);
        toggle6.setVisibility(View.VISIBLE);
        toggle6.setOnClickListener(this::toggleChannel6);
    }

    /**
     * Calls are grouped by step across both channels rather than per channel, but each player
     * still gets setView, then setChannel, then setOptions.
     */
    private void setupChannels7And8() {
        videoView7 = findViewById(IdRes.VIDEO_VIEW_7);
        videoView7.setVisibility(View.VISIBLE);
        videoView8 = findViewById(IdRes.VIDEO_VIEW_8);
        videoView8.setVisibility(View.VISIBLE);
        player7 = new VideoPlayer(this);
        player8 = new VideoPlayer(this);
        player7.setView(videoView7);
        player8.setView(videoView8);
        player7.setChannel(deviceId, deviceId, 6, "CH7");
        player8.setChannel(deviceId, deviceId, 7, "CH8");
        player7.setOptions(false, true);
        player8.setOptions(false, true);

        channel7Toggle = findViewById(IdRes.TOGGLE_7);
        channel7Toggle.setVisibility(View.VISIBLE);
        channel7Toggle.setOnClickListener(this::toggleChannel7);
        channel8Toggle = findViewById(IdRes.TOGGLE_8);
        channel8Toggle.setVisibility(View.VISIBLE);
        channel8Toggle.setOnClickListener(this::toggleChannel8);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Each toggle listener is attached only after its player is created, so player1 is non-null
     * here. The player's own isPlaying state picks the branch: a playing channel is stopped and
     * its button set to ICON_ON, and a stopped one is started and set to ICON_OFF. The other seven
     * toggles work the same way for their own channel.
     */
    private void toggleChannel1(View view) {
        if (player1.isPlaying()) {
            toggle1.setImageResource(DrawableIds.ICON_ON);
            player1.stopPlay();
        } else {
            toggle1.setImageResource(DrawableIds.ICON_OFF);
            player1.startPlay();
        }
    }

    private void toggleChannel2(View view) {
        if (player2.isPlaying()) {
            toggle2.setImageResource(DrawableIds.ICON_ON);
            player2.stopPlay();
        } else {
            toggle2.setImageResource(DrawableIds.ICON_OFF);
            player2.startPlay();
        }
    }

    private void toggleChannel3(View view) {
        if (player3.isPlaying()) {
            toggle3.setImageResource(DrawableIds.ICON_ON);
            player3.stopPlay();
        } else {
            toggle3.setImageResource(DrawableIds.ICON_OFF);
            player3.startPlay();
        }
    }

    private void toggleChannel4(View view) {
        if (player4.isPlaying()) {
            toggle4.setImageResource(DrawableIds.ICON_ON);
            player4.stopPlay();
        } else {
            toggle4.setImageResource(DrawableIds.ICON_OFF);
            player4.startPlay();
        }
    }

    private void toggleChannel5(View view) {
        if (player5.isPlaying()) {
            toggle5.setImageResource(DrawableIds.ICON_ON);
            player5.stopPlay();
        } else {
            toggle5.setImageResource(DrawableIds.ICON_OFF);
            player5.startPlay();
        }
    }

    private void toggleChannel6(View view) {
        if (player6.isPlaying()) {
            toggle6.setImageResource(DrawableIds.ICON_ON);
            player6.stopPlay();
        } else {
            toggle6.setImageResource(DrawableIds.ICON_OFF);
            player6.startPlay();
        }
    }

    private void toggleChannel7(View view) {
        if (player7.isPlaying()) {
            channel7Toggle.setImageResource(DrawableIds.ICON_ON);
            player7.stopPlay();
        } else {
            channel7Toggle.setImageResource(DrawableIds.ICON_OFF);
            player7.startPlay();
        }
    }

    private void toggleChannel8(View view) {
        if (player8.isPlaying()) {
            channel8Toggle.setImageResource(DrawableIds.ICON_ON);
            player8.stopPlay();
        } else {
            channel8Toggle.setImageResource(DrawableIds.ICON_OFF);
            player8.startPlay();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then the players are released, and only after that is
        // NetClient uninitialized.
        super.onDestroy();
        // Players exist only for channels that were set up, so each one is null-checked before
        // release().
        if (player1 != null) player1.release();
        if (player2 != null) player2.release();
        if (player3 != null) player3.release();
        if (player4 != null) player4.release();
        if (player5 != null) player5.release();
        if (player6 != null) player6.release();
        if (player7 != null) player7.release();
        if (player8 != null) player8.release();
        // UnInitialize is called here even when no channel was set up and Initialize never ran.
        try {
            NetClient.UnInitialize();
        } catch (LinkageError e) {
            // no native library, so nothing was initialized
        }
    }
}
