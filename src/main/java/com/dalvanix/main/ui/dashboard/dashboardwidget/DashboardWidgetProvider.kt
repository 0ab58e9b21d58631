/*
 * Draws a home-screen widget that splits the user's trackers into four states (engine on or off,
 * moving or stopped) and shows each state as a count and an arc percentage. onReceive handles
 * every broadcast itself: clicks open an activity, and other broadcasts reschedule the refresh
 * alarm and rerun onUpdate over all widget ids. onUpdate starts NetworkService when sync_counter
 * is 0, then recounts the tracker list kept in the companion object and renders four bitmaps. The
 * service fetches units, stores the list, increments sync_counter and broadcasts refreshAction,
 * which redraws the widget without starting another fetch.
 */
package com.dalvanix.main.ui.dashboard.dashboardwidget

import android.annotation.SuppressLint
import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.dalvanix.avl.wintrack.R
import com.dalvanix.base.network.ProgressListener
import com.dalvanix.base.network.Services
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.core.utils.MessageUtils
import com.dalvanix.domain.home.model.UnitsListBody
import com.dalvanix.login.LoginActivity
import com.dalvanix.main.MainActivity
import com.dalvanix.trackers.model.response.TrackerItem
import com.dalvanix.trackers.model.response.UnitsResponse
import io.reactivex.disposables.CompositeDisposable
import session.UserSession

class DashboardWidgetProvider : AppWidgetProvider() {

    /**
     * The system creates a new receiver instance for each broadcast, so these counts last only for
     * one onUpdate pass. Data that must survive between broadcasts lives in the companion object.
     */
    private var totalCount: Int = 0
    private var invalidConnectionCount: Int = 0
    private var engineOffStoppedCount: Int = 0
    private var engineOnStoppedCount: Int = 0
    private var engineOnMovingCount: Int = 0
    private var engineOffMovingCount: Int = 0


    /**
     * Renders the engine-off moving share as a 400x400 bitmap, because RemoteViews cannot host the
     * custom ArcProgressView directly.
     */
    private fun createMovingBitmap(context: Context): Bitmap {
        val arcPV = ArcProgressView(context)

        arcPV.setBottomTextSize(40f)

        arcPV.setTextSize(70f)

        arcPV.setStrokeWidth(5)

        // getDimension returns pixels, and dividing by density turns them back into dp. For
        // example, 24 px at density 2.0 gives 12.
        arcPV.setBottomPadding(
            (
                    context.resources.getDimension(
                        R.dimen.dashboard_widget_arc_bottom_padding
                    ) / context.resources.displayMetrics.density
                    ).toInt()
        )
        arcPV.setTextColor(ContextCompat.getColor(context, R.color.md_blue_300))

        arcPV.setFinishedStrokeColor(
            ContextCompat.getColor(
                context,
                R.color.md_blue_300
            )
        )

        arcPV.setUnfinishedStrokeColor(
            ContextCompat.getColor(
                context,
                R.color.gray_light
            )
        )
        // When LanguageHelper.isArabic() is true, the two labels are swapped between the bottom
        // lines, so the pair reads in the other order.
        if (LanguageHelper.isArabic())
        {
            arcPV.setBottomText1(context.getString(R.string.dashboard_moving))

            arcPV.setBottomText2(context.getString(R.string.dashboard_engine_off))
        }
        else
        {
            arcPV.setBottomText2(context.getString(R.string.dashboard_moving))

            arcPV.setBottomText1(context.getString(R.string.dashboard_engine_off))
        }

        arcPV.setProgress(getEngineOffMovingPercent())

        // The raw 400 values act as MeasureSpecs with UNSPECIFIED mode and size 400. layout then
        // fixes the view to the bitmap's 400x400 area before drawing.
        arcPV.measure(400, 400)
        arcPV.layout(0, 0, 400, 400)
        val b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        arcPV.draw(c)
        return b
    }

