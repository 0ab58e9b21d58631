/*
 * Shows a unit's live readings and a tree of labelled values as one padded, scrollable text block.
 * newInstance seeds the tree, speed and address, and each setter replaces one reading and rebuilds
 * the whole text through render. render only draws while a view exists, so values set before
 * onCreateView or after onDestroyView are kept in fields and shown when onCreateView next calls
 * render.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvanix.core.model.BaseUnit;

import bundle.CommandsBundle;

/**
 * Details tab of the unit panel: live speed, satellites, altitude, ignition, server date and
 * address, then the unit info tree (counters, sensors, parameters, last update) as text rows.
 */
public class InfoFragment extends Fragment {
    private CommandsBundle commands;
    private int speed;
    /**
     * Exactly 1 renders "ACC ON"; any other value, including the default 0, renders "ACC OFF".
     */
    private int accOn;
    /**
     * Appended as a double, so 7 satellites reads "sat: 7.0".
     */
    private double satellites;
    private double altitude;
    private String serverDate = "";
    private String address = "";
    private TextView text;

    public static InfoFragment newInstance(CommandsBundle info, BaseUnit unit, boolean hasCctv, boolean drive, boolean event) {
        InfoFragment fragment = new InfoFragment();
        fragment.commands = info;
        // With a null unit, speed stays 0 and address stays empty.
        if (unit != null) {
            fragment.speed = unit.getSpeed();
            fragment.address = unit.getAddress();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        text = new TextView(inflater.getContext());
        // 12 dp in pixels, truncated: density 2.75 gives 33 px.
        int pad = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        scroll.addView(text);
        render();
        return scroll;
    }

    @Override
    public void onDestroyView() {
        // With the view gone, later setter calls only store their values, and getText returns "".
        text = null;
        super.onDestroyView();
    }

    public String getText() {
        return text == null ? "" : text.getText().toString();
    }

    private void render() {
        if (text == null) return;
        StringBuilder sb = new StringBuilder();
        sb.append(speed).append(" km/h").append(accOn == 1 ? " · ACC ON" : " · ACC OFF").append('\n');
        sb.append("sat: ").append(satellites).append(" · alt: ").append(altitude).append('\n');
        sb.append(serverDate).append('\n');
        // A null address drops its line, while an empty server date still leaves a blank line.
        if (address != null) sb.append(address).append('\n');
        appendTree(sb, commands, "");
        text.setText(sb.toString());
    }

    /**
     * Depth-first: a titled node prints one line at indent and gives its children two more spaces,
     * while an untitled node prints nothing and passes its indent on unchanged. Example: an
     * untitled root whose child "Sensors" holds "Fuel" with value 40 gives "Sensors" then "  Fuel:
     * 40".
     */
    private static void appendTree(StringBuilder sb, CommandsBundle node, String indent) {
        if (node == null) return;
        if (node.getTitle() != null) {
            sb.append(indent).append(node.getTitle());
            if (node.getValue() != null) sb.append(": ").append(node.getValue());
            sb.append('\n');
        }
        if (node.getChildren() != null) {
            for (CommandsBundle child : node.getChildren()) {
                appendTree(sb, child, node.getTitle() == null ? indent : indent + "  ");
            }
        }
    }

    public void setCommands(CommandsBundle commands) {
        this.commands = commands;
        render();
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        render();
    }

    public void setSatellites(double satellites) {
        this.satellites = satellites;
        render();
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
        render();
    }

    /**
     * Both values change before a single render, so the text never pairs the new speed with the
     * old ignition state.
     */
    public void setSpeedAndAcc(int speed, int accOn) {
        this.speed = speed;
        this.accOn = accOn;
        render();
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
        render();
    }

    public void setAddress(String address) {
        this.address = address;
        render();
    }
}
