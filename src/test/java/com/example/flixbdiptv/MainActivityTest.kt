/*
 * Drives MainActivity under Robolectric against a local playlist server run by PlaylistHost. It
 * checks tabs, lists, player intents, favourites, search, refresh, back handling and recreation.
 * Each test begins with launch(), which starts the host, launches the app through StartApp and
 * settles it, so the playlist is already in main.allChannels. The private helpers read the
 * fragment in main_container, collect the titles of laid-out rows, tap rows and press back, each
 * followed by a settle so that posted work runs before the next assertion. Started activities are
 * read from the shadow, so the player is never actually opened here.
 */
package com.example.flixbdiptv

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.flixbdiptv.fragments.CategoriesFragment
import com.example.flixbdiptv.fragments.FavoritesFragment
import com.example.flixbdiptv.fragments.LiveEventsFragment
import com.example.flixbdiptv.fragments.SportsFragment
import com.example.flixbdiptv.stubs.PlaylistHost
import com.example.flixbdiptv.stubs.StartApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller on every use, so after recreate() it returns the new activity
     * instance.
     */
    private val main get() = controller.get()

    @Before
    fun launch() {
        PlaylistHost.start()
        controller = StartApp.launch()
        StartApp.settle(300)
    }

    private val nav get() = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
    private val title get() = main.findViewById<TextView>(R.id.tvToolbarTitle).text.toString()
    /**
     * The fragment in main_container at this moment, or null if none has been added.
     */
    private val current get() = main.supportFragmentManager.findFragmentById(R.id.main_container)

    private fun selectTab(id: Int) {
        nav.findViewById<android.view.View>(id).performClick()
        StartApp.settle(50)
    }

    /**
     * Throws if there is no current fragment or it has no view.
     */
    private fun list(id: Int) = current!!.requireView().findViewById<RecyclerView>(id)

    /**
     * Only rows that RecyclerView has laid out as children are counted. Each row's text comes from
     * tvTitle, else tvTeam1, else tvCategoryName, so one helper can read channel cards, match
     * cards and category tiles.
     */
    private fun names(rv: RecyclerView) = (0 until rv.childCount).map {
        val row = rv.getChildAt(it)
        (row.findViewById<TextView>(R.id.tvTitle) ?: row.findViewById(R.id.tvTeam1)
            ?: row.findViewById(R.id.tvCategoryName)).text.toString()
    }

    private fun tap(rv: RecyclerView, position: Int, long: Boolean = false) {
        // The row must already be laid out, or the !! throws.
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        if (long) row.performLongClick() else row.performClick()
        StartApp.settle(50)
    }

    private fun back() {
        main.onBackPressedDispatcher.onBackPressed()
        StartApp.settle(50)
    }

    /**
     * Takes the next intent MainActivity started, so each call uses up one intent.
     */
    private fun playerIntent(): Intent = shadowOf(main).nextStartedActivity

    @Test
    fun opensLiveEventsFromTheStandInPlaylist() {
        assertEquals("Live Events", title)
        assertEquals(R.id.nav_live, nav.selectedItemId)
        // Of the nine channels in the served playlist, only the two with "live" in their category
        // show on the opening tab.
        assertEquals(9, main.allChannels.size)
        assertEquals(listOf("Live Cricket: Final Day", "Live Football Derby"), names(list(R.id.rvMatches)))
    }

    @Test
    fun failedFetchWithNothingToShowToasts() {
        val cache = File(main.filesDir, "playlist_cache.m3u")
        // The host down, then an error status whose page must neither be cached nor parsed.
        for (fail in listOf(PlaylistHost::stop, { PlaylistHost.start(); System.setProperty("playlist.url", "http://127.0.0.1:8765/missing.m3u") })) {
            fail()
            (RuntimeEnvironment.getApplication() as MyApplication).allChannels = emptyList()
            cache.delete()
            ShadowToast.reset()
            // A new activity is built so that its start-up fetch runs into the failure just set
            // up.
            val fresh = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertEquals("Network error. Please check your internet.", StartApp.await({ ShadowToast.getTextOfLatestToast() }, 10_000))
            assertTrue(fresh.allChannels.isEmpty())
            // Neither failure may leave a cache file behind.
            assertFalse(cache.exists())
        }
    }

    @Test
    fun tabsLoadTheirFragmentsAndTitles() {
        selectTab(R.id.nav_categories)
        assertTrue(current is CategoriesFragment)
        assertEquals("Categories", title)
        selectTab(R.id.nav_sports)
        assertTrue(current is SportsFragment)
        assertEquals("Sports", title)
        selectTab(R.id.nav_live)
        assertTrue(current is LiveEventsFragment)
        assertEquals("Live Events", title)
    }

    @Test
    fun liveEventTapOpensThePlayer() {
        // Row 1 of the two live matches is the football derby. Its intent carries the URL, name,
        // category and the tab it was picked in.
        tap(list(R.id.rvMatches), 1)
        val intent = playerIntent()
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("Live Football Derby", intent.getStringExtra("CHANNEL_NAME"))
        assertEquals("http://127.0.0.1:8765/stream/tone.m3u8?ch=2", intent.getStringExtra("VIDEO_URL"))
        assertEquals("Live Events", intent.getStringExtra("CATEGORY"))
        assertEquals(R.id.nav_live, intent.getIntExtra("FROM_SECTION", 0))
    }

    @Test
    fun categoriesOpenTheirChannelsAndGoBack() {
        selectTab(R.id.nav_categories)
        val fragment = current as CategoriesFragment
        // Categories come in the order they first appear in the playlist, so index 2 is News.
        assertEquals(listOf("Live Events", "Sports", "News", "Kids", "Movies"), names(list(R.id.rvCategories)))
        tap(list(R.id.rvCategories), 2)
        assertTrue(fragment.isShowingChannels)
        assertEquals("News", fragment.requireView().findViewById<android.view.View>(R.id.categoryHeader).findViewById<TextView>(R.id.tvCategoryName).text)
        assertEquals(listOf("World News 24", "Evening Bulletin"), names(list(R.id.rvChannels)))
        tap(list(R.id.rvChannels), 1)
        // A channel picked inside a category reports the Categories tab as its section.
        assertEquals(R.id.nav_categories, playerIntent().getIntExtra("FROM_SECTION", 0))

        fragment.requireView().findViewById<android.view.View>(R.id.btnBackToCategories).performClick()
        StartApp.settle(50)
        assertFalse(fragment.isShowingChannels)
        // Opens Movies (index 4) so that the next back press has a category to close.
        tap(list(R.id.rvCategories), 4)
        // Back in the main screen first returns from a category's channels to the grid.
        back()
        assertFalse(fragment.isShowingChannels)
        // The fragment handled the back press, so the activity stays on Categories.
        assertTrue(current is CategoriesFragment)
    }

    @Test
    fun sportsGridTapOpensThePlayer() {
        selectTab(R.id.nav_sports)
        // Shows only channels whose category contains "sport", in playlist order.
        assertEquals(listOf("Sports Arena HD", "Sports Extra"), names(list(R.id.rvSportsGrid)))
        tap(list(R.id.rvSportsGrid), 0)
        val intent = playerIntent()
        assertEquals("Sports Arena HD", intent.getStringExtra("CHANNEL_NAME"))
        assertEquals(R.id.nav_sports, intent.getIntExtra("FROM_SECTION", 0))
    }

    @Test
    fun longPressTogglesFavoritesAndTheStarShowsThem() {
        // The first long press adds the channel's URL to the favorite_urls set in the Favorites
        // preferences.
        tap(list(R.id.rvMatches), 0, long = true)
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast())
        val prefs = main.getSharedPreferences("Favorites", Context.MODE_PRIVATE)
        assertEquals(setOf("http://127.0.0.1:8765/stream/tone.m3u8?ch=1"), prefs.getStringSet("favorite_urls", null))

        main.findViewById<android.view.View>(R.id.ivStar).performClick()
        StartApp.settle(50)
        assertTrue(current is FavoritesFragment)
        assertEquals("Favorites", title)
        // FavoritesFragment has no layout, so its view is the RecyclerView itself.
        val favorites = current!!.requireView() as RecyclerView
        assertEquals(listOf("Live Cricket: Final Day"), names(favorites))

        tap(favorites, 0, long = true)
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast())
        // Removing a favourite updates the open favourites list in place, leaving zero items.
        assertEquals(0, favorites.adapter!!.itemCount)
        // Back from Favorites goes to Live Events.
        back()
        assertTrue(current is LiveEventsFragment)
    }

    private fun search(query: String) {
        main.findViewById<android.view.View>(R.id.ivSearch).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEditText(dialog.window!!.decorView)!!.setText(query)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.settle(50)
    }

    /**
     * Searches the dialog's views depth first and returns the first EditText found, because the
     * query field is found by type, not by id.
     */
    private fun findEditText(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun searchShowsMatchesOrToasts() {
        // A blank query changes nothing and shows no toast.
        search("  ")
        assertTrue(current is LiveEventsFragment)
        assertNull(ShadowToast.getTextOfLatestToast())

        search("nowhere")
        assertEquals("No channels found", ShadowToast.getTextOfLatestToast())

        // The upper-case query finds the same two channels the Sports tab shows, and the title
        // repeats the query as typed.
        search("SPORTS")
        assertEquals("Results: SPORTS", title)
        assertEquals(listOf("Sports Arena HD", "Sports Extra"), names(current!!.requireView() as RecyclerView))
    }

    @Test
    fun refreshFetchesAgain() {
        val cache = File(main.filesDir, "playlist_cache.m3u")
        // Deleting the cache first means that its reappearance shows the refresh fetch has
        // finished.
        cache.delete()
        main.findViewById<android.view.View>(R.id.ivRefresh).performClick()
        assertTrue(StartApp.await({ cache.exists().takeIf { it } }, 10_000) == true)
        assertEquals(2, list(R.id.rvMatches).adapter!!.itemCount)
    }

    @Test
    fun backOnLiveEventsExitsOnlyOnASecondTapWithinTwoSeconds() {
        back()
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // Waiting 2.1 seconds lets the first tap's exit window expire, so the next back only warns
        // again. The third back, within the new window, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        back()
        assertFalse(main.isFinishing)
        back()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backFromAnotherTabGoesToLiveEvents() {
        selectTab(R.id.nav_sports)
        // Back from Sports returns to Live Events and also selects that tab in the bottom bar.
        back()
        assertTrue(current is LiveEventsFragment)
        assertEquals("Live Events", title)
        assertEquals(R.id.nav_live, nav.selectedItemId)
    }

    @Test
    fun recreationKeepsFavoritesAnOpenCategoryAndTheTitle() {
        fun recreate() {
            controller.recreate()
            StartApp.settle(50)
        }
        // Marks the second live match, the football derby, as a favourite and opens the favourites
        // screen before recreating.
        tap(list(R.id.rvMatches), 1, long = true)
        main.findViewById<android.view.View>(R.id.ivStar).performClick()
        StartApp.settle(50)
        recreate()
        assertEquals("Favorites", title)
        assertEquals(listOf("Live Football Derby"), names(current!!.requireView() as RecyclerView))

        // A category opened by newInstance stays open, and once back on the grid, the grid stays.
        controller.newIntent(Intent(main, MainActivity::class.java).putExtra("START_CATEGORY", "Kids"))
        StartApp.settle(50)
        recreate()
        // The title follows the open category, and the restored fragment still lists the single
        // Kids channel.
        assertEquals("Kids", title)
        assertTrue((current as CategoriesFragment).isShowingChannels)
        assertEquals(listOf("Cartoon Time"), names(list(R.id.rvChannels)))
        back()
        // After back, the saved state holds no category, so recreation shows the full grid of five
        // categories.
        recreate()
        assertFalse((current as CategoriesFragment).isShowingChannels)
        assertEquals(5, list(R.id.rvCategories).adapter!!.itemCount)
    }

    @Test
    fun returnFromThePlayerReopensItsSection() {
        // Sends MainActivity the same kind of intent the player sends back, with a fixed LAST_URL.
        fun returnWith(section: Int, category: String?) {
            val intent = Intent(main, MainActivity::class.java)
                .putExtra("FROM_SECTION", section)
                .putExtra("START_CATEGORY", category)
                .putExtra("LAST_URL", "http://127.0.0.1:8765/stream/tone.m3u8?ch=6")
            controller.newIntent(intent)
            StartApp.settle(50)
        }
        returnWith(R.id.nav_categories, "News")
        val categories = current as CategoriesFragment
        assertTrue(categories.isShowingChannels)
        assertEquals(R.id.nav_categories, nav.selectedItemId)
        assertEquals(listOf("World News 24", "Evening Bulletin"), names(list(R.id.rvChannels)))

        // nav_sports reopens the Sports tab even though a START_CATEGORY is also given.
        returnWith(R.id.nav_sports, "Sports")
        assertTrue(current is SportsFragment)
        assertEquals("Sports", title)

        // With section -1, the given category opens inside the Categories fragment.
        returnWith(-1, "Kids")
        assertTrue((current as CategoriesFragment).isShowingChannels)
        assertEquals("Kids", title)
    }
}
