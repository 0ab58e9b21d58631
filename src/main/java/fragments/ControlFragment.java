/*
 * Commands tab of the unit panel, with a status line above a list of the unit's commands, both
 * built in code. newInstance sets the commands and the starting speed. The setters update the
 * stored speed, ACC state and server date and redraw the line whenever the view exists, and a
 * tapped command goes to the host activity through its listener.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanix.core.model.BaseUnit;
import com.dalvanix.module.unitdetails.ui.models.Command;

import java.util.ArrayList;

import adapters.CommandAdapter;

/**
 * Commands tab of the unit panel: the live speed line and the unit's commands; a tapped command
 * goes to the host activity when it is a CommandAdapter.CommandClickListener.
 */
public class ControlFragment extends Fragment {
    /**
     * The list defaults to empty, so the adapter always gets a list even when newInstance is given
     * null.
     */
    private ArrayList<Command> commands = new ArrayList<>();
    private int speed;
    /**
     * This starts at 0, so the line reads "ACC OFF" until setSpeedAndAcc passes a 1.
     */
    private int accOn;
    private String serverDate = "";
    /**
     * The field is null while there is no view. render skips it then, and the values are kept
     * until onCreateView draws them.
     */
    private TextView status;

    public static ControlFragment newInstance(ArrayList<Command> commands, BaseUnit unit) {
        ControlFragment fragment = new ControlFragment();
        if (commands != null) fragment.commands = commands;
        if (unit != null) fragment.speed = unit.getSpeed();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(inflater.getContext());
        root.addView(status);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        CommandAdapter adapter = new CommandAdapter(commands);
        adapter.setCommandClickListener(command -> {
            // The host is checked on every tap, so a host that is not a command listener ignores
            // taps.
            if (getActivity() instanceof CommandAdapter.CommandClickListener) {
                ((CommandAdapter.CommandClickListener) getActivity()).onCommandClick(command);
            }
        });
        list.setAdapter(adapter);
        root.addView(list);
        render();
        return root;
    }

    @Override
    public void onDestroyView() {
        // The view is released here, so setters called after this only store their values.
        status = null;
        super.onDestroyView();
    }

    private void render() {
        if (status != null) {
            // For example, a speed of 60 with accOn 1 gives "60 km/h · ACC ON", followed by the
            // server date on the next line.
            status.setText(speed + " km/h" + (accOn == 1 ? " · ACC ON" : " · ACC OFF") + "\n" + serverDate);
        }
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        render();
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
        render();
    }

    public void setSpeedAndAcc(int speed, int accOn) {
        this.speed = speed;
        this.accOn = accOn;
        render();
    }
}