    /**
     * Gives the share of all listed trackers, because totalCount plus invalidConnectionCount
     * counts every item. For example, 2 engine-off moving trackers out of 8 give 200 / 8 = 25.0.
     * An empty or null list gives 0 instead of dividing by zero.
     */
    fun getEngineOffMovingPercent(): Float {
        return if (totalCount + invalidConnectionCount == 0)
            0.toFloat()
        else
            (engineOffMovingCount * 100).toFloat() / (totalCount + invalidConnectionCount)
    }

    /**
     * Same rendering as createMovingBitmap but in green, for the engine-on moving share.
     */
    private fun createEngineOnBitmap(context: Context): Bitmap {
        val arcPV = ArcProgressView(context)

        arcPV.setBottomTextSize(40f)

        arcPV.setTextSize(70f)

        arcPV.setStrokeWidth(5)

        arcPV.setBottomPadding(
            (
                    context.resources.getDimension(
                        R.dimen.dashboard_widget_arc_bottom_padding
                    ) / context.resources.displayMetrics.density
                    ).toInt()
        )
        arcPV.setTextColor(ContextCompat.getColor(context, R.color.md_green_400))

        arcPV.setFinishedStrokeColor(
            ContextCompat.getColor(
                context,
                R.color.md_green_400
            )
        )

        arcPV.setUnfinishedStrokeColor(
            ContextCompat.getColor(
                context,
                R.color.gray_light
            )
        )

        if (LanguageHelper.isArabic())
        {
            arcPV.setBottomText1(context.getString(R.string.dashboard_moving))

            arcPV.setBottomText2(context.getString(R.string.dashboard_engine_on))
        }
        else
        {
            arcPV.setBottomText2(context.getString(R.string.dashboard_moving))

            arcPV.setBottomText1(context.getString(R.string.dashboard_engine_on))
        }

        arcPV.setProgress(getEngineOnMovingPercent())

        arcPV.measure(400, 400)
        arcPV.layout(0, 0, 400, 400)
        val b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        arcPV.draw(c)
        return b
    }

    fun getEngineOnMovingPercent(): Float {
        return if (totalCount + invalidConnectionCount == 0)
            0.toFloat()
        else
            (engineOnMovingCount * 100).toFloat() / (totalCount + invalidConnectionCount)
    }



    /**
     * Same rendering in red, for the engine-off stopped share.
     */
    private fun createStoppedEngineOffBitmap(context: Context): Bitmap {
        val arcPV = ArcProgressView(context)
        arcPV.setBottomTextSize(40f)
        arcPV.setTextSize(70f)
        arcPV.setStrokeWidth(5)

        arcPV.setBottomPadding(
            (
                    context.resources.getDimension(
                        R.dimen.dashboard_widget_arc_bottom_padding
                    ) / context.resources.displayMetrics.density
                    ).toInt()
        )
        arcPV.setTextColor(ContextCompat.getColor(context, R.color.red))
        arcPV.setFinishedStrokeColor(ContextCompat.getColor( context, R.color.red))
        arcPV.setUnfinishedStrokeColor(ContextCompat.getColor( context, R.color.gray_light))

        if (LanguageHelper.isArabic())
        {
            arcPV.setBottomText1(context.getString(R.string.dashboard_stop))
            arcPV.setBottomText2(context.getString(R.string.dashboard_engine_off))
        }
        else
        {
            arcPV.setBottomText2(context.getString(R.string.dashboard_stop))
            arcPV.setBottomText1(context.getString(R.string.dashboard_engine_off))
        }

        arcPV.setProgress(getEngineOffStoppedPercent())
        arcPV.measure(400, 400)
        arcPV.layout(0, 0, 400, 400)
        val b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        arcPV.draw(c)
        return b
    }

    fun getEngineOffStoppedPercent(): Float {
        return if (totalCount + invalidConnectionCount == 0) 0F else (engineOffStoppedCount * 100).toFloat() / (totalCount + invalidConnectionCount)
    }

