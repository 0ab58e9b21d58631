/*
 * Runs the main signed-in screen. It hosts the navigation graph inside a drawer that switches
 * between a side menu and a list of saved accounts, and it shows the current user's avatar or
 * initials. It keeps a live map of tracked units in this activity. Three seconds after each resume
 * it loads the units into that map and then starts merging socket updates into it. Each updated
 * unit is pushed to UpdatesBus, and the map is handed to other screens through sticky EventBus
 * posts or JSON navigation arguments. onPause cancels the delayed load and removes the unit and
 * socket observers that onResume added.
 */
package com.dalvanix.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.dalvanix.avl.wintrack.R
import com.dalvanix.base.model.WebSocketsMessage
import com.dalvanix.core.Status
import com.dalvanix.core.getPreferencesGateway
import com.dalvanix.core.model.TrackerWithBitmap
import com.dalvanix.core.utils.BitmapUtil
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.core.utils.LoadingDialog
import com.dalvanix.core.utils.MessageUtils.logThrowable
import com.dalvanix.core.utils.showSnackbar
import com.dalvanix.domain.auth.local.UserEntity
import com.dalvanix.events.model.EventsCountResponse
import com.dalvanix.login.LoginActivity
import com.dalvanix.main.ToolbarUtils.setupToolbar
import com.dalvanix.main.ui.home.HomeFragment
import com.dalvanix.splash.SplashActivity
import com.dalvanix.trackers.UnitsListActivity
import com.dalvanix.trackers.model.response.TrackerItem
import com.dalvanix.trackers.model.response.UnitsResponse
import com.dalvanix.unitsSearch.UnitSearchActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import app.ui.binding.MainBinding
import app.ui.adapters.AccountListAdapter
import app.ui.adapters.MenuAdapter
import app.common.CircleTransformation
import app.logging.AppLog
import org.greenrobot.eventbus.EventBus
import bus.UpdatesBus
import directions.MainNavDirections
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.Locale

/**
 * Account switching, language change and a successful token login all restart this activity with
 * CLEAR_TOP and NEW_TASK and then finish it, so every new session starts with empty fields.
 */
class MainActivity : AppCompatActivity() {

    /**
     * The view binding is inflated in onCreate before anything else touches views, so every
     * listener and observer below can rely on it.
     */
    private lateinit var binding: MainBinding
    /**
     * Both view models come from the activity's ViewModelStore, so they outlive configuration
     * changes while the activity fields do not.
     */
    private val mainViewModel: MainViewModel by viewModels()
    private val socketViewModel: SocketViewModel by viewModels()
    private var sideMenuAdapter: MenuAdapter? = null
    private var accountsAdapter: AccountListAdapter? = null
    /**
     * Holds the saved accounts other than the current one. Index 0 backs the first quick-switch
     * container and index 1 the second, and the same list goes to the accounts adapter.
     */
    private var usersList = arrayListOf<UserEntity>()
    /**
     * Keyed by unitId. A LinkedHashMap keeps first-insertion order, and re-putting an existing key
     * does not move it. Other classes can read it, but only this activity replaces it.
     */
    var unitsMap: LinkedHashMap<String, TrackerItem> = LinkedHashMap()
        private set
    /**
     * Filled when the session observer succeeds. loadUsers removes it from the account list by
     * equality, which only has an effect if the session arrived first.
     */
    private var currentUser : UserEntity? = null

    private var notificationMenuItem: MenuItem? = null
    /**
     * Pairs each unit id with its icon bitmap. It is rebuilt after every units load and cleared on
     * a successful account switch.
     */
    private var unitsList: ArrayList<TrackerWithBitmap>? = null
    /**
     * Posts the delayed work from onResume. onPause drops everything queued on it, so a pause
     * within three seconds cancels the load.
     */
    private val resumeHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        setupToolbar(binding.toolbar)


        supportActionBar?.setTitle(R.string.dashboard_title)

        // The same nav host is looked up again in every handler below, so all of them share this
        // one NavController.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // With the graph as the only argument, the graph's start destination is the top-level one.
        // Pressing Up there opens the drawer instead of going back.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(binding.drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()
        // Binds the toolbar title and Up arrow to the current destination, using the drawer-aware
        // configuration above.
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.navView.setupWithNavController(navController)

