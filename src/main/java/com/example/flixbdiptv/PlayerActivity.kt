/*
 * Plays an HLS stream full-screen with overlay controls, a grid of other channels from the same
 * category, a fullscreen toggle, picture-in-picture and a control lock. Intent extras fill
 * currentUrl and currentCategory, which feed setupRecyclerView and initializePlayer. A tap in the
 * grid goes through playNewChannel, which reuses the one ExoPlayer and rebuilds the grid without
 * the new channel. The flag isFullscreen is shared by the back handling, the grid visibility and
 * the layout restored after PiP. The player is built lazily on the first initializePlayer call and
 * released in onDestroy.
 */
package com.example.flixbdiptv

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.OptIn
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.flixbdiptv.adapters.ChannelAdapter
import com.example.flixbdiptv.models.Channel

class PlayerActivity : AppCompatActivity() {

    /**
     * Custom controls such as back, lock and play/pause live inside this view's controller layout,
     * so they are looked up through playerView rather than the activity.
     */
    private lateinit var playerView: PlayerView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvError: TextView
    private lateinit var rvMoreChannels: RecyclerView
    private lateinit var tvNotice: TextView
    private lateinit var llNotice: View
    /**
     * Null until initializePlayer first runs, and again after onDestroy; every use goes through ?.
     * so clicks and lifecycle calls before or after that do nothing.
     */
    private var player: ExoPlayer? = null
    /**
     * Chosen by toggleFullscreen; back handling, grid visibility and the layout restored on
     * leaving PiP all branch on it.
     */
    private var isFullscreen = false
    /**
     * While true, onResume does not restart playback, so a locked screen that was stopped stays
     * paused on return.
     */
    private var isLocked = false
    private lateinit var audioManager: AudioManager
    private var moreChannelsAdapter: ChannelAdapter? = null
    /**
     * Passed back to MainActivity and used to filter the grid; it is read from the intent once and
     * not changed when another channel is picked.
     */
    private var currentCategory: String? = null
    /**
     * The stream now playing; it is excluded from the grid and checked by the retry in
     * onPlayerError.
     */
    private var currentUrl: String? = null
    private var fromSection: Int = -1 // Section the player was opened from, passed back to MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this window is shown, so a long stream is not cut
        // off by the screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_player)

        // Initialize Views
        playerView = findViewById(R.id.playerView)
        progressBar = findViewById(R.id.progressBar)
        tvError = findViewById(R.id.tvError)
        rvMoreChannels = findViewById(R.id.rvMoreChannels)
        tvNotice = findViewById(R.id.tvNotice)
        llNotice = findViewById(R.id.llNotice)
        // Used by the volume button, which works on the media stream volume for the whole device,
        // not on the player's own volume.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // TextView marquee scrolling only runs while the view is selected.
        tvNotice.isSelected = true 

        setupCustomControls()

        // Get data from Intent
        currentUrl = intent.getStringExtra("VIDEO_URL")
        // A missing name still gives the title bar a label, while a missing URL ends the activity
        // further down.
        val channelName = intent.getStringExtra("CHANNEL_NAME") ?: "Streaming..."
        currentCategory = intent.getStringExtra("CATEGORY")
        fromSection = intent.getIntExtra("FROM_SECTION", -1)

        // Set Title in Toolbar (inside PlayerView)
        val titleTv = playerView.findViewById<TextView>(R.id.tvTitle)
        titleTv?.text = channelName

        // The grid is filled before the URL check, so it is set up even when the activity then
        // finishes at once.
        setupRecyclerView(currentCategory, currentUrl)

