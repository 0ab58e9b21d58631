/*
 * Drives the home screen widget that shows the signed-in user's favourite units. onUpdate builds
 * the views of each placed widget and binds its grid to FavoriteWidgetService as adapter. From the
 * stored favourites and the session it picks a sign-in prompt, an empty message, or the grid with
 * an optional show-more button. onReceive opens LoginActivity for the sign-in click. It treats
 * every other broadcast, including the refresh the service sends after loading an icon, as a call
 * to rebuild all widgets and reload their grids.
 */
package com.dalvanix.favourite.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import app.logging.AppLog;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.domain.auth.model.UserHistory;
import com.dalvanix.favourite.model.FavoriteUser;
import com.dalvanix.login.LoginActivity;
import com.dalvanix.main.MainActivity;
import com.dalvanix.trackers.model.response.TrackerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import session.UserSession;

/**
 * Implementation of App Widget functionality.
 */
public class FavoriteWidgetProvider  extends AppWidgetProvider {

    public static String refreshAction = "refreshWidget";
    public static String buttonClickAction = "button_click";

    /**
     * Broadcast back to this provider with the given action; request code 0 means one
     * PendingIntent per action, shared by all widgets.
     */
    protected PendingIntent createPendingIntent(Context context, String str) {
        Intent intent = new Intent(context, FavoriteWidgetProvider.class);
        intent.setAction(str);
        if (Build.VERSION.SDK_INT >= 23) {
            return PendingIntent.getBroadcast(context, 0, intent, 67108864);
        }
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super is not called, so system widget broadcasts do not reach onUpdate through the base
        // class; they land in the refresh branch below together with refreshAction.
        if (intent.getAction().equals(buttonClickAction)) {
            Intent intent2 = new Intent(context, LoginActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        } else {
            AppLog.INSTANCE.log("FavoriteWidgetProvider refresh");
            AppWidgetManager instance = AppWidgetManager.getInstance(context.getApplicationContext());
            int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context.getApplicationContext(), FavoriteWidgetProvider.class));
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                onUpdate(context, instance, appWidgetIds);
                // Rebuilding the views alone does not refetch grid items; this makes each factory
                // run onDataSetChanged and getViewAt again, which is how freshly cached icons
                // appear.
                instance.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.favorite_units_gv_units);
                AppLog.INSTANCE.log("FavoriteWidgetProvider refreshUpdate");
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int i = 0; i < appWidgetIds.length; i++) {
            int widgetId = appWidgetIds[i];
            //create our service intent, which tells who is providing the data to the widget
            Intent svcIntent = new Intent(context, FavoriteWidgetService.class);
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, new Random().nextInt());
            // Extras are ignored when intents are matched, so the widget id in the data URI keeps
            // each widget's adapter intent distinct.
            svcIntent.setData(Uri.fromParts("content", String.valueOf(appWidgetIds[i]), null));
            //Get layout for widget
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_favorite_units_widget);
            views.setRemoteAdapter(R.id.favorite_units_gv_units, svcIntent);
            views.setTextViewText(R.id.favorite_units_tv_app_name, context.getString(R.string.app_name) + " - Favorite Units");
            FavoriteUser user = FavoriteUser.loadFavoriteUsers(context);
            UserHistory userHistory = UserSession.getHistory(context);
            HashMap<String, ArrayList<TrackerItem>> favorites = user.getUserFavorites();

            ArrayList<TrackerItem> arrayList = null;
            if (userHistory != null) {
                arrayList = favorites.get(userHistory.getUserName());
            }

            // Defaults for the grid state; each branch below overrides only what differs, and the
            // message is clickable only in the signed-out case.
            views.setViewVisibility(R.id.favorite_units_gv_units, View.VISIBLE);
            views.setViewVisibility(R.id.favorite_units_bt_show_more, View.GONE);
            views.setViewVisibility(R.id.favorite_units_tv_msg, View.GONE);
            views.setOnClickPendingIntent(R.id.favorite_units_tv_msg, null);

            // No session: hide the grid and show a sign-in prompt whose tap broadcasts
            // buttonClickAction, which onReceive turns into opening LoginActivity.
            if (userHistory == null) {
                views.setViewVisibility(R.id.favorite_units_gv_units, View.GONE);
                views.setViewVisibility(R.id.favorite_units_tv_msg, View.VISIBLE);
                views.setTextViewText(R.id.favorite_units_tv_msg, context.getString(R.string.widget_login));
                views.setOnClickPendingIntent(R.id.favorite_units_tv_msg, createPendingIntent(context, buttonClickAction));
            } else if (arrayList == null) {
                views.setTextViewText(R.id.favorite_units_tv_msg, context.getString(R.string.favorite_units_widget_empty));
                views.setViewVisibility(R.id.favorite_units_tv_msg, View.VISIBLE);
                views.setViewVisibility(R.id.favorite_units_gv_units, View.GONE);
            } else {
                if (arrayList.size() == 0) {
                    views.setViewVisibility(R.id.favorite_units_gv_units, View.GONE);
                    views.setViewVisibility(R.id.favorite_units_tv_msg, View.VISIBLE);
                    views.setTextViewText(R.id.favorite_units_tv_msg, context.getString(R.string.favorite_units_widget_empty));
                } else if (arrayList.size() > 4) {
                    views.setViewVisibility(R.id.favorite_units_bt_show_more, View.VISIBLE);
                }
            }

            // Click template for grid items: each item's fill-in intent adds its "imei" extra to
            // this MainActivity intent, which starts a fresh task and carries the widget id.
            Intent intent = new Intent(context, MainActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Using the adapter intent's URI as data, together with the widget id as request code,
            // keeps each widget's click template separate. FLAG_UPDATE_CURRENT replaces the extras
            // of an existing one. FLAG_MUTABLE lets the grid items' fill-in intents add their extras.
            intent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
            views.setPendingIntentTemplate(R.id.favorite_units_gv_units, PendingIntent.getActivity(
                    context, appWidgetIds[i], intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

            // Sent per widget inside the loop, so each placed widget gets its own views.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
