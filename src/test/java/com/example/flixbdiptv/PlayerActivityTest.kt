/*
 * Tests PlayerActivity under Robolectric using the local playlist host and codecs installed by
 * DeviceCodecs, so the served tone streams can reach the playing state. Each test reaches the
 * player the way a user would. openFromApp launches MainActivity, taps a tab, optionally a
 * category and then a row, and builds PlayerActivity from the intent MainActivity started. The
 * helpers then read the player view's controls, the more-channels list and the latest toast,
 * settling the looper after each click. The tests cover playback and channel switching, a missing
 * URL, the retry timing for an offline stream, and each control in turn.
 */
package com.example.flixbdiptv

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Looper
import android.util.Rational
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.example.flixbdiptv.stubs.DeviceCodecs
import com.example.flixbdiptv.stubs.PlaylistHost
import com.example.flixbdiptv.stubs.StartApp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    private lateinit var activity: PlayerActivity
    private val playerView get() = activity.findViewById<PlayerView>(R.id.playerView)
    /**
     * Throws if no player is attached to the view yet.
     */
    private val player get() = playerView.player!!
    /**
     * Controls are looked up inside the player view, where the controller layout lives.
     */
    private fun <T : View> control(id: Int) = playerView.findViewById<T>(id)

    @Before
    fun setUp() {
        PlaylistHost.start()
        DeviceCodecs.install()
    }

    /** Starts the app, taps a row (of a category, when given) in a tab and opens the player it asks for. */
    private fun openFromApp(tab: Int, listId: Int, row: Int, category: Int = -1) {
        val main = StartApp.launch().get()
        StartApp.settle(300)
        main.findViewById<View>(tab).performClick()
        StartApp.settle(100)
        val container = main.findViewById<View>(R.id.main_container)
        // category is a row index in the category grid and is tapped before the channel row; -1
        // skips it.
        if (category >= 0) tapRow(container.findViewById(R.id.rvCategories), category)
        tapRow(container.findViewById(listId), row)
        // Builds the player from the intent MainActivity started, so it receives exactly the
        // extras openPlayer put in.
        activity = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun tapRow(list: RecyclerView, row: Int) {
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        StartApp.settle(100)
    }

    /**
     * Fails unless isPlaying becomes true within 20 seconds.
     */
    private fun awaitPlaying() = assertEquals(true, StartApp.await({ player.isPlaying.takeIf { it } }, 20_000))

    /**
     * Gives the resource id the play/pause button's drawable was created from, which tells the
     * play icon from the pause icon.
     */
    private fun playIcon() = shadowOf(control<ImageView>(R.id.btnPlayPauseCustom).drawable).createdFromResId

    private fun moreChannels() = activity.findViewById<RecyclerView>(R.id.rvMoreChannels)

    private fun click(id: Int): CharSequence? {
        control<View>(id).performClick()
        StartApp.settle(20)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun playsTheTappedChannelAndSwitchesToAnotherOfItsCategory() {
        openFromApp(R.id.nav_live, R.id.rvMatches, 1)
        assertEquals("Live Football Derby", control<TextView>(R.id.tvTitle).text)
        // The spinner's state each time the player buffers; the first buffering may be over already.
        val spinnerWhileBuffering = mutableListOf<Int>()
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // Records the progress bar's visibility at the moment each buffering state begins.
                if (state == Player.STATE_BUFFERING) spinnerWhileBuffering += activity.findViewById<View>(R.id.progressBar).visibility
            }
        })
        awaitPlaying()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(R.drawable.ic_pause, playIcon())

        // Live Events has two channels, so the list holds only the one not playing.
        assertEquals(1, moreChannels().adapter!!.itemCount)
        tapRow(moreChannels(), 0)
        // Every buffering the listener saw, including the one after the switch, had the spinner
        // visible.
        assertTrue(spinnerWhileBuffering.isNotEmpty() && spinnerWhileBuffering.all { it == View.VISIBLE })
        assertEquals("Live Cricket: Final Day", control<TextView>(R.id.tvTitle).text)
        assertEquals("http://127.0.0.1:8765/stream/tone.m3u8?ch=1", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // After the switch, the list offers the channel that was just left.
        assertEquals("Live Football Derby", moreChannels().getChildAt(0).findViewById<TextView>(R.id.tvTitle).text)
        awaitPlaying()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun missingUrlToastsAndCloses() {
        // Without a VIDEO_URL extra, the player shows a toast and finishes straight away.
        activity = Robolectric.buildActivity(PlayerActivity::class.java, Intent().putExtra("CHANNEL_NAME", "x")).setup().get()
        assertEquals("Invalid Stream URL", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unavailableStreamShowsTheErrorAndIsPreparedAgainFiveSecondsLater() {
        // Category 4 is Movies, and row 1 in it is the offline channel.
        openFromApp(R.id.nav_categories, R.id.rvChannels, 1, category = 4)
        assertEquals("Movie Classics (offline)", control<TextView>(R.id.tvTitle).text)
        val tvError = activity.findViewById<View>(R.id.tvError)
        // Allows up to 30 seconds for the error to appear after loading fails.
        StartApp.await({ tvError.takeIf { it.visibility == View.VISIBLE } }, 30_000)
        assertEquals(View.VISIBLE, tvError.visibility)
        assertEquals(Player.STATE_IDLE, player.playbackState)
        // At 4.9 seconds after the error the player is still idle. After 0.2 seconds more, past
        // five seconds, it has been prepared again: it is buffering and the error is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertEquals(Player.STATE_IDLE, player.playbackState)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        assertEquals(View.GONE, tvError.visibility)
    }

    /**
     * True while the status bars are visible in the decor view's window insets.
     */
    private fun systemBarsShown() = activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars())

    /** Robolectric's activity, keeping the picture-in-picture ratio that a device checks. */
    @Implements(Activity::class)
    class PipRatioShadow : ShadowActivity() {
        // The aspect ratio passed to the last enterPictureInPictureMode call, or null until that
        // call is made.
        var ratio: Rational? = null

        @Implementation
        override fun enterPictureInPictureMode(params: PictureInPictureParams): Boolean {
            ratio = params.aspectRatio
            // Still calls the superclass, so isInPictureInPictureMode reports the mode.
            return super.enterPictureInPictureMode(params)
        }
    }

    @Test
    @Config(shadows = [PipRatioShadow::class])
    fun everyControlDoesWhatItSays() {
        openFromApp(R.id.nav_live, R.id.rvMatches, 0)
        awaitPlaying()

        click(R.id.btnPlayPauseCustom)
        assertFalse(player.playWhenReady)
        assertEquals(R.drawable.ic_play, playIcon())
        click(R.id.btnPlayPauseCustom)
        assertTrue(player.playWhenReady)

        // Locked, only the lock button shows; a tap on the video brings it back to unlock.
        assertEquals("Controls Locked", click(R.id.btnLock))
        // Locking makes the centre controls and the PIP button INVISIBLE, so they keep their
        // space.
        assertEquals(View.INVISIBLE, control<View>(R.id.centerControls).visibility)
        assertEquals(View.INVISIBLE, control<View>(R.id.btnPIP).visibility)
        playerView.performClick()
        // A tap on the video brings the controller back within 2 seconds, with the lock button in
        // it.
        assertEquals(true, StartApp.await({ playerView.isControllerFullyVisible.takeIf { it } }, 2_000))
        assertTrue(control<View>(R.id.btnLock).isShown)
        assertEquals("Controls Unlocked", click(R.id.btnLock))
        assertEquals(View.VISIBLE, control<View>(R.id.centerControls).visibility)
        assertEquals(View.VISIBLE, control<View>(R.id.btnPIP).visibility)

        val modes = listOf(
            AspectRatioFrameLayout.RESIZE_MODE_FILL to "Fill", AspectRatioFrameLayout.RESIZE_MODE_ZOOM to "Zoom",
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH to "Stretch", AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT to "Stretch",
            AspectRatioFrameLayout.RESIZE_MODE_FIT to "Fit"
        )
        // Each click moves to the next resize mode in this order: Fill, Zoom, two Stretch modes,
        // then Fit. Each toast names the mode.
        for ((mode, name) in modes) {
            assertEquals("Aspect Ratio: $name", click(R.id.btnAspectRatio))
            assertEquals(mode, playerView.resizeMode)
        }

        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // From a volume of 3, the volume button mutes. Pressed again, it sets half the maximum
        // rather than returning to 3.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        click(R.id.ivVolume)
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        click(R.id.ivVolume)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        click(R.id.btnSettings)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals("Quality set to Low", ShadowToast.getTextOfLatestToast())
        assertEquals(500000, player.trackSelectionParameters.maxVideoBitrate)

        // Makes Robolectric require a matching activity for each started intent, so the cast
        // button cannot start its target and shows its fallback toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertEquals("Cast not supported on this device", click(R.id.btnCast))

        // The tone has no video, so its size is 0x0 and the ratio falls back to 16:9.
        click(R.id.btnPIP)
        assertTrue(activity.isInPictureInPictureMode)
        assertEquals(Rational(16, 9), (Shadow.extract(activity) as PipRatioShadow).ratio)

        click(R.id.btn_fullscreen_custom)
        // Fullscreen forces sensor landscape and hides both the more-channels list and the system
        // bars.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertEquals(View.GONE, moreChannels().visibility)
        assertFalse(systemBarsShown())
        // Back leaves fullscreen first, then returns to where the player was opened from.
        click(R.id.btnBack)
        // The first back returns to portrait, shows the notice and the system bars again, and
        // keeps the activity open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llNotice).visibility)
        assertTrue(systemBarsShown())
        assertFalse(activity.isFinishing)
        click(R.id.btnBack)
        // The second back starts MainActivity with the section, category and URL that MainActivity
        // uses to reopen where the player was opened from.
        val back = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        assertEquals(R.id.nav_live, back.getIntExtra("FROM_SECTION", 0))
        assertEquals("Live Events", back.getStringExtra("START_CATEGORY"))
        assertEquals("http://127.0.0.1:8765/stream/tone.m3u8?ch=1", back.getStringExtra("LAST_URL"))
        assertTrue(activity.isFinishing)
    }
}
