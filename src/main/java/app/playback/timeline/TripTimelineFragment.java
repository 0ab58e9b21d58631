/*
 * Shows one unit's day of trips as a bottom sheet with a segmented timeline bar, a header
 * describing the selected item, tabs and playback controls. onCreate reads the unit, CCTV,
 * favourite and command arguments, and onViewReady binds the views and wires their listeners.
 * buildTimeline turns PreviewItems into SignalSegments placed on a 0 to 100 scale of one day and
 * hands them to the progress bar. The next and previous buttons then move the selected segment,
 * skipping filtered types. User actions go to the PlaybackListener, PreviewListener and
 * TabListener supplied through the setters, which must be set before those actions or
 * buildTimeline run.
 */
package app.playback.timeline;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalvanix.core.model.BaseUnit;
import com.dalvanix.core.model.Cctv;
import com.dalvanix.core.model.PreviewItem;
import com.dalvanix.core.model.UnitSignalsItem;
import com.dalvanix.core.utils.FragmentUtils;
import com.dalvanix.module.unitdetails.ui.camera.WebViewActivity;
import com.dalvanix.module.unitdetails.ui.models.Command;
import com.dalvanix.module.unitdetails.ui.widgets.CustomProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.base.BaseFragment;

import userhistory.ui.DateSelectorFragment;

import fragments.ControlFragment;
import fragments.InfoFragment;

import listeners.FragmentListener;
import listeners.PlaybackListener;
import listeners.PreviewListener;
import listeners.TabListener;

import bundle.CommandsBundle;
import models.SignalSegment;
import bundle.UnitBundle;

import resources.ColorRes;
import resources.DrawableIds;
import resources.IdRes;
import resources.LayoutIds;

/**
 * The timeline is shared state. buildTimeline fills mSegments and timelinePreviewItems together
 * and the step buttons read them, so a segment index is also an index into timelinePreviewItems.
 * The one exception is the trailing filler segment, which has no preview item.
 */
public class TripTimelineFragment extends BaseFragment {
    private FragmentListener fragmentListener;
    private TabListener timelineListener;
    private PreviewListener controlListener;
    private PlaybackListener mListener;
    private Fragment cctvFragment;
    private boolean hasCctv;
    private Cctv cctvModel;
    private UnitBundle unitModel;
    private CommandsBundle unitInfoModel;

    private String unitDriver;
    private String unitPlate;
    private String name;
    private String address;
    private String type;
    private String status;
    private int unitIdInt;
    private String unitGroup;
    private String unitTitle;

    private ConstraintLayout topConstraintLayout;
    private FrameLayout frameLayout;
    private CustomProgressBar progressBar;
    private TextView playButton;
    private TextView pauseButton;
    private ImageView playIcon;
    private ImageView pauseIcon;
    private ImageView playModeIcon;
    private TextView speedText;
    private TextView addressTxt;
    private TextView nameTxt;
    private ImageView headerImg;
    private ImageView pinImg;
    private TextView topTxt;
    private ImageView locationIcon;
    private TabLayout tabLayout;
    FloatingActionButton openCctvWebView;
    FloatingActionButton addRemFav;
    private BottomSheetBehavior sheetBehavior;
    private DateSelectorFragment eventsFragment;
    private ControlFragment controlFragment;
    private InfoFragment tripDetailsFragment;
    private BaseUnit model;
    /**
     * previewItems is the full list last given to buildTimeline. timelinePreviewItems keeps only
     * the items that got a segment, in segment order, which is why the step methods can pass a
     * segment index straight to showPreviewItem.
     */
    List<PreviewItem> previewItems,timelinePreviewItems;
    /**
     * Favourite state shown by addRemFav; it is set from the arguments and flipped by
     * toggleFavorite.
     */
    private boolean isFav;
    private ArrayList<Command> commands;
    private RelativeLayout timeLayout;
    /**
     * Origin of the day scale: created in bindViews and moved to the first item's day by
     * buildTimeline.
     */
    Calendar calendar;
    /**
     * buildTimeline marks at most one segment as selected, and each step moves that mark.
     */
    private ArrayList<SignalSegment> mSegments;
    /**
     * Scratch reference reused for each segment as it is built; after buildTimeline it holds the
     * filler.
     */
    private SignalSegment mSegment;

