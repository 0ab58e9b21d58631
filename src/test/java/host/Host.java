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
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's part under Robolectric: starts the launcher activity of the manifest, follows the
 * activities the app starts and finishes, and plays the user's steps (tap, type, back, menu, wait,
 * show, shot) on the top window.
 */
public final class Host {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;
    private final List<String> snacksSeen = new ArrayList<>();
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

    /** Runs one step such as "tap Sign in", "type loginEtUsername=demo", "wait 2000" or "show". */
    public String step(String line) {
        String s = line.trim();
        if (s.isEmpty() || s.startsWith("#")) return "";
        int sp = s.indexOf(' ');
        String verb = sp < 0 ? s : s.substring(0, sp);
        String arg = sp < 0 ? "" : s.substring(sp + 1).trim();
        switch (verb) {
            case "tap": tap(arg); break;
            case "type": {
                int eq = arg.indexOf('=');
                type(arg.substring(0, eq).trim(), arg.substring(eq + 1));
                break;
            }
            case "back": back(); break;
            case "menu": menu(arg); break;
            case "wait": waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg)); break;
            case "show": return screen();
            case "shot": return shot(arg);
            default: throw new IllegalArgumentException("unknown step: " + s);
        }
        return "";
    }

    public Host tap(String target) {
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
        tapped.performClick();
        return settle();
    }

    public Host type(String field, String text) {
        View view = find(field, true);
        if (!(view instanceof EditText)) throw new AssertionError("no field: " + field + "\n" + screen());
        ((EditText) view).setText(text);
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
        Dialog dialog = topDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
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
            if (next.getComponent() == null) continue;
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            launch(next);
        }
        while (!stack.isEmpty() && activity().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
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
        View root = topDialog() != null ? topDialog().getWindow().getDecorView() : activity().getWindow().getDecorView();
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
        if (activity() != null) roots.add(activity().getWindow().getDecorView());
        for (View root : roots) {
            for (View view : views(root, View.class)) {
                if (view.isShown() && id != 0 && view.getId() == id) return view;
            }
            for (View view : views(root, View.class)) {
                CharSequence said = view.getContentDescription();
                if (!field && view.isShown() && said != null && said.toString().equalsIgnoreCase(target)) return view;
            }
            for (View view : views(root, TextView.class)) {
                if (!view.isShown()) continue;
                TextView text = (TextView) view;
                if (field && text.getHint() != null && text.getHint().toString().equalsIgnoreCase(target)) return view;
                if (!field && text.getText().toString().trim().equalsIgnoreCase(target)) return view;
            }
            if (dialog != null) return null; // a dialog on top keeps the screen behind it out of reach
        }
        return null;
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
