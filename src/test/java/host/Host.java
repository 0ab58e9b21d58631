package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.maps.MapStandIn;

/**
 * The phone's part under Robolectric: starts the launcher activity of the manifest, follows the
 * activities the app starts and finishes, handing a finished one's result to the one that started
 * it for a result, and plays the user's steps (see step) on the top window.
 */
public final class Host {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Intent> startedForResult = new HashMap<>();
    private int toastsSeen;
    private final List<String> snacksSeen = new ArrayList<>();
    private final StringBuilder happened = new StringBuilder();
    private Canvas canvas;

    /** Creates the manifest's content providers, as a phone does, then launches its launcher activity. */
    @SuppressWarnings("unchecked")
    public Host start() {
        try {
            // A new process: no subscriber of an earlier test's activities is left on the event bus.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo provider : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider((Class<android.content.ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        launch(main);
        return waitFor(500);
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs one step such as "tap Sign in", "type loginEtUsername=demo", "swipe Home", "wait 2000" or "show". */
    public String step(String line) {
        String out = play(line);
        String before = happened.toString(); // intents to other apps and the app closing, as they happened
        happened.setLength(0);
        return before + out;
    }

    private String play(String line) {
        String s = line.trim();
        if (s.isEmpty() || s.startsWith("#")) return "";
        int sp = s.indexOf(' ');
        String verb = sp < 0 ? s : s.substring(0, sp);
        String arg = sp < 0 ? "" : s.substring(sp + 1).trim();
        switch (verb) {
            case "tap": {
                if (!press(arg)) return "-- not pressed: " + arg + " is disabled\n";
                break;
            }
            case "type": {
                int eq = arg.indexOf('=');
                type(arg.substring(0, eq).trim(), arg.substring(eq + 1));
                break;
            }
            case "enter": enter(arg); break;
            case "swipe": {
                boolean right = arg.endsWith(" right");
                swipe(right ? arg.substring(0, arg.length() - 6).trim() : arg, right);
                break;
            }
            case "scroll": fling(); break;
            case "maptap": {
                String[] at = arg.split(",");
                topMap().clickMap(new LatLng(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim())));
                settle();
                break;
            }
            case "marker": marker(arg); break;
            case "date": date(arg); break;
            case "back": back(); break;
            case "menu": menu(arg); break;
            case "wait": waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg)); break;
            case "show": return screen();
            case "shot": return shot(arg);
            default: throw new IllegalArgumentException("unknown step: " + s);
        }
        return "";
    }

    /** Taps as a finger does: a disabled view takes the touch and does nothing. */
    public Host tap(String target) {
        press(target);
        return this;
    }

    /** Taps the target; false when the view that takes the tap is disabled. */
    private boolean press(String target) {
        View view = find(target, false);
        for (int i = 0; view == null && i < 20 && scroll(); i++) view = find(target, false);
        if (view == null) throw new AssertionError("nothing to tap: " + target + "\n" + screen());
        View tapped = view;
        while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) {
            tapped = (View) tapped.getParent();
        }
        if (!tapped.hasOnClickListeners()) { // no listener above it: the nearest clickable view takes the tap, as a tab does
            tapped = view;
            while (!tapped.isClickable() && tapped.getParent() instanceof View) tapped = (View) tapped.getParent();
        }
        boolean enabled = tapped.isEnabled(); // read before the click: a view may disable itself when clicked
        if (enabled) tapped.performClick();
        settle();
        return enabled;
    }

    public Host type(String field, String text) {
        View view = find(field, true);
        if (!(view instanceof EditText)) throw new AssertionError("no field: " + field + "\n" + screen());
        ((EditText) view).setText(text);
        return settle();
    }

    /** The keyboard's action key on the field with id name or hint X (search, done, go...). */
    public Host enter(String field) {
        View view = find(field, true);
        if (!(view instanceof EditText)) throw new AssertionError("no field: " + field + "\n" + screen());
        int action = ((EditText) view).getImeOptions() & EditorInfo.IME_MASK_ACTION;
        ((EditText) view).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        return settle();
    }

    /** A finger drawn across the list row that holds the text, leftwards (or rightwards). */
    public Host swipe(String text, boolean right) {
        View row = find(text, false);
        if (row == null) throw new AssertionError("no row: " + text + "\n" + screen());
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView || row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        return right ? drag(row, 0.1f, 0.5f, 0.9f, 0.5f) : drag(row, 0.9f, 0.5f, 0.1f, 0.5f);
    }

    /**
     * A finger pulls the refresh layout with this id down from its top. Its spinner's animation
     * never ends here, so its listener is called as that end would.
     */
    public Host pull(String id) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) find(id, false);
        drag(layout, 0.5f, 0.05f, 0.5f, 0.95f);
        if (!layout.isRefreshing()) throw new AssertionError("no refresh: " + id);
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    /** A finger flicks each list of the top window upwards, even one that fits: it drags, settles and stops, as lists that page on need. */
    public Host fling() {
        for (View list : views(topWindow(), View.class)) {
            boolean scrolls = list.canScrollVertically(1) || list instanceof RecyclerView || list instanceof AbsListView;
            if (scrolls && onScreen(list) && list.getHeight() > 0) drag(list, 0.5f, 0.8f, 0.5f, 0.2f);
        }
        return waitFor(1000);
    }

    /** Touch events on the view's window from one point to another (fractions of the view's size), 10 moves 16 ms apart. */
    private Host drag(View view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x0 = at[0] + fromX * view.getWidth(), y0 = at[1] + fromY * view.getHeight();
        float x1 = at[0] + toX * view.getWidth(), y1 = at[1] + toY * view.getHeight();
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
            if (i < 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return waitFor(500);
    }

    /** The newest map of the top screen, from the map stand-in. */
    private MapStandIn topMap() {
        for (int i = MapStandIn.MAPS.size() - 1; i >= 0; i--) {
            Object host = MapStandIn.MAPS.get(i).host;
            View view = host instanceof Fragment ? ((Fragment) host).getView() : host instanceof View ? (View) host : null;
            if (view != null && view.isShown() && view.getRootView() == activity().getWindow().getDecorView()) return MapStandIn.MAPS.get(i);
        }
        throw new AssertionError("no map on the screen\n" + screen());
    }

    /** Taps the marker with the given title on the top screen's map, or the n-th one drawn (a cluster has no title). */
    public Host marker(String title) {
        MapStandIn map = topMap();
        List<Marker> markers = map.markers();
        for (int i = 0; i < markers.size(); i++) {
            if (title.equalsIgnoreCase(String.valueOf(markers.get(i).getTitle())) || title.equals(String.valueOf(i + 1))) {
                map.clickMarker(markers.get(i));
                return settle();
            }
        }
        throw new AssertionError("no marker: " + title + " of " + markers.size() + "\n" + screen());
    }

    /** Sets the date (and time) pickers of the showing dialog: "2026-12-01" or "2026-12-01 22:02". */
    public Host date(String when) {
        Dialog dialog = topDialog();
        if (dialog == null) throw new AssertionError("no dialog with pickers\n" + screen());
        View root = dialog.getWindow().getDecorView();
        String[] day = when.trim().split("[- :]+");
        for (DatePicker picker : views(root, DatePicker.class)) {
            picker.updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
        }
        for (TimePicker picker : views(root, TimePicker.class)) {
            if (day.length < 5) break;
            picker.setHour(Integer.parseInt(day[3]));
            picker.setMinute(Integer.parseInt(day[4]));
        }
        return settle();
    }

    public Host back() {
        Dialog dialog = topDialog();
        if (dialog != null) dialog.onBackPressed();
        else if (activity() != null) activity().onBackPressed();
        return settle();
    }

    /** Chooses an item, by title or id name, of the showing popup menu or of the toolbar's menu. */
    public Host menu(String target) {
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && matchItem(popup.getMenu(), target) != null) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(matchItem(popup.getMenu(), target));
            return settle();
        }
        for (View window : windows()) { // a shown list popup of menu items, such as androidx's PopupMenu
            for (android.widget.ListView list : views(window, android.widget.ListView.class)) {
                for (int i = 0; list.isShown() && i < list.getCount(); i++) {
                    Object item = list.getItemAtPosition(i);
                    if (item instanceof MenuItem && matches((MenuItem) item, target)) {
                        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                        return settle();
                    }
                }
            }
        }
        for (Toolbar toolbar : views(activity().getWindow().getDecorView(), Toolbar.class)) {
            MenuItem item = matchItem(toolbar.getMenu(), target);
            if (item != null) {
                activity().onOptionsItemSelected(item);
                return settle();
            }
        }
        throw new AssertionError("no menu item: " + target + "\n" + screen());
    }

    /** Lets time pass: the main looper runs, and background work and network calls get real time. */
    public Host waitFor(long millis) {
        long step = 20;
        for (long t = 0; t < millis; t += step) {
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            follow();
            frame();
            snackbars();
        }
        return this;
    }

    /** Keeps the text of each snackbar that shows while time passes, as a user would read it. */
    private void snackbars() {
        if (activity() == null) return;
        for (View view : views(activity().getWindow().getDecorView(), View.class)) {
            if (view.isShown() && view.getId() == com.google.android.material.R.id.snackbar_text) {
                String text = ((TextView) view).getText().toString();
                if (!snacksSeen.contains(text)) snacksSeen.add(text);
            }
        }
    }

    /** Scrolls every list on the top window down by half its height, as a user looking for a row; false at the ends. */
    private boolean scroll() {
        View root = topWindow();
        boolean moved = false;
        for (View view : views(root, View.class)) {
            if (view.isShown() && view.canScrollVertically(1)) {
                view.scrollBy(0, Math.max(1, view.getHeight() / 2));
                moved = true;
            }
        }
        settle();
        return moved;
    }

    /** Draws the top window once, as a phone's frame does, so scrolls and drawers move on. */
    private void frame() {
        View root = activity() == null ? null : activity().getWindow().getDecorView();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        if (canvas == null) canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
    }

    private Host settle() {
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    /** Starts the activities the app asked for and drops the ones that finished. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) { // another app's screen: the user sees where the tap leads
                happened.append("-- to another app: ").append(leaving(next)).append('\n');
                continue;
            }
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            boolean forResult = requestCode(next) >= 0;
            launch(next);
            if (forResult) startedForResult.put(activity(), next);
        }
        while (!stack.isEmpty() && activity().isFinishing()) {
            Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
            Intent request = startedForResult.remove(done);
            if (stack.isEmpty()) {
                happened.append("-- the app closed\n");
                continue;
            }
            stack.get(stack.size() - 1).restart();
            if (request != null) shadowOf(activity()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            stack.get(stack.size() - 1).resume();
        }
    }

    /** Action, data, type and extras of an intent for another app; a chooser's inner intent after "->". */
    private static String leaving(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) out.append(' ').append(intent.getData());
        if (intent.getType() != null) out.append(" type ").append(intent.getType());
        android.os.Bundle extras = intent.getExtras();
        Intent inner = null;
        for (String key : extras == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            if (value instanceof Intent) inner = (Intent) value;
            else out.append(' ').append(key).append('=').append(value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value);
        }
        return inner == null ? out.toString() : out + " -> " + leaving(inner);
    }

    /** The request code the intent was started with: -1 for a plain start, as a phone keeps it. */
    private static int requestCode(Intent intent) {
        try {
            Object instrumentation = Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
            java.lang.reflect.Method find = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            find.setAccessible(true);
            Object target = find.invoke(instrumentation, intent);
            java.lang.reflect.Field code = target.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            return code.getInt(target);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible screen: activity, fragments, texts and fields, dialogs and toasts. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = activity();
        out.append("== ").append(activity == null ? "no activity" : activity.getClass().getName()).append('\n');
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ", out);
        }
        if (activity != null) texts(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || dialog.getWindow() == null) continue;
            out.append("-- dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            texts(dialog.getWindow().getDecorView(), out);
        }
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (String text : snacksSeen) out.append("-- snackbar: ").append(text).append('\n');
        snacksSeen.clear();
        return out.toString();
    }

    /** Saves the top window as a PNG where the machine can draw it. */
    public String shot(String file) {
        View root = topWindow();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return "-- screenshot: " + file + '\n';
        } catch (Exception | LinkageError e) {
            return "-- no screenshot on this machine: " + e + '\n';
        }
    }

    private void fragments(List<Fragment> list, String indent, StringBuilder out) {
        for (Fragment fragment : list) {
            if (!fragment.isAdded() || fragment.isHidden()) continue;
            out.append(indent).append("fragment ").append(fragment.getClass().getName()).append('\n');
            fragments(fragment.getChildFragmentManager().getFragments(), indent + "  ", out);
        }
    }

    private void texts(View root, StringBuilder out) {
        for (View view : views(root, View.class)) {
            if (!view.isShown()) continue;
            String id = view.getId() > 0 ? idName(view) : "";
            if (view instanceof EditText) {
                EditText field = (EditText) view;
                out.append("  [").append(id).append(": \"").append(field.getText()).append("\"");
                if (field.getHint() != null) out.append(" hint \"").append(field.getHint()).append('"');
                if (field.getError() != null) out.append(" error \"").append(field.getError()).append('"');
                out.append("]\n");
            } else if (view instanceof CompoundButton) {
                CompoundButton box = (CompoundButton) view;
                out.append("  (").append(box.isChecked() ? "x" : " ").append(") ").append(box.getText()).append(' ').append(id).append('\n');
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append("  ").append(((TextView) view).getText()).append('\n');
            }
        }
    }

    private String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private View find(String target, boolean field) {
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        List<View> roots = new ArrayList<>();
        Dialog dialog = topDialog();
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        if (activity() != null) {
            // an open side drawer lies over the screen: its items come before the views behind it
            for (DrawerLayout layout : views(activity().getWindow().getDecorView(), DrawerLayout.class)) {
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    if (((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0 && layout.isDrawerOpen(child)) roots.add(child);
                }
            }
            roots.add(activity().getWindow().getDecorView());
        }
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            for (View view : views(root, View.class)) {
                if (view.isShown() && id != 0 && view.getId() == id) found.add(view);
            }
            for (View view : views(root, View.class)) {
                CharSequence said = view.getContentDescription();
                if (!field && view.isShown() && said != null && said.toString().equalsIgnoreCase(target)) found.add(view);
            }
            for (View view : views(root, TextView.class)) {
                if (!view.isShown()) continue;
                TextView text = (TextView) view;
                if (field && text.getHint() != null && text.getHint().toString().equalsIgnoreCase(target)) found.add(view);
                if (!field && text.getText().toString().trim().equalsIgnoreCase(target)) found.add(view);
            }
            for (View view : found) {
                if (onScreen(view)) return view; // the one a user sees, not one on a pager's page aside
            }
            if (!found.isEmpty()) return found.get(0);
            if (dialog != null) return null; // a dialog on top keeps the screen behind it out of reach
        }
        return null;
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The root view of the top window: the showing dialog's, else the activity's. */
    private View topWindow() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null) return dialog;
        }
        return null;
    }

    /** The root views of the windows shown in the app (activities, dialogs, popups), newest last. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static MenuItem matchItem(Menu menu, String target) {
        for (int i = 0; i < menu.size(); i++) {
            if (matches(menu.getItem(i), target)) return menu.getItem(i);
        }
        return null;
    }

    private static boolean matches(MenuItem item, String target) {
        String title = item.getTitle() == null ? "" : item.getTitle().toString();
        String name = "";
        try {
            name = ApplicationProvider.getApplicationContext().getResources().getResourceEntryName(item.getItemId());
        } catch (Exception ignored) {
        }
        return title.equalsIgnoreCase(target) || name.equals(target);
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }
}