    private void attachCctvFragment() {
        // This only runs from onViewReady, so setCctvFragment must be called before the view
        // is created for the CCTV content to appear.
        if (cctvFragment == null) return;
        FragmentUtils.replaceFragmentInManager(getChildFragmentManager(), cctvFragment, IdRes.cctvContainer);
    }
    /**
     * Type filters set by buildTimeline for drives, stops/parking and events (reports). A false
     * filter greys out drives and stops and drops events from the bar, and the step buttons skip
     * those types.
     */
    boolean drivesBoolean =true;
    boolean stopsBoolean =true;
    boolean reportsBoolean=true;
    /**
     * Fills the header from one PreviewItem, chosen by its type. A drive shows distance, duration
     * and average speed; a stop or parking shows its duration and start-to-end range; an event
     * shows its name; any other type hides the header rows. An out-of-range index or a null item
     * only blanks the address and leaves the rest as it was.
     */
    private void showPreviewItem(List<PreviewItem> items, int position) {
        // Returns when detached, since the colour lookups below need the activity.
        if (getActivity() == null)
            return;
        if (items == null || position < 0 || position >= items.size() || items.get(position) == null) {
            addressTxt.setText("");
            return;
        }

        addressTxt.setVisibility(View.VISIBLE);
        locationIcon.setVisibility(View.VISIBLE);

        // Set address
        if (items.get(position).getAddress() != null) {
            addressTxt.setText(items.get(position).getAddress());
        } else {
            // Without a resolved address, falls back to the drive's start coordinates as
            // "lat,lng". A zero latitude or longitude counts as missing and hides the address row.
            if (items.get(position).getBaseDrive(getContext()).getStartLat() != 0
                    && items.get(position).getBaseDrive(getContext()).getStartLng() != 0) {

                                    addressTxt.setText(items.get(position)
                                            .getBaseDrive(getContext()).getStartLat()
                                            + ","
                                            + items.get(position)
                                            .getBaseDrive(getContext()).getStartLng());
                locationIcon.setVisibility(View.VISIBLE);
            } else {
                addressTxt.setVisibility(View.GONE);
                locationIcon.setVisibility(View.GONE);
            }
        }
        nameTxt.setVisibility(View.VISIBLE);
        topTxt.setVisibility(View.VISIBLE);
        if (items.get(position).getType().equals("drive")) {
            headerImg.setImageResource(DrawableIds.driveIcon);
            nameTxt.setTextColor(
                                                ContextCompat.getColor(getActivity(),
                            ColorRes.drive));
            //distance + move time + average speed
                                    nameTxt.setText(items.get(position)
                                            .getBaseDrive(getContext()).getDistance() + " "
                                            + items.get(position)
                                            .getBaseDrive(getContext()).getDuration() + " "
                    + items.get(position)
                    .getBaseDrive(getContext()).getAvgSpeed());
            topTxt.setText(items.get(position).getBaseStop(getActivity(),false).getStart() );
        } else if (items.get(position).getType().equals("parking")
                || items.get(position).getType().equals("stop")) {
            headerImg.setImageResource(DrawableIds.stopIcon);
            nameTxt.setTextColor(
                    ContextCompat.getColor(getActivity(),
                            ColorRes.stop));
            //stop duration
            nameTxt.setText(items.get(position)
                    .getBaseStop(getActivity(),true).getDurationMinimize());
            //stop start - stop end
            topTxt.setText(items.get(position).getBaseStop(getActivity(),true)
                    .getStart() + " to " + items.get(position).getBaseStop(getActivity(),true).getEnd());
        } else if (items.get(position).getType().equals("event")) {
            nameTxt.setText(items.get(position).getName());
            nameTxt.setTextColor(
                                                ContextCompat.getColor(getActivity(),
                            ColorRes.event));
            headerImg.setImageResource(DrawableIds.eventIcon);
            topTxt.setText("");
        } else {
            // Types such as "start" or "end" land here: resource 0 clears the image, and every
            // header row is hidden and emptied.
            headerImg.setImageResource(0);
            locationIcon.setVisibility(View.GONE);
            addressTxt.setVisibility(View.GONE);
            nameTxt.setVisibility(View.GONE);
            topTxt.setVisibility(View.GONE);
            addressTxt.setText("");
            topTxt.setText("");
            nameTxt.setText("");
        }
    }