     /**
      * Same rendering in text_color, for the engine-on stopped share.
      */
     private fun createStoppedEngineOnBitmap(context: Context): Bitmap {
        val arcPV = ArcProgressView(context)
        arcPV.setBottomTextSize(40f)
        arcPV.setTextSize(70f)
        arcPV.setStrokeWidth(5)

        arcPV.setBottomPadding(
            (
                    context.resources.getDimension(
                        R.dimen.dashboard_widget_arc_bottom_padding
                    ) / context.resources.displayMetrics.density
                    ).toInt()
        )
        arcPV.setTextColor(ContextCompat.getColor( context, R.color.text_color))
        arcPV.setFinishedStrokeColor(ContextCompat.getColor( context, R.color.text_color))
        arcPV.setUnfinishedStrokeColor(ContextCompat.getColor( context, R.color.gray_light))

        if (LanguageHelper.isArabic())
        {
            arcPV.setBottomText1(context.getString(R.string.dashboard_stop))
            arcPV.setBottomText2(context.getString(R.string.dashboard_engine_on))
        }
        else
        {
            arcPV.setBottomText2(context.getString(R.string.dashboard_stop))
            arcPV.setBottomText1(context.getString(R.string.dashboard_engine_on))
        }

        arcPV.setProgress(getEngineOnStoppedPercent())
        arcPV.measure(400, 400)
        arcPV.layout(0, 0, 400, 400)
        val b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        arcPV.draw(c)
        return b
    }

    fun getEngineOnStoppedPercent(): Float {
        return if (totalCount + invalidConnectionCount == 0) 0F else (engineOnStoppedCount * 100).toFloat() / (totalCount + invalidConnectionCount)
    }

    /**
     * Rebuilds all six counts from the shared trackerItems list; a null list leaves them all at 0.
     * If an exception is thrown, it is logged and the counts keep whatever was tallied before the
     * failure.
     */
    fun recountTrackers() {
        try {
            totalCount = 0
            invalidConnectionCount = 0
            engineOnMovingCount = 0
            engineOffMovingCount = 0
            engineOnStoppedCount = 0
            engineOffStoppedCount = 0

            trackerItems?.forEach { tracker ->
                val invalidConnection = (tracker.lastUpdate.isValidConnection != 1)
                if (invalidConnection) {
                    invalidConnectionCount++
                } else {
                    // Speeds below 6 count as stopped
                    if (tracker.lastUpdate.accOn == 0) {
                        // For example, speed 5 counts as stopped and speed 6 counts as moving.
                        if (tracker.lastUpdate.speed < 6) ++engineOffStoppedCount
                        else ++engineOffMovingCount
                    } else if (tracker.lastUpdate.accOn == 1) {
                        if (tracker.lastUpdate.speed < 6) ++engineOnStoppedCount
                        else ++engineOnMovingCount
                    }
                    // Valid trackers whose accOn is neither 0 nor 1 still count here, so the four
                    // percentages can add up to less than 100.
                    totalCount++
                }
            }
        } catch (ex: Exception) {
            MessageUtils.logException(ex)
        }
    }

    /**
     * Builds the whole layout for each widget id and pushes it. The layout starts in the data
     * state and switches to the login message when UserSession returns no session.
     */
    @SuppressLint("RemoteViewLayout")
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val ir = RemoteViews(context.packageName, R.layout.item_dashboard_widget)

            ir.setTextViewText(R.id.dashboard_tv_app_name, context.getString(R.string.app_name) + "- Dashboard")
            ir.setViewVisibility(R.id.dashboard_tv_msg, View.GONE)
            ir.setViewVisibility(R.id.dashboard_ll_images, View.VISIBLE)
            if (UserSession.get(context)==null) {
                ir.setViewVisibility(R.id.dashboard_tv_msg, View.VISIBLE)
                ir.setTextViewText(R.id.dashboard_tv_msg, context.getString(R.string.widget_login))
                // Tapping the message sends loginClickAction back to this receiver, which opens
                // LoginActivity.
                ir.setOnClickPendingIntent(R.id.dashboard_tv_msg,createBroadcastPendingIntent(context,loginClickAction))
                ir.setViewVisibility(R.id.dashboard_ll_images, View.GONE)
            } else {

                // From Android O, startForegroundService is used, so NetworkService must call
                // startForeground soon after it is created. With several widget ids, this pass
                // sends one start per id, because sync_counter changes only when a fetch
                // completes.
                if (sync_counter == 0 ) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        context.startForegroundService(Intent(Intent.ACTION_SYNC, null, context, NetworkService::class.java))
                    else
                        context.startService(Intent(Intent.ACTION_SYNC, null, context, NetworkService::class.java))
                }

