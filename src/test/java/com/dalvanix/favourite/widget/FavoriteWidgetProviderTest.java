/*
 * Checks the favourites home-screen widget signed out and signed in. Each test creates a widget
 * through Robolectric's app-widget manager and inspects the view it renders; the signed-in test
 * also saves five favourites for the demo user and reads them back through the grid's factory from
 * the widget service.
 */
package com.dalvanix.favourite.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.favourite.model.FavoriteUser;
import com.dalvanix.login.LoginActivity;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;

import com.dalvanix.events.NotificationsFragmentTest;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class FavoriteWidgetProviderTest {
    /** Signed out, the widget asks to sign in and its text opens the login screen. */
    @Test
    public void signedOutWidgetOpensLogin() {
        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update for a new widget id, and getViewFor returns the
        // view built from its RemoteViews.
        View widget = widgets.getViewFor(widgets.createWidget(FavoriteWidgetProvider.class, R.layout.item_favorite_units_widget));
        TextView message = widget.findViewById(R.id.favorite_units_tv_msg);
        assertEquals(app.getString(R.string.widget_login), message.getText().toString());
        message.performClick();
        // Idling the main looper runs the click's pending work, so the started activity can be
        // read afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The signed-in user's favourites fill the grid with their names, with "show more" past four. */
    @Test
    public void showsTheSignedInUsersFavourites() {
        // Reuses the events test's sign-in so a demo session exists before favourites are saved.
        Host host = NotificationsFragmentTest.signIn();
        ArrayList<TrackerItem> units = new ArrayList<>();
        // Five units, one past the four the widget shows, so the show-more button must appear.
        for (int i = 1; i <= 5; i++) {
            units.add(new Gson().fromJson("{\"name\":\"Truck 0" + i + "\",\"icon\":\"truck.png\"}", TrackerItem.class));
        }
        FavoriteUser favourites = FavoriteUser.loadFavoriteUsers(host.activity());
        // Favourites are keyed by username, so the list goes under demo, the user just signed in.
        favourites.getUserFavorites().put("demo", units);
        FavoriteUser.saveFavoriteUsers(host.activity(), favourites);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(host.activity()));
        View widget = widgets.getViewFor(widgets.createWidget(FavoriteWidgetProvider.class, R.layout.item_favorite_units_widget));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.favorite_units_bt_show_more).getVisibility());
        // The grid's rows come from the service's factory, which onCreate fills before count and
        // views are read.
        RemoteViewsService.RemoteViewsFactory grid = Robolectric.setupService(FavoriteWidgetService.class)
                .onGetViewFactory(new Intent());
        grid.onCreate();
        assertEquals(5, grid.getCount());
        // apply inflates the RemoteViews into a real view so its title text can be checked.
        View first = grid.getViewAt(0).apply(host.activity().getApplicationContext(), null);
        assertEquals("Truck 01", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
    }
}