    /**
     * Header for signal mode. The signal's speed picks the style: above zero is a drive and
     * exactly zero is a stop. The PreviewItem whose start-to-end range contains the signal's start
     * time supplies the text. A negative speed sets only the address row.
     */
    private void showSignalItem(ArrayList<UnitSignalsItem> BaseSignalDetails, int position) {
        if (getActivity() == null)
            return;
        // A bad index or a null list returns before any view is touched, unlike showPreviewItem,
        // which blanks the address.
        if (BaseSignalDetails == null || position < 0 || position >= BaseSignalDetails.size()
                || BaseSignalDetails.get(position) == null) {
            return;
        }
        // the address row is hidden when the signal has no address

        addressTxt.setVisibility(View.VISIBLE);
        locationIcon.setVisibility(View.VISIBLE);

        // Set address
        if (BaseSignalDetails.get(position).getAddress() != null) {
            addressTxt.setText(BaseSignalDetails.get(position).getAddress());
        } else {
            addressTxt.setVisibility(View.GONE);
            locationIcon.setVisibility(View.GONE);

        }
        nameTxt.setVisibility(View.VISIBLE);
        topTxt.setVisibility(View.VISIBLE);
        double speedValue = BaseSignalDetails.get(position).getSpeed();
        if (speedValue > 0.0) {
            headerImg.setImageResource(DrawableIds.driveIcon);
            nameTxt.setTextColor(
                                                ContextCompat.getColor(getActivity(),
                            ColorRes.drive));
            // Uses the first preview item whose range contains the signal time; both ends are
            // inclusive, so a signal at 6000 matches an item spanning 4000 to 6000. If no item
            // matches, only the icon and colour change.
            for (int i = 0; i < previewItems.size(); i++) {
                if (previewItems.get(i).getStartDate() <= BaseSignalDetails.get(position).getStartDate()
                        && previewItems.get(i).getEndDate() >= BaseSignalDetails.get(position).getStartDate()) {
                    //distance + move time + average speed
                    try {
                        nameTxt.setText(previewItems.get(i).getBaseDrive(getContext()).getDistance() + " "
                                + previewItems.get(i).getBaseDrive(getContext()).getDuration() + " "
                                + previewItems.get(i).getBaseDrive(getContext()).getAvgSpeed());
                        topTxt.setText(previewItems.get(i).getBaseStop(getActivity(),false).getStart());
                    } catch (Exception ex) {
                    }
                    // Returns after the first match even when the try block failed, so later
                    // overlapping items are never tried.
                    return;
                }
            }

        } else if (speedValue == 0.0) {
            headerImg.setImageResource(DrawableIds.stopIcon);
            nameTxt.setTextColor(
                    ContextCompat.getColor(getActivity(),
                            ColorRes.stop));
            // Same containment search as the drive branch, but reads the stop view of the item.
            for (int i = 0; i < previewItems.size(); i++) {
                if (previewItems.get(i).getStartDate() <= BaseSignalDetails.get(position).getStartDate()
                        && previewItems.get(i).getEndDate() >= BaseSignalDetails.get(position).getStartDate()) {
                    try {
                        //stop duration
                        nameTxt.setText(previewItems.get(i).getBaseStop(getActivity(),true).getDurationMinimize());

                        //stop start - stop end
                        topTxt.setText(previewItems.get(i).getBaseStop(getActivity(),true)
                                .getStart() + " to " + previewItems.get(i).getBaseStop(getActivity(),true).getEnd());
                    } catch (Exception ex) {
                    }
                    return;
                }
            }
        }
    }

    /**
     * The click handler is attached only when unitHasCctv was true, so openCctvWebView runs only
     * in that case.
     */
    private void setupCctvButton() {
        if (!hasCctv) {
            openCctvWebView.setVisibility(View.GONE);
        } else {
            openCctvWebView.setVisibility(View.VISIBLE);
            openCctvWebView.setOnClickListener(this::openCctvWebView);
        }
    }

    private void updateFavIcon() {
        if (isFav)
            addRemFav.setImageResource(DrawableIds.favoriteIcon);
        else
            addRemFav.setImageResource(DrawableIds.notFavoriteIcon);
    }

    /**
     * Keys must match those written in newInstance. Without arguments, every field keeps its
     * default of null or false.
     */
    private void readArguments() {
        if (getArguments() != null) {
            cctvModel = (Cctv) getArguments().getSerializable("unitCctv");
            hasCctv = getArguments().getBoolean("unitHasCctv");
            unitModel = getArguments().getParcelable("unitModel");
            unitInfoModel = getArguments().getParcelable("unit_info_model");
            model = getArguments().getParcelable("base_unit_model");
            isFav = getArguments().getBoolean("is_fav_model");
            commands = getArguments().getParcelableArrayList("command_list");
        }
    }

