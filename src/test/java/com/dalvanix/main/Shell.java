package com.dalvanix.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalvanix.avl.wintrack.R;

import java.util.ArrayList;
import java.util.List;

import host.Fleet;
import host.Host;

/** The user's moves on the main shell: sign in, open the drawer, tap a drawer row, pick a popup item. */
public final class Shell {
    /** From the app's start: past the tutorial or the saved-accounts list, to the login form, then signed in. */
    public static Host signIn(String user, String password) {
        Fleet.server();
        Host host = new Host().start().waitFor(2000);
        if (host.screen().contains("\n  OK\n")) host.tap("OK");
        if (host.screen().contains("Use another account?")) host.tap("loginBtn").waitFor(500);
        return host.type("login_et_username", user).type("login_et_password", password).tap("Login").waitFor(5000);
    }

    /** The user swipes the drawer open. */
    public static Host drawer(Host host) {
        ViewGroup content = host.activity().findViewById(android.R.id.content);
        ((DrawerLayout) content.getChildAt(0)).openDrawer(GravityCompat.START, false);
        return host.waitFor(300);
    }

    /** Taps the drawer row with this title (row titles such as "Units" also show elsewhere on the screen). */
    public static Host row(Host host, String title) {
        ViewGroup list = drawer(host).activity().findViewById(R.id.sideMenuList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.sideMenuTitleTxt)).getText().toString().equals(title)) {
                child.performClick();
                return host.waitFor(1500);
            }
        }
        throw new AssertionError("no drawer row " + title + "\n" + host.screen());
    }

    /** Picks the item with this title in the showing androidx popup menu (a list in its own window). */
    @SuppressWarnings("unchecked")
    public static Host popup(Host host, String title) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)))) {
                for (ListView list : lists(root, new ArrayList<>())) {
                    for (int i = 0; i < list.getAdapter().getCount(); i++) {
                        if (String.valueOf(list.getAdapter().getItem(i)).equals(title)) {
                            list.performItemClick(null, i, i);
                            return host.waitFor(300);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no popup item " + title);
    }

    private static List<ListView> lists(View view, List<ListView> out) {
        if (view instanceof ListView) out.add((ListView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private Shell() {
    }
}