        val url = currentUrl
        // Both null and "" count as no stream: a short toast is shown and the activity closes
        // without building a player.
        if (!url.isNullOrEmpty()) {
            initializePlayer(url)
        } else {
            Toast.makeText(this, "Invalid Stream URL", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Each lookup can return null if the controller layout lacks that id, so every listener is
     * attached with ?. and a missing button is skipped.
     */
    private fun setupCustomControls() {
        val btnBack = playerView.findViewById<ImageView>(R.id.btnBack)
        val btnLock = playerView.findViewById<ImageView>(R.id.btnLock)
        val btnAspectRatio = playerView.findViewById<ImageView>(R.id.btnAspectRatio)
        val btnFullscreen = playerView.findViewById<ImageView>(R.id.btn_fullscreen_custom)
        val btnSettings = playerView.findViewById<ImageView>(R.id.btnSettings)
        val ivVolume = playerView.findViewById<ImageView>(R.id.ivVolume)
        val btnPIP = playerView.findViewById<ImageView>(R.id.btnPIP)
        val btnCast = playerView.findViewById<ImageView>(R.id.btnCast)
        val btnPlayPause = playerView.findViewById<ImageButton>(R.id.btnPlayPauseCustom)

        // The icon is not changed here; onIsPlayingChanged swaps it once the player reports the
        // new state.
        btnPlayPause?.setOnClickListener {
            player?.let {
                if (it.isPlaying) it.pause() else it.play()
            }
        }

        btnBack?.setOnClickListener {
            // In fullscreen, back only leaves fullscreen; otherwise it returns to MainActivity,
            // the same rule as onBackPressed.
            if (isFullscreen) toggleFullscreen() else goBackToCategory()
        }

        btnLock?.setOnClickListener {
            isLocked = !isLocked
            // Locking hides every control but this button and the controller; the controller stays
            // in use, so a tap on the video brings this button back to unlock.
            for (id in listOf(R.id.btnBack, R.id.tvTitle, R.id.btnAspectRatio, R.id.btnSettings, R.id.btnCast, R.id.btnPIP,
                    R.id.ivVolume, R.id.btn_fullscreen_custom, R.id.centerControls, R.id.bottomBar)) {
                // INVISIBLE keeps each hidden view's space, so the layout does not shift while
                // locked.
                playerView.findViewById<View>(id)?.visibility = if (isLocked) View.INVISIBLE else View.VISIBLE
            }
            if (isLocked) {
                playerView.hideController()
                Toast.makeText(this, "Controls Locked", Toast.LENGTH_SHORT).show()
            } else {
                playerView.showController()
                Toast.makeText(this, "Controls Unlocked", Toast.LENGTH_SHORT).show()
            }
        }

        btnAspectRatio?.setOnClickListener {
            // Cycles FIT, FILL, ZOOM, FIXED_WIDTH, FIXED_HEIGHT and back to FIT; any other mode,
            // such as one set elsewhere, also restarts at FIT.
            val nextMode = when (playerView.resizeMode) {
                AspectRatioFrameLayout.RESIZE_MODE_FIT -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                AspectRatioFrameLayout.RESIZE_MODE_FILL -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
            playerView.resizeMode = nextMode
            // Both fixed-width and fixed-height modes are labelled "Stretch", so two presses in a
            // row show the same label.
            Toast.makeText(this, "Aspect Ratio: ${when(nextMode) {
                AspectRatioFrameLayout.RESIZE_MODE_FIT -> "Fit"
                AspectRatioFrameLayout.RESIZE_MODE_FILL -> "Fill"
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> "Zoom"
                else -> "Stretch"
            }}", Toast.LENGTH_SHORT).show()
        }

        btnFullscreen?.setOnClickListener { toggleFullscreen() }

        ivVolume?.setOnClickListener {
            // Acts as a mute toggle on the device media volume. For example, with a maximum of 15,
            // unmuting sets 15 / 2 = 7 after integer division. The icon is dimmed to 0.5 alpha
            // while muted.
            val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (current > 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                ivVolume.alpha = 0.5f
            } else {
                val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0)
                ivVolume.alpha = 1.0f
            }
        }

        btnPIP?.setOnClickListener { enterPipMode() }

        btnSettings?.setOnClickListener { showQualityDialog() }

        btnCast?.setOnClickListener {
            try {
                // Opens the system cast settings screen; devices without that screen throw, and
                // the catch shows a toast instead.
                startActivity(Intent(android.provider.Settings.ACTION_CAST_SETTINGS))
                Toast.makeText(this, "Connecting to Cast devices...", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this, "Cast not supported on this device", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Hands the section, category and last URL back so MainActivity can restore where the user
     * was, then finishes so this player is not left in the back stack.
     */
    private fun goBackToCategory() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("FROM_SECTION", fromSection)
        intent.putExtra("START_CATEGORY", currentCategory)
        intent.putExtra("LAST_URL", currentUrl)
        // Reuse an existing MainActivity instead of stacking a new one
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    private fun showQualityDialog() {
        val qualities = arrayOf("Auto", "Low", "Medium", "High")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Video Quality")
        // The index of the tapped item picks a cap in bits per second, for example 1 gives 500
        // kbps. buildUpon keeps every other track setting, and "Auto" lifts the cap to
        // Int.MAX_VALUE.
        builder.setItems(qualities) { _, which ->
            player?.let {
                val parametersBuilder = it.trackSelectionParameters.buildUpon()
                when (which) {
                    0 -> parametersBuilder.setMaxVideoBitrate(Int.MAX_VALUE)
                    1 -> parametersBuilder.setMaxVideoBitrate(500000)
                    2 -> parametersBuilder.setMaxVideoBitrate(1500000)
                    3 -> parametersBuilder.setMaxVideoBitrate(5000000)
                }
                it.trackSelectionParameters = parametersBuilder.build()
                Toast.makeText(this, "Quality set to ${qualities[which]}", Toast.LENGTH_SHORT).show()
            }
        }
        builder.show()
    }

    /**
     * The API 26 path sets an aspect ratio, API 24 and 25 use the plain call, and older devices
     * only get a toast.
     */
    private fun enterPipMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ratio comes from the current video size, or is 16:9 when there is no player or
            // no size yet (still loading, after an error, or audio only), since 0:0 is refused.
            val videoSize = player?.videoSize?.takeIf { it.width > 0 && it.height > 0 }
            val videoWidth = videoSize?.width ?: 16
            val videoHeight = videoSize?.height ?: 9
            // For example, a 1280x720 stream gives 1280:720; with no size known it falls back to
            // 16:9.
            val aspectRatio = Rational(videoWidth, videoHeight)
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .build()
            enterPictureInPictureMode(params)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            enterPictureInPictureMode()
        } else {
            Toast.makeText(this, "PiP not supported on this device", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Flips isFullscreen first, then applies the matching orientation, panel visibility, player
     * size and system bars.
     */
    private fun toggleFullscreen() {
        isFullscreen = !isFullscreen
        if (isFullscreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            llNotice.visibility = View.GONE
            rvMoreChannels.visibility = View.GONE
            val params = playerView.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            // With both top and bottom tied to the parent, MATCH_PARENT makes the player fill the
            // whole screen.
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            playerView.layoutParams = params
            hideSystemUI()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            llNotice.visibility = View.VISIBLE
            rvMoreChannels.visibility = View.VISIBLE
            val params = playerView.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            // The portrait player is 220 dp tall, converted to pixels; at a density of 2.75 that
            // is 605 px. Clearing the bottom constraint lets the notice and grid sit below it.
            params.height = (220 * resources.displayMetrics.density).toInt()
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            playerView.layoutParams = params
            showSystemUI()
        }
    }

    private fun hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
            // Bars swiped into view show briefly and hide again, so fullscreen is kept without
            // further calls.
            window.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    /**
     * Reverses hideSystemUI. Below API 30 it keeps the layout-stable flags but drops the hide
     * flags, so the bars come back.
     */
    private fun showSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(true)
            window.insetsController?.show(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
    }

    private fun setupRecyclerView(category: String?, currentUrl: String?) {
        // The other channels are shown in a grid with three columns.
        rvMoreChannels.layoutManager = GridLayoutManager(this, 3)
        updateMoreChannelsList(category, currentUrl)
    }

    /**
     * Keeps only channels whose category equals the given one, with null matching only null, and
     * whose URL differs from the playing one. If the application is not MyApplication, the list is
     * empty.
     */
    private fun updateMoreChannelsList(category: String?, currentUrl: String?) {
        val allChannels = (application as? MyApplication)?.allChannels.orEmpty()
        val filteredList = allChannels.filter { 
            it.category == category && it.url != currentUrl 
        }
        
        // The adapter is created once; later calls swap its data so the RecyclerView keeps the
        // same adapter and click handler.
        if (moreChannelsAdapter == null) {
            moreChannelsAdapter = ChannelAdapter(filteredList, isGrid = true) { selectedChannel ->
                playNewChannel(selectedChannel)
            }
            rvMoreChannels.adapter = moreChannelsAdapter
        } else {
            moreChannelsAdapter?.updateData(filteredList)
        }
        // In fullscreen the grid stays hidden; an empty list hides it in portrait as well.
        if (!isFullscreen) {
            rvMoreChannels.visibility = if (filteredList.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Switches stream in place: the same player gets the new media item, so its listener, buffer
     * settings and track limits carry over.
     */
    private fun playNewChannel(channel: Channel) {
        player?.stop()
        currentUrl = channel.url
        initializePlayer(channel.url)
        val titleTv = playerView.findViewById<TextView>(R.id.tvTitle)
        titleTv?.text = channel.name
        updateMoreChannelsList(channel.category, channel.url)
    }

    @OptIn(UnstableApi::class)
    private fun initializePlayer(url: String) {
        // The player and its listener are built only once; each later call only replaces the media
        // item.
        if (player == null) {
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent("Mozilla/5.0")
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(15000)
                .setReadTimeoutMs(15000)
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(30000, 60000, 1500, 2000).build()
            val newPlayer = ExoPlayer.Builder(this)
                .setMediaSourceFactory(DefaultMediaSourceFactory(this).setDataSourceFactory(httpDataSourceFactory))
                .setLoadControl(loadControl).build()
            playerView.player = newPlayer
            newPlayer.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    val btnPlayPause = playerView.findViewById<ImageButton>(R.id.btnPlayPauseCustom)
                    if (isPlaying) {
                        btnPlayPause?.setImageResource(R.drawable.ic_pause)
                    } else {
                        btnPlayPause?.setImageResource(R.drawable.ic_play)
                    }
                }

                override fun onPlaybackStateChanged(state: Int) {
                    // The spinner shows only in BUFFERING and is hidden in IDLE, READY and ENDED.
                    progressBar.visibility = if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                    if (state == Player.STATE_READY || state == Player.STATE_BUFFERING) {
                        tvError.visibility = View.GONE
                    }
                }
                // The error text stays visible until a later READY or BUFFERING state hides it
                // again.
                override fun onPlayerError(error: PlaybackException) {
                    tvError.visibility = View.VISIBLE
                    // Retry the stream after a short delay
                    Handler(Looper.getMainLooper()).postDelayed({
                        // After 5 seconds the same media item is prepared and played again, unless
                        // the activity is finishing; a new error posts another retry.
                        if (!isFinishing && currentUrl != null) { player?.prepare(); player?.play() }
                    }, 5000)
                }
            })
            player = newPlayer
        }
        // Every URL is treated as HLS whatever its extension, so the HLS media source is always
        // used.
        val mediaItem = MediaItem.Builder().setUri(url).setMimeType(MimeTypes.APPLICATION_M3U8).build()
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = true
    }

    /**
     * Pressing home while a stream is playing moves it into picture-in-picture; a paused player is
     * left as is.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (player?.isPlaying == true) enterPipMode()
        }
    }

    /**
     * The PiP window shows only the video, filling it with FILL. On return the layout matching
     * isFullscreen is restored and the mode goes back to FIT, discarding any aspect mode chosen
     * earlier.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        val params = playerView.layoutParams as ConstraintLayout.LayoutParams
        if (isInPictureInPictureMode) {
            playerView.hideController()
            llNotice.visibility = View.GONE
            rvMoreChannels.visibility = View.GONE
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        } else {
            playerView.showController()
            if (!isFullscreen) {
                llNotice.visibility = View.VISIBLE
                rvMoreChannels.visibility = View.VISIBLE
                params.height = (220 * resources.displayMetrics.density).toInt()
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            } else {
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
            // Leaving PiP while the activity is below STARTED means the PiP window was dismissed
            // rather than expanded, so playback is paused.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) player?.pause()
        }
        playerView.layoutParams = params
    }

    /**
     * Same rule as the back button in the controls, so the system back gesture leaves fullscreen
     * before leaving the screen.
     */
    override fun onBackPressed() {
        if (isFullscreen) toggleFullscreen() else goBackToCategory()
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // During PiP the activity is paused but still visible, so playback goes on; otherwise
            // it pauses.
            if (!isInPictureInPictureMode) {
                player?.pause()
            }
        } else {
            player?.pause()
        }
    }

    override fun onStop() {
        super.onStop()
        player?.pause()
        // Clearing playWhenReady as well keeps a buffering stream from starting on its own while
        // the activity is not visible.
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // Resumes after onPause or onStop, but not while controls are locked.
        if (!isLocked) player?.play()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released and set to null, so later ?. calls, such as the delayed retry,
        // find no player and do nothing.
        player?.release()
        player = null
    }
}