    public TripTimelineFragment() {
    }
    /**
     * True (drives shown) swaps the step buttons for the play-mode and speed controls; false shows
     * the step buttons and hides playback. buildTimeline passes its drives filter here.
     */
    private void setPlaybackControls(boolean showPlayback){
        if (showPlayback) {
            playButton.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.GONE);
            playModeIcon.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
            pauseIcon.setVisibility(View.VISIBLE);
            playModeIcon.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);
        }
    }
    /**
     * Fires onTimelineTabSelected once at setup, so the listener can show the first tab's content
     * without a selection event.
     */
    private void setupTabs() {
        if (timelineListener != null) timelineListener.onTimelineTabSelected();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 hides the time and bottom rows, tab 1 acts only when commands were passed,
                // and tab 2 shows the bottom row. Every case does nothing without a TabListener.
                switch (tab.getPosition()) {
                    case 0:
                        if (timelineListener != null) {
                            timeLayout.setVisibility(View.GONE);
                            bottomConstraintLayout.setVisibility(View.GONE);
                            timelineListener.onTimelineTabSelected();
                        }
                        break;
                    case 1:
                        if (commands != null && timelineListener != null) {
                            timeLayout.setVisibility(View.GONE);
                            timelineListener.onCommandsTabSelected();
                        }
                        break;
                    case 2:
                        if (timelineListener != null) {
                            if(bottomConstraintLayout.getVisibility()==View.GONE)bottomConstraintLayout.setVisibility(View.VISIBLE);
                            timelineListener.onDetailsTabSelected();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Copies the bundle's fields only while the fragment is visible; otherwise the fields keep
     * their old values until the next call.
     */
    private void refreshUnitInfo() {
        if (unitModel != null && isVisible()) {
            name = unitModel.getName();
            unitPlate = unitModel.getPlate();
            unitDriver = unitModel.getDriver();
            address = unitModel.getAddress();
            type = unitModel.getType();
            status = unitModel.getStatus();
            unitIdInt = unitModel.getUnitId();
            unitGroup = unitModel.getGroup();
            unitTitle = unitModel.getTitle();
        }
    }

    /**
     * Must run after the view exists, because findView uses requireView. The forward text and icon
     * both step forward, and the backward pair both step back.
     */
    private void bindViews() {
        calendar = Calendar.getInstance();
        topConstraintLayout = findView(IdRes.topLayout);
        frameLayout = findView(IdRes.fragmentContainer);
        tabLayout = findView(IdRes.tabLayout);
        addRemFav = findView(IdRes.addRemFav);
        openCctvWebView = findView(IdRes.openCctvWebView);
        timeLayout = findView(IdRes.timeLayout);
        bottomConstraintLayout=findView(IdRes.bottomLayout);
        progressBar = findView(IdRes.progressBar);
        // Makes the thumb invisible; mutate keeps that alpha from reaching other users of the same
        // drawable.
        progressBar.getThumb().mutate().setAlpha(0);
        playIcon = findView(IdRes.playIcon);
        pauseIcon =  findView(IdRes.pauseIcon);
        playButton = findView(IdRes.playButton);
        pauseButton = findView(IdRes.pauseButton);
        playModeIcon =  findView(IdRes.playModeIcon);
        playModeIcon.setOnClickListener(v -> onPlayModeClick(v));
        speedText = findView(IdRes.speedText);
        speedText.setOnClickListener(v -> showSpeedDialog(v));
        addressTxt = findView(IdRes.addressTxt);
        nameTxt = findView(IdRes.nameTxt);
        headerImg = findView(IdRes.headerImg);
        topTxt = findView(IdRes.topTxt);
        locationIcon = findView(IdRes.locationIcon);

        playButton.setOnClickListener(v -> selectNextItem(v));
        playIcon.setOnClickListener(v -> selectNextItem(v));

        pauseButton.setOnClickListener(v -> selectPreviousItem(v));
        pauseIcon.setOnClickListener(v -> selectPreviousItem(v));

        // The fragment itself handles the favourite click, in onClick.
        addRemFav.setOnClickListener(this);
        // The layout gives topLayout Material's BottomSheetBehavior; its half-expanded state (6)
        // is the anchored position.
        sheetBehavior = BottomSheetBehavior.from(topConstraintLayout);
        // Peek height is given in pixels.
        sheetBehavior.setPeekHeight(200);
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(6);
    }

    /**
     * Play-mode states cycled by onPlayModeClick; only resetPlayMode returns to modeOff.
     */
    final int modeOff=0;
    final int modeOn=1;
    final int modeAuto =2;
    int playMode = modeOff;


    /**
     * Cycle: off starts playback and moves to on; on switches to auto playback; auto resumes
     * normal playback and moves back to on. After the first click, clicks alternate between on and
     * auto, and auto shows the off icon. Needs a PreviewListener.
     */
    private void onPlayModeClick(View v) {
        if (playMode ==modeOff) {
            controlListener.startPlayback();
            playMode = modeOn;
            playModeIcon.setImageResource(DrawableIds.playModeOnIcon);
        } else if (playMode == modeOn) {
            controlListener.startAutoPlayback();
            playMode = modeAuto;
            playModeIcon.setImageResource(DrawableIds.playModeOffIcon);
        }else {
            controlListener.resumePlayback();
            playMode = modeOn;
            playModeIcon.setImageResource(DrawableIds.playModeOnIcon);
        }
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Picker values run from 1 to 7, while the listener and the label array use 0 to 6. Picking
     * value 6 sends speed 5 and shows "10x".
     */
    private void applySpeed(Dialog dialog, NumberPicker numberPicker, String[] displayedValues, View v) {
        dialog.dismiss();
        controlListener.setPlaybackSpeed(numberPicker.getValue() - 1);
        speedText.setText(displayedValues[numberPicker.getValue() - 1]);
    }

    /**
     * Builds a full-width dialog with a transparent window background, so the layout's own
     * background shows through.
     */
    private void showSpeedDialog(View v) {
        Dialog customDialog = new Dialog(getActivity());
        customDialog.setContentView(LayoutIds.speedDialog);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = customDialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        Button cancelBtn = (Button) customDialog.findViewById(IdRes.cancelBtn);
        Button okBtn = (Button) customDialog.findViewById(IdRes.okBtn);
        NumberPicker numberPicker = (NumberPicker) customDialog.findViewById(IdRes.numberPicker);


        String[] displayedValues = new String[] {  "1x","2x","3x","4x","5x","10x","20x"};


        List<String> asList = Arrays.asList(displayedValues);
        // Preselects the entry matching the current label: "3x" is index 2, so the picker starts
        // at 3.
        int index = asList.indexOf(speedText.getText().toString());
        cancelBtn.setOnClickListener(v1 -> dismissDialog(customDialog, v1));
        okBtn.setOnClickListener(v1 -> applySpeed(customDialog, numberPicker, displayedValues, v1));
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(7);
        // setDisplayedValues needs at least max minus min plus 1, which is 7 labels, and this
        // array has exactly 7.
        numberPicker.setDisplayedValues(displayedValues);
        numberPicker.setValue(index + 1);
        customDialog.show();
    }

    /**
     * Moves the selection one visible segment forward. The selected segment at i is cleared. If
     * i+1 is of a filtered type, it is marked and the loop visits it next, repeating until a
     * visible segment is reached. Example: with [drive selected, stop with stops off, event,
     * filler], the loop clears 0, passes through 1, lands on 2 and reports index 2.
     */
    private void selectNextItem( View v) {
        if (mSegments != null) {
            int first = -1;

            for (int i = 0; i < mSegments.size(); i++) {
                // The size > i + 2 test keeps the trailing filler from being selected. A selected
                // segment that is the last real one fails it, so nothing changes and first stays
                // -1.
                if (mSegments.get(i).isSelected && mSegments.size() > i + 2) {
                    if (first == -1) first = i;
                    mSegments.get(i).isSelected = false;
                    // a hidden segment is marked selected and passed on the next loop step
                    if (mSegments.get(i + 1).type.equals("event") && !reportsBoolean) {
                        mSegments.get(i + 1).isSelected = true;
                        continue;
                    }
                    if (mSegments.get(i + 1).type.equals("parking") && !stopsBoolean) {
                        mSegments.get(i + 1).isSelected = true;
                        continue;
                    }
                    if (mSegments.get(i + 1).type.equals("stop") && !stopsBoolean) {
                        mSegments.get(i + 1).isSelected = true;
                        continue;
                    }
                    if (mSegments.get(i + 1).type.equals("drive") && !drivesBoolean) {
                        mSegments.get(i + 1).isSelected = true;
                        continue;
                    }
                    mSegments.get(i + 1).isSelected = true;

                    showPreviewItem(timelinePreviewItems, i + 1);

                                     // Events, stops and parking report their segment index;
                                     // drives and start/end markers report -1.
                                     if(mSegments.get(i+1).type.equals("event")||mSegments.get(i+1).type.equals("parking")||mSegments.get(i+1).type.equals("stop")) {
                                        mListener.onTimelineItemSelected((i + 1));
                    }else{
                         mListener.onTimelineItemSelected(-1);
                    }
                       // Redraws the bar from the updated selection flags.
                       progressBar.setSegmentData(mSegments,drivesBoolean,stopsBoolean,reportsBoolean);
                    progressBar.invalidate();

                    return;
                }
            }
            // no visible segment ahead: keep the earlier selection
            if (first != -1) keepSelection(first);
        }
    }

    /**
     * Mirror of selectNextItem, scanning from the end. Reaching index 0 stops the scan, and if the
     * walk began elsewhere, the starting segment is selected again. The filler is never selected,
     * so no bound against it is needed here.
     */
    private void selectPreviousItem(View v) {
        if (mSegments != null) {
            int first = -1;
            for (int i = mSegments.size()-1; i >= 0; i--) {
                if (mSegments.get(i).isSelected) {
                    if (i == 0) break;
                    if (first == -1) first = i;
                    mSegments.get(i).isSelected = false;
                    // a hidden segment is marked selected and passed on the next loop step
                    if (mSegments.get(i - 1).type.equals("event") && !reportsBoolean) {
                        mSegments.get(i - 1).isSelected = true;
                        continue;
                    }
                    if (mSegments.get(i - 1).type.equals("parking") && !stopsBoolean) {
                        mSegments.get(i - 1).isSelected = true;
                        continue;
                    }
                    if (mSegments.get(i - 1).type.equals("stop") && !stopsBoolean) {
                        mSegments.get(i - 1).isSelected = true;
                        continue;
                    }
                    if (mSegments.get(i - 1).type.equals("drive") && !drivesBoolean) {
                        mSegments.get(i - 1).isSelected = true;
                        continue;
                    }
                    mSegments.get(i - 1).isSelected = true;
                    showPreviewItem(timelinePreviewItems, i - 1);
                    if(mSegments.get(i-1).type.equals("event")||mSegments.get(i-1).type.equals("stop")||mSegments.get(i-1).type.equals("parking")) {
                                           mListener.onTimelineItemSelected((i - 1));
                    }else{
                        mListener.onTimelineItemSelected(-1);
                    }
                    progressBar.setSegmentData(mSegments,drivesBoolean,stopsBoolean,reportsBoolean);
                    progressBar.invalidate();

                    return;
                }
            }
            // no visible segment before: keep the earlier selection
            if (first != -1) keepSelection(first);
        }
    }

    /** Selects only the segment at index, undoing a step that found no visible segment. */
    private void keepSelection(int index) {
        for (SignalSegment s : mSegments) s.isSelected = false;
        mSegments.get(index).isSelected = true;
    }

    /**
     * Needs cctvModel and unitModel to be set; the title extra is the unit's name from the bundle.
     */
    private void openCctvWebView(View view) {
        Intent webActivity = new Intent(getActivity(), WebViewActivity.class);
        webActivity.putExtra("CHANNELS_COUNT", cctvModel.getChannels());
        webActivity.putExtra("DEVICE_ID", cctvModel.getDeviceId());
        webActivity.putExtra("TITLE", unitModel.getName());
        startActivity(webActivity);
    }

    /**
     * Packs every argument into the fragment's arguments Bundle, which the platform keeps across
     * re-creation. readArguments reads the same keys back in onCreate. The "layout" entry is not
     * read in this class.
     */
    public static TripTimelineFragment newInstance(boolean hasCctv, Cctv cctv, UnitBundle unit,
                                                   CommandsBundle info, BaseUnit unitModel,
                                                   boolean isFav, ArrayList<Command> commands) {
        Bundle args = new Bundle();
        TripTimelineFragment fragment = new TripTimelineFragment();
        args.putInt("layout", LayoutIds.fragmentTripTimeline);
        args.putBoolean("unitHasCctv", hasCctv);
        args.putSerializable("unitCctv", cctv);
        args.putParcelable("unitModel", unit);
        args.putParcelable("unit_info_model", info);
        args.putParcelable("base_unit_model", unitModel);
        args.putBoolean("is_fav_model", isFav);
        args.putParcelableArrayList("command_list", commands);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing when the fragment is not added, because the child fragment manager needs an
     * attached host.
     */
    private void showChildFragment(Fragment fragment) {
        if (!isAdded()) return;
        FragmentUtils.replaceFragmentInManager(getChildFragmentManager(), fragment, IdRes.fragmentContainer);
    }

    /**
     * Can be called before bindViews; without the icon, the mode is left unchanged.
     */
    public void resetPlayMode() {
        if (playModeIcon != null) {
            playModeIcon.setImageResource(DrawableIds.playModeOffIcon);
            playMode = modeOff;
        }
    }

    /*
     * Methods for fragment communication
     */

    public void setCctvFragment(Fragment fragment) {
        cctvFragment = fragment;
    }

    /**
     * Receives timeline selections and favourite clicks. buildTimeline, the step buttons and
     * onClick call it without a null check.
     */
    public void setEventsListener(PlaybackListener listener) {
        this.mListener = listener;
    }

    public void setFragmentListener(FragmentListener listener) {
        this.fragmentListener = listener;
    }

    public void setControlListener(PreviewListener listener) {
        this.controlListener = listener;
    }

    public void setTimelineListener(TabListener listener) {
        this.timelineListener = listener;
    }

    /**
     * Sets the unit model and refreshes the unit info if the fragment is visible.
     */
    public void setUnitModel(UnitBundle unit) {
        this.unitModel = unit;
        refreshUnitInfo();
    }

    /**
     * Generic lookup on the fragment's view. requireView throws if the view does not exist yet or
     * has been destroyed.
     */
    private <V extends View> V findView(int id) {
        return requireView().findViewById(id);
    }

    /**
     * bindViews must run first, since every later step here uses the bound views.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        bindViews();
        setupTabs();
        updateFavIcon();
        setupCctvButton();
        refreshUnitInfo();
        attachCctvFragment();
    }

    /**
     * These getters return null until the matching show method creates the child fragment.
     */
    public InfoFragment getTripDetailsFragment() {
        return tripDetailsFragment;
    }
    public ControlFragment getCommandsFragment(){
        return controlFragment;
    }
    public DateSelectorFragment getEventsFragment() {
        return eventsFragment;
    }
    /**
     * Bound in bindViews. hideBottomLayout and showBottomLayout check for null, so they can run
     * before that.
     */
    private ConstraintLayout bottomConstraintLayout;
    public void hideBottomLayout() {
        if(bottomConstraintLayout!=null&&bottomConstraintLayout.getVisibility()==View.VISIBLE)
            bottomConstraintLayout.setVisibility(View.GONE);
    }

    /**
     * previewItems can be the very list the caller passed to buildTimeline, so this also empties
     * the caller's list. timeLayout must already be bound.
     */
    public void clearTimeline(){
        if(mSegments!=null)mSegments.clear();
        if(previewItems!=null)previewItems.clear();
        if(timelinePreviewItems!=null)timelinePreviewItems.clear();
        timeLayout.setVisibility(View.GONE);
    }
    /**
     * Rebuilds the bar. The three filters decide which types are active, and a null items list
     * reuses the previous previewItems. The first item of an active type is selected and
     * announced: in normal mode through onTimelineItemSelected and showPreviewItem, and in signal
     * mode through showSignalItem at Position.
     */
    public void buildTimeline(boolean Drives,boolean Stops,boolean Reports,
                              List<PreviewItem> items,
                              ArrayList<UnitSignalsItem> signalPreviewItems,
                              int Position,boolean signal){
        drivesBoolean = Drives;
        stopsBoolean = Stops;
        reportsBoolean = Reports;

        setPlaybackControls(Drives);
        if(items!=null)previewItems=items;
        items = previewItems;
        // Fresh lists on each call, so segments from an earlier call are never reused.
        mSegments = new ArrayList();
        timelinePreviewItems = new ArrayList();
        // the timeline starts at midnight of the first item's day
        if (items.size() > 0) {
            calendar.setTime(new Date((long) items.get(0).getStartDate()));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        }
        float lastSegment = 0f;
        int drivePos = -1;
        int eventPos = -1;
        int stopPos = -1;
        boolean addOnce = false;
        // Each item gets a SignalSegment. Point types (event, start, end) get a position and span
        // types (drive, stop, parking) get a width, both as a percent of a 1440-minute day.
        for (int i=0 ; i < items.size(); i++) {
            mSegment = new SignalSegment();
            mSegment.type = items.get(i).getType();
            mSegment.date = new Date((long) items.get(i).getStartDate());
            // the first visible segment becomes the selected one
            if (!addOnce) {
                // Only event, drive and stop/parking can become the first selection; start and end
                // markers never do.
                if (mSegment.type.equals("event")) {
                    if (eventPos == -1) {
                        if (!reportsBoolean) {
                            eventPos = i;
                        } else {
                            mSegment.isSelected = true;
                            eventPos = i;
                            if(!signal)
                                                            {
                                // Here i counts items. If an earlier event was dropped from the
                                // bar, i is above the matching segment index.
                                mListener.onTimelineItemSelected(i);
                                showPreviewItem(previewItems,i);
                            }else showSignalItem(signalPreviewItems, Position);
                            addOnce = true;
                        }
                    }
                } else if (mSegment.type.equals("drive")) {
                    if (drivePos == -1) {
                        if (!drivesBoolean) {
                            drivePos = i;
                        } else {
                            mSegment.isSelected = true;
                            drivePos = i;
                            if(!signal){
                                                            mListener.onTimelineItemSelected(i);
                                showPreviewItem(previewItems,i);
                            }else showSignalItem(signalPreviewItems, Position);
                            addOnce = true;
                        }
                    }
                } else if (mSegment.type.equals("stop") || mSegment.type.equals("parking")) {
                    if (stopPos == -1) {
                        if (!stopsBoolean) {
                            stopPos = i;
                        } else {
                            mSegment.isSelected = true;
                            stopPos = i;
                            if(!signal){
                                                            mListener.onTimelineItemSelected(i);
                                showPreviewItem(previewItems,i);
                            }else showSignalItem(signalPreviewItems, Position);
                            addOnce = true;
                        }
                    }
                }
            }
            // Position example: an event 360 minutes past the origin gives 360 * 100 / 1440 = 25,
            // a quarter of the way along. Long division truncates any fraction.
            if (items.get(i).getType().equals("event") && reportsBoolean) {
                //events
                mSegment.position = TimeUnit.MILLISECONDS.toMinutes((long) items.get(i).getStartDate() - calendar.getTime().getTime())
                        * 100
                        / 1440;

                mSegments.add(mSegment);
                timelinePreviewItems.add(items.get(i));
            } else if (items.get(i).getType().equals("start") || items.get(i).getType().equals("end")) {
                mSegment.position = TimeUnit.MILLISECONDS.toMinutes((long) items.get(i).getStartDate() - calendar.getTime().getTime())
                        * 100
                        / 1440;
                mSegments.add(mSegment);
                timelinePreviewItems.add(items.get(i));
            } else if (items.get(i).getType().equals("drive") && drivesBoolean) {
                // Width uses the same scale: a 90-minute drive gives 9000 / 1440 = 6, with the
                // fraction truncated. The width is added to lastSegment.
                mSegment.width = TimeUnit.MILLISECONDS.toMinutes((long) items.get(i).getEndDate() - (long) items.get(i).getStartDate())
                        * 100
                        / 1440;
                lastSegment += mSegment.width;
                                    mSegment.color = ColorRes.driveSegment;
                mSegments.add(mSegment);
                timelinePreviewItems.add(items.get(i));
            } else if ((items.get(i).getType().equals("stop")
                    || items.get(i).getType().equals("parking"))
                    && stopsBoolean) {
                mSegment.width = TimeUnit.MILLISECONDS.toMinutes((long) items.get(i).getEndDate() - (long) items.get(i).getStartDate())
                        * 100
                        / 1440;
                lastSegment += mSegment.width;
                                    mSegment.color = ColorRes.stop;
                mSegments.add(mSegment);
                timelinePreviewItems.add(items.get(i));
            } else {
                // Filtered drives and stops are still drawn here, in the inactive colour. Filtered
                // events also fall through to this branch but are dropped, with no segment and no
                // preview entry.
                if (items.get(i).getType().equals("event")
                        || items.get(i).getType().equals("start")
                        || items.get(i).getType().equals("end")
                        || items.get(i).getType().equals("drive")
                        || items.get(i).getType().equals("parking")
                        || items.get(i).getType().equals("stop")) {
                    if (items.get(i).getType().equals("drive")
                            || items.get(i).getType().equals("parking")
                            || items.get(i).getType().equals("stop")) {
                        mSegment.width =
                                TimeUnit.MILLISECONDS.toMinutes((long) items.get(i).getEndDate() - (long) items.get(i).getStartDate())
                                        * 100
                                        / 1440;
                        lastSegment += mSegment.width;
                                            mSegment.color = ColorRes.inactiveSegment;
                        mSegment.type = items.get(i).getType();
                        mSegments.add(mSegment);
                        timelinePreviewItems.add(items.get(i));
                    }
                } else {
                    // Types outside the six known ones are drawn as inactive spans.
                    mSegment.width =
                            TimeUnit.MILLISECONDS.toMinutes((long) items.get(i).getEndDate() - (long) items.get(i).getStartDate())
                                    * 100
                                    / 1440;
                    lastSegment += mSegment.width;
                    mSegment.color = ColorRes.inactiveSegment;
                    mSegments.add(mSegment);
                    timelinePreviewItems.add(items.get(i));
                }
            }
        }

        if (items.size() > 0) {
            // Showing the bar hides the bottom row; an empty list hides the bar instead.
            bottomConstraintLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            // fills the rest of the day
            mSegment = new SignalSegment();
            // Example: spans of 6 and 19 give a lastSegment of 25 and a filler of 75. Points have
            // no width, so they add nothing.
            mSegment.width = 100f - lastSegment;
                            mSegment.color = ColorRes.inactiveSegment;
            mSegments.add(mSegment);

             // Signal mode also hands the bar the signals and Position.
             if (signal) progressBar.setSignalData(mSegments, signalPreviewItems, drivesBoolean, stopsBoolean, reportsBoolean, Position);
            else progressBar.setSegmentData(mSegments,drivesBoolean,stopsBoolean,reportsBoolean);

            progressBar.invalidate();
        }else timeLayout.setVisibility(View.GONE);
    }

    /**
     * Only forwards the favourite click; isFav and the icon change when toggleFavorite is called.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == IdRes.addRemFav) {
            mListener.onFavoriteClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the view exists, so onViewReady already sees them.
        readArguments();
    }
    public void showBottomLayout() {
        if(bottomConstraintLayout!=null)bottomConstraintLayout.setVisibility(View.VISIBLE);
    }
    public void toggleFavorite() {
        isFav = !isFav;
        updateFavIcon();
    }

    /**
     * Returns the sheet to the anchored state that bindViews starts it in; bindViews must have
     * run.
     */
    public void collapseSheet() {
        sheetBehavior.setState(6);
    }

    /**
     * Each call creates a new ControlFragment and replaces the container's content.
     */
    public void showCommands() {
        controlFragment = ControlFragment.newInstance(commands, model);
        showChildFragment(controlFragment);
    }

    public void showEvents() {
        eventsFragment = DateSelectorFragment.newInstance();
        showChildFragment(eventsFragment);
    }

    /**
     * Does nothing without unitInfoModel, which leaves tripDetailsFragment as it was.
     */
    public void showTripDetails(boolean hasCctv, boolean drive, boolean event) {
        if (unitInfoModel != null) {
            tripDetailsFragment = InfoFragment.newInstance(unitInfoModel,model,hasCctv,drive,event);
            showChildFragment(tripDetailsFragment);
        }
    }
}
