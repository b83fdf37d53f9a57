/*
 * MainActivity keeps one fragment container that switches between live events, categories and
 * sports through the bottom navigation, and shows favourites and search results in a
 * FavoritesFragment. Its shared state is allChannels. At start the list is taken from the
 * application object, or else parsed from a cached M3U file in internal storage. Every onCreate
 * then starts a background download that rewrites that cache, parses it, and on the main thread
 * publishes the new list to the application and to the visible fragment. Favourites are kept as a
 * set of channel URLs in shared preferences and are matched against allChannels each time they are
 * read.
 */
package com.example.flixbdiptv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.flixbdiptv.databinding.ActivityMainBinding
import com.example.flixbdiptv.fragments.CategoriesFragment
import com.example.flixbdiptv.fragments.FavoritesFragment
import com.example.flixbdiptv.fragments.LiveEventsFragment
import com.example.flixbdiptv.fragments.SportsFragment
import com.example.flixbdiptv.models.Channel
import com.example.flixbdiptv.utils.M3UParser
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Set by the first back press on the live tab and cleared by a main-looper task 2000 ms later;
     * a second press while it is still set finishes the activity.
     */
    private var doubleBackToExitPressedOnce = false
    
    // মূল চ্যানেল লিস্ট
    var allChannels: List<Channel> = emptyList()
        /**
         * Only this activity assigns the list, always on the main thread, and each assignment is
         * copied into MyApplication.allChannels so a recreated activity can pick it up again.
         */
        private set

    /**
     * Stored under filesDir; fetchPlaylistSilently writes it and loadCachedData reads it.
     */
    private val CACHE_FILE_NAME = "playlist_cache.m3u"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The as? cast gives null if the application is not MyApplication, and the list then
        // starts empty.
        val app = application as? MyApplication
        allChannels = app?.allChannels ?: emptyList()

        // The cache is read only when the application holds no list, for example in the first
        // activity of a new process.
        if (allChannels.isEmpty()) {
            loadCachedData()
        }

        // A TextView marquee scrolls only while the view is selected.
        binding.tvMarqueeAd.isSelected = true

        setupBottomNavigation()
        setupToolbarActions()
        setupBackNavigation()

        // On recreation the FragmentManager restores the shown fragment, so the intent is not
        // replayed over it.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
        
        // This runs on every onCreate, rotations included, so each recreation downloads the
        // playlist again.
        fetchPlaylistSilently()
    }

    /**
     * The read runs synchronously on the main thread. A missing or empty file, a read error or a
     * parse exception leaves allChannels as it was.
     */
    private fun loadCachedData() {
        val cacheFile = File(filesDir, CACHE_FILE_NAME)
        if (cacheFile.exists()) {
            try {
                val cachedContent = cacheFile.readText()
                if (cachedContent.isNotEmpty()) {
                    allChannels = M3UParser.parse(cachedContent)
                    (application as? MyApplication)?.allChannels = allChannels
                    updateUIInstantly()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each call builds a new OkHttpClient and its own coroutine. Repeated refresh taps can
     * therefore overlap, and whichever fetch finishes last sets both the cache file and the list.
     */
    private fun fetchPlaylistSilently() {
        // Tied to this activity, so a fetch still running when it is destroyed is cancelled.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val client = OkHttpClient()
                val request = Request.Builder().url(MyApplication.playlistUrl()).build()
                // execute() blocks until the response arrives, which is why the coroutine runs on
                // Dispatchers.IO.
                val response = client.newCall(request).execute()
                // An error status is a failure too: its page neither replaces the cache nor is parsed.
                if (!response.isSuccessful) { response.close(); throw IOException("HTTP ${response.code}") }
                // An empty or missing body skips the update silently: the cache and list stay, and
                // no toast is shown.
                val content = response.body?.string() ?: ""

                if (content.isNotEmpty()) {
                    val cacheFile = File(filesDir, CACHE_FILE_NAME)
                    // The cache is written before parsing, so if parse throws, the new text is on
                    // disk while the old list stays in memory.
                    cacheFile.writeText(content)
                    val newList = M3UParser.parse(content)
                    
                    // The list is replaced and the fragments refreshed on the main thread, where
                    // they are read.
                    withContext(Dispatchers.Main) {
                        allChannels = newList
                        (application as? MyApplication)?.allChannels = allChannels
                        updateUIInstantly()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    // A failed refresh is reported only when there is nothing to show; with an
                    // existing list it passes silently.
                    if (allChannels.isEmpty()) {
                        Toast.makeText(this@MainActivity, "Network error. Please check your internet.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Only these three fragment types are refreshed. A FavoritesFragment keeps the channel list it
     * was created with until it is rebuilt.
     */
    private fun updateUIInstantly() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.main_container)
        when (currentFragment) {
            is CategoriesFragment -> currentFragment.refreshData()
            is LiveEventsFragment -> currentFragment.updateUI()
            is SportsFragment -> currentFragment.refreshData()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updates getIntent() for later readers; handleIntent itself uses the parameter.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // FROM_SECTION holds a bottom-navigation item id, and -1 means the extra is absent.
        val targetSectionId = intent.getIntExtra("FROM_SECTION", -1)
        val startCategory = intent.getStringExtra("START_CATEGORY")
        val lastVisitedUrl = intent.getStringExtra("LAST_URL")

        if (targetSectionId != -1) {
            // When the item changes, this fires the selection listener, which sets the title and
            // commits a plain fragment. The branch below then replaces it with a configured one;
            // for nav_sports with LAST_URL, SportsFragment() is replaced by
            // SportsFragment.newInstance(lastUrl).
            binding.bottomNavigation.selectedItemId = targetSectionId
            when (targetSectionId) {
                R.id.nav_live -> loadFragment(LiveEventsFragment(), false)
                R.id.nav_categories -> {
                    if (startCategory != null) {
                        loadFragment(CategoriesFragment.newInstance(startCategory, lastVisitedUrl), false)
                    } else {
                        loadFragment(CategoriesFragment(), false)
                    }
                }
                R.id.nav_sports -> loadFragment(SportsFragment.newInstance(lastVisitedUrl), false)
            }
        } else if (startCategory != null) {
            binding.bottomNavigation.selectedItemId = R.id.nav_categories
            loadFragment(CategoriesFragment.newInstance(startCategory, lastVisitedUrl), false)
            updateToolbarTitle(startCategory)
        } else {
             // With no extras, a screen is loaded only when the container is empty, so such a new
             // intent keeps the current screen.
             val current = supportFragmentManager.findFragmentById(R.id.main_container)
             if (current == null) {
                 loadFragment(LiveEventsFragment(), false)
                 updateToolbarTitle("Live Events")
                 binding.bottomNavigation.selectedItemId = R.id.nav_live
             }
        }
    }

    private fun setupBackNavigation() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // ১. যদি ক্যাটাগরি ব্রাউজ করার সময় চ্যানেলের লিস্টে থাকে, তবে ক্যাটাগরিতে ফেরত যাবে
                val currentFragment = supportFragmentManager.findFragmentById(R.id.main_container)
                if (currentFragment is CategoriesFragment && currentFragment.isShowingChannels) {
                    currentFragment.onBackPressed()
                    return
                }

                // ২. লাইভ সেকশনে থাকলে (Favorites ছাড়া) ডাবল ব্যাক টু এক্সিট লজিক
                if (currentFragment !is FavoritesFragment) { 
                    if (binding.bottomNavigation.selectedItemId == R.id.nav_live) {
                        if (doubleBackToExitPressedOnce) {
                            finish()
                            return
                        }
                        doubleBackToExitPressedOnce = true
                        Toast.makeText(this@MainActivity, "Tap again to exit", Toast.LENGTH_SHORT).show()
                        // The task runs on the main looper, the same thread that reads the flag,
                        // so no synchronisation is needed.
                        Handler(Looper.getMainLooper()).postDelayed({ 
                            doubleBackToExitPressedOnce = false 
                        }, 2000)
                        return
                    }
                }

                // ৩. অন্য যেকোনো সেকশন বা Favorites থেকে লাইভ ইভেন্টসে যাবে
                binding.bottomNavigation.selectedItemId = R.id.nav_live
                updateToolbarTitle("Live Events")
                // If nav_live was not already selected, the listener has already loaded a
                // LiveEventsFragment, and this replaces it with another one.
                loadFragment(LiveEventsFragment(), false)
            }
        })
    }

    private fun setupBottomNavigation() {
        // Returning true marks the item as selected; an id outside the three cases loads nothing
        // but is still selected.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            var fragment: Fragment? = null
            when (item.itemId) {
                R.id.nav_live -> {
                    updateToolbarTitle("Live Events")
                    fragment = LiveEventsFragment()
                }
                R.id.nav_categories -> {
                    updateToolbarTitle("Categories")
                    fragment = CategoriesFragment()
                }
                R.id.nav_sports -> {
                    updateToolbarTitle("Sports")
                    fragment = SportsFragment()
                }
            }
            // Tab switches are not added to the back stack, so back from a tab is handled by the
            // callback in setupBackNavigation.
            fragment?.let { loadFragment(it, false) }
            true
        }
    }

    private fun setupToolbarActions() {
        binding.ivSearch.setOnClickListener {
            showSearchDialog()
        }

        binding.ivStar.setOnClickListener {
            // The favourites are read once, when the star is tapped, and handed to the fragment as
            // a fixed list.
            val favFragment = FavoritesFragment.newInstance(getFavoriteChannels())
            loadFragment(favFragment, true)
            updateToolbarTitle("Favorites")
        }

        binding.ivRefresh.setOnClickListener {
            it.animate().rotationBy(360f).setDuration(600).start()
            // Starts another fetch even if one is still running.
            fetchPlaylistSilently()
        }
    }

    private fun showSearchDialog() {
        val input = EditText(this)
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Converts dp to pixels: at density 2.0 the side margins are 40 px and the top margin is
        // 20 px.
        val margin = (20 * resources.displayMetrics.density).toInt()
        lp.setMargins(margin, (10 * resources.displayMetrics.density).toInt(), margin, 0)
        input.layoutParams = lp
        input.hint = "Enter channel name..."

        val container = FrameLayout(this)
        container.addView(input)

        AlertDialog.Builder(this)
            .setTitle("Search Channel")
            .setView(container)
            .setPositiveButton("Search") { _, _ ->
                val query = input.text.toString().trim()
                if (query.isNotEmpty()) {
                    // Case-insensitive substring match on the name; "sport" matches "Star Sports
                    // 1", while surrounding spaces were already trimmed.
                    val filtered = allChannels.filter { it.name.contains(query, ignoreCase = true) }
                    if (filtered.isNotEmpty()) {
                        loadFragment(FavoritesFragment.newInstance(filtered), true)
                        // The title starts with "Results:", so toggleFavorite will not refresh
                        // this list.
                        updateToolbarTitle("Results: $query")
                    } else {
                        Toast.makeText(this, "No channels found", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    fun updateToolbarTitle(title: String) {
        binding.tvToolbarTitle.text = title
    }

    fun getFavoriteChannels(): List<Channel> {
        val prefs = getSharedPreferences("Favorites", Context.MODE_PRIVATE)
        val favoriteUrls = prefs.getStringSet("favorite_urls", emptySet()) ?: emptySet()
        // Stored URLs that are no longer in the playlist are dropped from the result. Channels
        // that share a favourite URL all appear.
        return allChannels.filter { favoriteUrls.contains(it.url) }
    }

    fun toggleFavorite(channel: Channel) {
        val prefs = getSharedPreferences("Favorites", Context.MODE_PRIVATE)
        // The set returned by getStringSet must not be modified, so a mutable copy is edited and
        // stored.
        val favoriteUrls = prefs.getStringSet("favorite_urls", emptySet())?.toMutableSet() ?: mutableSetOf()

        if (favoriteUrls.contains(channel.url)) {
            favoriteUrls.remove(channel.url)
            Toast.makeText(this, "Removed from Favorites", Toast.LENGTH_SHORT).show()
        } else {
            favoriteUrls.add(channel.url)
            Toast.makeText(this, "Added to Favorites", Toast.LENGTH_SHORT).show()
        }

        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // getFavoriteChannels call below already sees the change.
        prefs.edit().putStringSet("favorite_urls", favoriteUrls).apply()

        // Search results reuse FavoritesFragment; only the favourites themselves are refreshed.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.main_container)
        // The title check tells the favourites screen apart from search results, since both use
        // FavoritesFragment.
        if (currentFragment is FavoritesFragment && binding.tvToolbarTitle.text.toString() == "Favorites") {
            currentFragment.refreshData(getFavoriteChannels())
        }
    }

    /**
     * Each call replaces whatever is in main_container; with addToBackStack, back pops to the
     * replaced fragment.
     */
    fun loadFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.main_container, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }
}