        /**
         * Setup account list & adapter
         */
        initAccountList()

        // Both adapters must exist before loadUsers and the observers run, because their callbacks
        // call setUsers and setNotificationItem through nullable references.
        populateSideMenuSections()

        loadUsers()

        observeViewModels()

        // On success it shows the photo in a circle when imageUrl is set, and otherwise the first
        // two letters of the username. For example, "maria" becomes "MA" in the default locale's
        // upper case.
        mainViewModel.currentSessionLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    (it.data as UserEntity?)?.let { user ->
                        currentUser = user
                        val isUrlEmpty = user.imageUrl.isEmpty()
                        if(!isUrlEmpty){
                            binding.imageView.visibility = View.VISIBLE
                            binding.initialsText.visibility = View.GONE
                            Picasso.get().load(user.imageUrl)
                                .transform(CircleTransformation())
                                .placeholder(R.drawable.lancher)
                                .into(binding.imageView)
                        }else{
                            binding.imageView.visibility = View.GONE
                            binding.initialsText.visibility = View.VISIBLE
                            val firstTwoLetters = user.username.substring(0,2)
                            val uppercaseName = firstTwoLetters.uppercase(Locale.getDefault())
                            binding.initialsText.text = uppercaseName
                        }

                        // The username is shown in both branches, whether or not a photo exists.
                        binding.userName.text= user.username
                    }
                }
                Status.ERROR -> {

                }

                Status.LOADING -> {}
            }
        }

        setupMenuToggle()

        // This container is only made visible when usersList has at least one entry. The login
        // uses the token of usersList[0] once selectedAccountFlag emits true.
        binding.firstAccountContainer.setOnClickListener {
            mainViewModel.selectedAccountFlag.observe(this) { flag ->
                if (flag) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                    mainViewModel.loginWithToken(usersList[0].token)
                }
            }
        }

            // Same as the first container, but it uses usersList[1], which is only shown when the
            // list holds two or more accounts.
            binding.secondAccountContainer.setOnClickListener {
                mainViewModel.selectedAccountFlag.observe(this) { flag ->
                    if (flag) {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        mainViewModel.loginWithToken(usersList[1].token)
                    }
                }
            }

        // Starts the device-token registration once the lifecycle reaches CREATED. The coroutine
        // is tied to lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launchWhenCreated { mainViewModel.registerDeviceToken() }

    }

    /**
     * For each socket payload, every unit id key is emitted separately. Only ids already in
     * unitsMap are updated, so socket data for units that have not loaded yet is dropped.
     */
    private fun observeSocket() {
        socketViewModel.socketDataLiveData.observe(this) {
            Observable.just(it)
                .flatMap { Observable.fromIterable(it.data?.keys) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ unitId ->

                    val unitSocketData = it?.data?.get(unitId)
                    // The old coordinates are read before updateFromSocket so they can be compared
                    // with the new ones afterward. Example: lat 30.10 changing to 30.12 sets both
                    // moved flags to true, while an identical position sets them to false.
                    unitsMap[unitId]?.let { trackerItem ->
                        val lat = trackerItem.lastUpdate.lat
                        val lng = trackerItem.lastUpdate.lng
                        if (unitSocketData != null) {
                            // Copies only the listed socket fields into a WebSocketsMessage. Other
                            // fields of the socket entry are not applied to the tracker.
                            val data = WebSocketsMessage(
                                unitSocketData.connectionValid,
                                unitSocketData.locationValid,
                                unitSocketData.odometer,
                                unitSocketData.engineHours,
                                positionData = unitSocketData.positionData,
                                address = unitSocketData.address
                            )
                            trackerItem.updateFromSocket(data)
                        }
                        if (trackerItem.lastUpdate.lng == lng && trackerItem.lastUpdate.lat == lat) {
                            trackerItem.lastUpdate.isUnitUpdatedLocation = false
                            trackerItem.lastUpdate.isTrackerUpdatedLocation = false
                        } else {
                            trackerItem.lastUpdate.isUnitUpdatedLocation = true
                            trackerItem.lastUpdate.isTrackerUpdatedLocation = true
                        }
                        // Listeners on UpdatesBus get the same mutable TrackerItem instance that
                        // stays in the map, moved flags included.
                        UpdatesBus.getInstance().send(trackerItem)
                        // The key already exists here, so the put keeps the map's order and only
                        // re-stores the same item.
                        unitsMap[trackerItem.unitId] = trackerItem
                    }

                }, {
                    // Errors are only logged, and the subscription for that payload ends. Later
                    // payloads start a fresh chain.
                    AppLog.log("SOCKET_ERROR $it")
                })
        }
    }

    /**
     * Requests the account list and then observes the result. On error it sends the user to login
     * and closes this screen.
     */
    private fun loadUsers() {
        mainViewModel.getAllUsers()
        mainViewModel.allUsersLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Replaces the list reference instead of filling it in place, so the click
                    // listeners read the newest list when tapped.
                    usersList  = it.data as java.util.ArrayList<UserEntity>
                    usersList.remove(currentUser)
                    accountsAdapter?.setUsers(usersList)

                    val size = usersList.size
                    // Each quick-switch slot gets either a circular photo or upper-cased initials,
                    // following the same rule as the current user's avatar.
                    if(size >= 1){
                        binding.firstAccountContainer.visibility = View.VISIBLE
                        val user0 = usersList[0]
                        if(user0.imageUrl.isEmpty()){
                            binding.firstInitials.visibility = View.VISIBLE
                            binding.firstImage.visibility = View.GONE
                            val firstTwoLetters = user0.username.substring(0,2)
                            val uppercaseName = firstTwoLetters.uppercase(Locale.getDefault())
                            binding.firstInitials.text = uppercaseName
                        }else{
                            binding.firstInitials.visibility = View.GONE
                            binding.firstImage.visibility = View.VISIBLE
                            Picasso.get().load(user0.imageUrl)
                                .transform(CircleTransformation())
                                .placeholder(R.drawable.lancher)
                                .into(binding.firstImage)
                        }
                    }
                    if(usersList.size >= 2){
                        binding.secondAccountContainer.visibility = View.VISIBLE
                        val user1 = usersList[1]
                        if(user1.imageUrl.isEmpty()){
                            binding.secondInitials.visibility = View.VISIBLE
                            binding.secondImage.visibility = View.GONE
                            val firstTwoLetters= user1.username.substring(0,2)
                            val uppercaseName = firstTwoLetters.uppercase(Locale.getDefault())
                            binding.secondInitials.text = uppercaseName
                        }else{
                            binding.secondInitials.visibility = View.GONE
                            binding.secondImage.visibility = View.VISIBLE
                            Picasso.get().load(user1.imageUrl)
                                .transform(CircleTransformation())
                                .placeholder(R.drawable.lancher)
                                .into(binding.secondImage)

                        }
                    }

                }
                Status.ERROR -> {
                    it.message?.let { message ->
                        binding.loginHistoryMenuAccountsList.showSnackbar(message)
                    }
                    // CLEAR_TOP with NEW_TASK, followed by finish, leaves the login screen without
                    // this activity behind it.
                    startActivity(
                        Intent(this, LoginActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    finish()
                }
                else -> {}
            }
        }
    }

    private fun observeViewModels() {

        // LOADING closes the drawer and shows the shared loading dialog. SUCCESS restarts this
        // activity for the newly active account. ERROR only dismisses the dialog and shows the
        // message.
        mainViewModel.loginResultLiveData.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    this.binding.drawerLayout.closeDrawer(GravityCompat.START)
                    LoadingDialog.show(this)
                }
                Status.SUCCESS -> {
                    LoadingDialog.dismiss()
                    startActivity(
                        Intent(this, MainActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    finish()

                    // These run after finish and only empty this instance's caches. The restarted
                    // instance begins with fresh fields anyway.
                    unitsMap.clear()
                    unitsList?.clear()
                }
                Status.ERROR -> {
                    LoadingDialog.dismiss()
                    it.message?.let { message ->
                        this.binding.loginHistoryMenuAccountsList.showSnackbar(message)
                    }
                }
            }
        }
        // An empty account list sends the user to login. Otherwise the adapter gets the whole
        // list, which may include the current account, unlike loadUsers.
        mainViewModel.accountsLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { data ->
                        val accounts = data as List<UserEntity>
                        if (accounts.isEmpty()) {
                            startActivity(
                                Intent(this, LoginActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                            finish()
                        } else {
                            accountsAdapter?.setUsers(accounts as ArrayList<UserEntity>)
                        }
                    }
                }
                Status.ERROR -> {
                    it.message?.let { message ->
                        this.binding.loginHistoryMenuAccountsList.showSnackbar(message)
                    }
                }
                else -> {}
            }
        }
        // The unread count drives both the toolbar bell icon and the notifications row in the side
        // menu.
        mainViewModel.eventsCountLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { data ->
                        (data as EventsCountResponse).data?.let { eventData ->
                            updateNotificationIcon(eventData.unread)
                            sideMenuAdapter?.setNotificationItem(
                                com.dalvanix.main.model.MenuItem(
                                    getString(R.string.notifications_title),
                                    R.drawable.ic_notifications, eventData.unread
                                ))
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Uses a sticky post so a screen that registers with EventBus later still receives the latest
     * map.
     */
    private fun openUnitSearch() {
        // The unit map is handed over through EventBus rather than through the Intent, sticky so
        // the screen gets it when it registers after starting.
        EventBus.getDefault().postSticky(unitsMap)

        val intent = Intent(this, UnitSearchActivity::class.java)
        startActivity(intent)
    }

    /**
     * Setup AccountList Adapter
     */
    private fun initAccountList() {

        // The first callback switches to the tapped account's token. The second deletes the
        // account and requires a non-null user.
        accountsAdapter = AccountListAdapter(
            { accountToken ->
                mainViewModel.loginWithToken(accountToken)

            },

            { user ->
                mainViewModel.deleteUserById(user!!)
            })

        binding.loginHistoryMenuAccountsList.apply {
            adapter = accountsAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
        }
    }

    /**
     * The click callback gets the adapter position, and each number from 0 to 11 maps to a fixed
     * action. Reordering the adapter's rows requires changing these numbers too.
     */
    private fun populateSideMenuSections() {
        sideMenuAdapter = MenuAdapter(this) { clickedPosition ->
            when (clickedPosition) {
                /**
                 * Open Dashboard fragment
                 */
                0 -> {
                    // The Dashboard, Map and Reports rows do not navigate. They tell the view
                    // model which home section to select, and the home screen reacts to that.
                    mainViewModel.selectTab(HomeFragment.Companion.HomeNavigation.DASHBOARD.section)
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }

                /**
                 * Open Map fragment
                 */
                1 -> {
                    mainViewModel.selectTab(HomeFragment.Companion.HomeNavigation.MAP.section)
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }

                /**
                 * open Units list
                 */
                2 -> {

                    // unitsMap stays empty until the first delayed load after onResume completes,
                    // so opening the list earlier only shows the snackbar.
                    if (unitsMap.isNotEmpty()) {
                        unitsMap.let {
                            EventBus.getDefault().postSticky(unitsMap)

                            val intent = Intent(this, UnitsListActivity::class.java)
                            startActivity(intent)
                        }
                    } else {
                        binding.drawerLayout.showSnackbar("there's no units")
                    }
                    binding.drawerLayout.closeDrawer(GravityCompat.START)


                }
                /**
                 * open Notifications fragment
                 */
                3 -> {
                    // Notifications get the units as a Gson JSON string navigation argument rather
                    // than through EventBus, so that screen receives a copy taken at this moment.
                    val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
                    navController.navigate(
                        MainNavDirections.actionGlobalNotification().setUnitsJson(
                            Gson().toJson(unitsMap)
                        )
                    )
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }

                /**
                 * open Zones fragment
                 */
                4 -> {
                    val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
                    navController.navigate(MainNavDirections.actionGlobalZones())
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }

                /**
                 * open Reports fragment
                 */
                5 -> {
                    mainViewModel.selectTab(HomeFragment.Companion.HomeNavigation.REPORTS.section)
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }

                /**
                 * Open Settings fragment
                 */
                6 -> {
                    val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
                    navController.navigate(MainNavDirections.actionGlobalSettings())
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }

                /**
                 * Open Help fragment
                 */
                7 -> {
                    val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
                    navController.navigate(MainNavDirections.actionGlobalHelp())
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }

                /**
                 * Open About fragment
                 */
                8 -> {
                    val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
                    navController.navigate(MainNavDirections.actionGlobalAboutUs())
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }

                /**
                 * Open Contact Us fragment
                 */
                9 -> {
                    val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
                    navController.navigate(MainNavDirections.actionGlobalContactUs())
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }

                /**
                 * Change App Language
                 */
                10 -> {
                    // Toggles between the first two entries of the languages array: index 0 when
                    // the current language is Arabic, otherwise index 1. The activity is then
                    // restarted so the new resources apply.
                    val languagesArr = resources.getStringArray(R.array.settings_languages_values)
                    val language =
                        com.dalvanix.core.model.Language().apply {
                            lang = if (LanguageHelper.isArabic()) {
                                languagesArr[0]
                            } else {
                                languagesArr[1]
                            }
                        }

                    com.dalvanix.core.model.Language.Companion.setLanguage(language.lang)
                    LanguageHelper.setLanguage(this, language.lang, false, SplashActivity::class.java)

                    startActivity(
                        Intent(this, MainActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    finish()
                }

                /**
                 * LogOut
                 */
                11 -> {
                    // After the user confirms, the logout waits for selectedAccountFlag to emit
                    // true before opening login and finishing.
                    MaterialDialog(this).show {
                        title(R.string.logout_dialog_title)
                        message(R.string.logout_dialog_msg)
                        positiveButton(R.string.general_yes) {
                            mainViewModel.selectedAccountFlag.observe(this@MainActivity) { flag ->
                                if (flag) {
                                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                                    startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                                    finish()
                                }
                            }
                        }
                        negativeButton(R.string.general_no)
                    }
                }
            }
        }
        binding.sideMenuList.apply {
            adapter = sideMenuAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * lastMenu lives in the click closure and starts at 0 on each creation, so the first tap
     * always hides the side menu and shows the accounts list.
     */
    private fun setupMenuToggle() {
        var lastMenu = 0
        binding.menuToggle.setOnClickListener {
            /**
             * Switch between the side menu and the accounts list
             */
            if (lastMenu == 0) {
                binding.sideMenuList.visibility = View.GONE
                binding.loginHistoryMenuAccountsList.visibility = View.VISIBLE
                lastMenu = 1
            } else {
                binding.sideMenuList.visibility = View.VISIBLE
                binding.loginHistoryMenuAccountsList.visibility = View.GONE
                lastMenu = 0
            }
        }
    }

    /**
     * The notification item is kept so the unread count can change its icon. Until the menu is
     * inflated, updateNotificationIcon does nothing.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu)
        notificationMenuItem = menu.findItem(R.id.map_menu_notification)
        return true
    }

    /**
     * The current destination is found by comparing its label with the notifications title string.
     * Leaving that screen refreshes the unread count first.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val isFromNotification =
            navController.currentDestination?.label?.equals(getString(R.string.notifications_title))
        if (isFromNotification!!) {
            mainViewModel.loadNotificationsCount()
            return navController.navigateUp(binding.drawerLayout)
        }
        // For other screens it falls back to the superclass only when the NavController could not
        // navigate up.
        return navController.navigateUp(binding.drawerLayout) || super.onSupportNavigateUp()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clears the bundle after the superclass has written to it, so a recreated activity gets
        // no saved view or fragment state back.
        outState.clear()
    }

    /**
     * The two known items run their own actions first. Every item is then also offered to
     * onNavDestinationSelected, which navigates if the item id matches a destination.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.map_menu_notification -> {
                val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
                navController.navigate(
                    MainNavDirections.actionGlobalNotification().setUnitsJson(
                        Gson().toJson(unitsMap)
                    )
                )
            }
            R.id.map_menu_search -> {
                openUnitSearch()
            }
        }
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        return item.onNavDestinationSelected(navController)
                || super.onOptionsItemSelected(item)
    }

    /**
     * On the home destination it asks before finishing. Elsewhere it checks whether the current
     * screen is notifications before popping, because the current destination changes after
     * super.onBackPressed.
     */
    override fun onBackPressed() {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        if (navController.currentDestination?.id == R.id.nav_home) {
            MaterialDialog(this).show {
                title(R.string.logout_dialog_title)
                message(R.string.exit_dialog_msg)
                positiveButton(R.string.general_yes) {
                    finish()
                }
                negativeButton(R.string.general_no)
            }
        } else {
            val isFromNotification =
                navController.currentDestination?.label?.equals(getString(R.string.notifications_title))!!

            super.onBackPressed()
            if (isFromNotification) {
                // Refreshes the unread count after leaving notifications, the same as Up
                // navigation does.
                mainViewModel.loadNotificationsCount()
            }
        }
    }

    /**
     * this function change the notification bell icon to read/unread
     * @param notifyCount unread notifications count
     */
    private fun updateNotificationIcon(notifyCount: Int) {
        // A count of 0 sets ic_notification_unread_icon and a positive count sets
        // ic_notification_icon. A negative count leaves the icon unchanged.
        notificationMenuItem?.let {
            if (notifyCount == 0) {
                it.setIcon(R.drawable.ic_notification_unread_icon)
            } else if (notifyCount > 0) {
                it.setIcon(R.drawable.ic_notification_icon)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppLog.log("onResume $socketViewModel")

        // Runs 3000 ms after resume, refreshing the notification count and requesting unit data.
        // The units observer is added here and removed in onPause, so each resume starts with a
        // single fresh observer.
        resumeHandler.postDelayed({
            mainViewModel.loadNotificationsCount()

            socketViewModel.getData()
            socketViewModel.unitsResourceLiveData.observe(this) {

                if (it.status == Status.SUCCESS) {
                    val data = it.data as UnitsResponse?

                    data?.data?.let { units ->
                        val unitsCount = com.dalvanix.main.model.MenuItem(
                            getString(R.string.units_title),
                            R.drawable.ic_units, units.size
                        )
                        // Sets the units row badge to the size of this response, not the size of
                        // the merged unitsMap.
                        sideMenuAdapter?.setUnitsItem(unitsCount)

                        // Merges by unitId. Existing entries are overwritten with the new items,
                        // new ids are appended, and ids missing from the response stay in the map.
                        units.forEach { unit ->
                            unitsMap[unit.unitId] = unit
                        }

                        // With no scheduler given, this chain runs synchronously on the main
                        // thread. The default car bitmap is stored on the item so later loads
                        // reuse it.
                        Observable.fromIterable(unitsMap.values)
                            .map {

                                if (it.downloadedIcon == null) {
                                    it.downloadedIcon = BitmapUtil.load(this, R.drawable.car)
                                }
                                return@map TrackerWithBitmap(
                                    it.unitId,
                                    it.downloadedIcon!!
                                )
                            }
                            .toList()
                            .subscribe(
                                {
                                    unitsList = it as ArrayList<TrackerWithBitmap>
                                },
                                {
                                    logThrowable(it)
                                }
                            )

                        // Socket observation starts only after unitsMap holds the loaded units,
                        // because socket updates for ids not in the map are ignored.
                        observeSocket()
                    }

                }
            }
        }, 3000)
    }

    override fun onPause() {
        // Removes the pending delayed task, so resuming and pausing within three seconds never
        // loads units or attaches the socket observer.
        resumeHandler.removeCallbacksAndMessages(null)
        socketViewModel.unitsResourceLiveData.removeObservers(this)
        socketViewModel.socketDataLiveData.removeObservers(this)

        super.onPause()
        AppLog.log("onPause")
    }

    override fun onDestroy() {
        // Removes these cached preference keys when the activity is destroyed, including when it
        // is recreated, so the next instance does not reuse cached unit or statistics data.
        getPreferencesGateway().removeKey("UNITS_KEY")
        getPreferencesGateway().removeKey("ALL_UNITS_FETCHED_KEY")
        getPreferencesGateway().removeKey("STATISTICS_KEY")
        super.onDestroy()
    }

    companion object
}