                // The counts come from the list stored by the last finished fetch, not from the
                // fetch just started. That fetch triggers its own redraw when it finishes.
                recountTrackers()

                // Icons 1 to 4 pair with the arc1 to arc4 counts: engine-on moving, engine-off
                // moving, engine-on stopped, engine-off stopped.
                ir.setImageViewBitmap(R.id.dashboard_iv_icon1, createEngineOnBitmap(context))
                ir.setImageViewBitmap(R.id.dashboard_iv_icon2, createMovingBitmap(context))
                ir.setImageViewBitmap(R.id.dashboard_iv_icon3, createStoppedEngineOnBitmap(context))
                ir.setImageViewBitmap(R.id.dashboard_iv_icon4, createStoppedEngineOffBitmap(context))

                ir.setTextViewText(R.id.dashboard_tv_arc1,engineOnMovingCount.toString())
                ir.setTextViewText(R.id.dashboard_tv_arc2,engineOffMovingCount.toString())
                ir.setTextViewText(R.id.dashboard_tv_arc3,engineOnStoppedCount.toString())
                ir.setTextViewText(R.id.dashboard_tv_arc4,engineOffStoppedCount.toString())

                // Tapping any icon opens MainActivity, and tapping the refresh time sends
                // refreshClickAction.
                ir.setOnClickPendingIntent(R.id.dashboard_iv_icon1,createBroadcastPendingIntent(context, appClickAction))
                ir.setOnClickPendingIntent(R.id.dashboard_iv_icon2,createBroadcastPendingIntent(context, appClickAction))
                ir.setOnClickPendingIntent(R.id.dashboard_iv_icon3,createBroadcastPendingIntent(context, appClickAction))
                ir.setOnClickPendingIntent(R.id.dashboard_iv_icon4,createBroadcastPendingIntent(context, appClickAction))
                ir.setOnClickPendingIntent(R.id.dashboard_tv_refresh_time,createBroadcastPendingIntent(context, refreshClickAction))
            }
            appWidgetManager.updateAppWidget(appWidgetId, ir)
        }
    }

    /**
     * super.onReceive is not called, so AppWidgetProvider's own dispatch to onUpdate and its other
     * callbacks does not run. The final else branch covers the system update broadcast and
     * refreshAction by calling onUpdate itself.
     */
    override fun onReceive(context: Context, intent: Intent) {


        // A refresh click also falls through to the final else branch, which redraws with the
        // counter at 0 and so starts a new fetch.
        if (intent.action == refreshClickAction) {
            Toast.makeText(context, "Dashboard widget is refreshed", Toast.LENGTH_SHORT).show()
            sync_counter = 0
        }


        var i:Intent? = null
        if (intent.action == loginClickAction) {
             i = Intent(context, LoginActivity::class.java)

        } else if (intent.action == appClickAction){
         i = Intent(context, MainActivity::class.java)}
        if (i!=null) {
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
        }
        else if (intent.action == AppWidgetManager.ACTION_APPWIDGET_DISABLED) {
            // The last widget is gone, so its refresh alarm stops.
            DashboardRefreshAlarm(context.applicationContext).cancelRepeatingRefresh()
        }
        else{
            // Because the alarm is rescheduled on every broadcast that reaches this branch, its
            // next trigger is always one full interval after the latest such broadcast.
            val application  = context.applicationContext
            // Any other broadcast (not a login or app click) reschedules the alarm. Because the
            // PendingIntent matches, the existing alarm is replaced rather than duplicated.
            DashboardRefreshAlarm(application).scheduleRepeatingRefresh()
            // Only the alarm and click intents carry FromAlarm. The service's completion broadcast
            // does not, so it redraws without resetting the counter and without starting another
            // fetch.
            val fromAlarm = intent.extras?.containsKey("FromAlarm") ?: false
            if(fromAlarm) {
                sync_counter = 0
            }
            val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            val widgetComponent = ComponentName(context.applicationContext, DashboardWidgetProvider::class.java)
            val widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent)
            if (widgetIds != null && widgetIds.isNotEmpty()) {
                onUpdate(context, appWidgetManager, widgetIds)
            }
        }}

    /**
     * Every click intent uses request code 0 and this component, so the PendingIntents differ only
     * by action, giving one per action. Without FLAG_UPDATE_CURRENT, an existing PendingIntent
     * keeps the extras it was first created with.
     */
    protected fun createBroadcastPendingIntent(context: Context, action: String): PendingIntent {
        val switchIntent = Intent(context, DashboardWidgetProvider::class.java)
        switchIntent.action = action
        switchIntent.putExtra("FromAlarm",true)
        val pendingIntent: PendingIntent
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            pendingIntent = PendingIntent.getBroadcast(context, 0, switchIntent, PendingIntent.FLAG_IMMUTABLE)
        else
            pendingIntent = PendingIntent.getBroadcast(context, 0, switchIntent, 0)
        return pendingIntent
    }

    /**
     * IntentService runs onHandleIntent for each start request on a worker thread, one request at
     * a time.
     */
    class NetworkService : IntentService("NetworkService")
    {
        @RequiresApi(Build.VERSION_CODES.O)
        private fun createNotificationChannel(channelId: String, channelName: String): String {
            // IMPORTANCE_NONE keeps this channel's notifications from making sound or showing a
            // heads-up alert.
            val chan =
                NotificationChannel(channelId,channelName, NotificationManager.IMPORTANCE_NONE)
            chan.lightColor = Color.BLUE
            chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            service.createNotificationChannel(chan)
            return channelId
        }

        private fun startForegroundNotification() {

            // Below O there are no notification channels, so the empty id is ignored by
            // NotificationCompat.
            val channelId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    createNotificationChannel("my_service", "My Background Service")
                else
                    ""

            val notificationBuilder = NotificationCompat.Builder(this, channelId)

            // Android refuses a foreground notification without a small icon.
            val notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build()

            // Uses notification id 1 for the foreground notification.
            startForeground(1, notification)
        }

        /**
         * onCreate runs before onHandleIntent, so the service enters the foreground early enough
         * after startForegroundService. Below O it was started with startService and stays an
         * ordinary service.
         */
        override fun onCreate() {
            super.onCreate()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                startForegroundNotification()
        }

        override fun onHandleIntent(arg0: Intent?) {
            try {
                MessageUtils.showMessage("refreshTrackers")
                Services(CompositeDisposable(),object : ProgressListener{
                    override fun onProgressChanged(
                        loading: Boolean,
                        apiName: String,
                        result: Any?
                    ) {
                        // A failed fetch reports a null result.
                        val unitsResponse = result as? UnitsResponse ?: return
                        // Takes the response's first component as the tracker list shared with
                        // every receiver instance.
                        trackerItems = unitsResponse.component1()
                        sync_counter += 1

                        // The explicit component lets the manifest receiver get this broadcast,
                        // and it carries no FromAlarm extra.
                        sendBroadcast(Intent(refreshAction).setClass(this@NetworkService, DashboardWidgetProvider::class.java))
                    }
                }).requestWithAuth(
                    "/units/lists",
                    UnitsListBody(),
                    UnitsResponse::class.java,
                    true
                )
            } catch (ex: Exception) {
                MessageUtils.logException(ex)
            }
        }
    }

    companion object {
        /**
         * Shared by every short-lived receiver instance and the service in the same process. It
         * stays null until a fetch succeeds, so earlier redraws show all zeros.
         */
        private var trackerItems:List<TrackerItem>? = null
        // Number of completed unit fetches; 0 makes the next update start a new fetch
        private var sync_counter:Int = 0
        /**
         * DashboardRefreshAlarm and NetworkService also use this action to target this receiver.
         */
        var refreshAction = "refreshDashboardWidget"
        private var loginClickAction = "login_button_click"
        private var appClickAction = "app_button_click"
        private var refreshClickAction = "refresh_button_click"
    }


}
