package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalvanix.avl.wintrack.R;

/**
 * The login graph's global action to the tutorial; it takes no arguments.
 */
public class GlobalDirections {

    public static NavDirections actionGlobalTutorialFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_tutorialFragment);
    }
}
