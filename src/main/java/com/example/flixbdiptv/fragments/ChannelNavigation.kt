package com.example.flixbdiptv.fragments

import android.content.Intent
import androidx.fragment.app.Fragment
import com.example.flixbdiptv.MainActivity
import com.example.flixbdiptv.PlayerActivity
import com.example.flixbdiptv.models.Channel

/**
 * The main screen's current channel list, empty when the fragment is not in MainActivity.
 */
fun Fragment.mainChannels(): List<Channel> = (activity as? MainActivity)?.allChannels.orEmpty()

/**
 * Opens the player with the extras PlayerActivity reads. section is the R.id.nav_* tab the channel
 * was picked in; -1 (no tab) brings the user back to the channel's category.
 */
fun Fragment.openPlayer(channel: Channel, section: Int = -1) {
    val intent = Intent(requireContext(), PlayerActivity::class.java)
    intent.putExtra("VIDEO_URL", channel.url)
    intent.putExtra("CHANNEL_NAME", channel.name)
    intent.putExtra("CATEGORY", channel.category)
    intent.putExtra("FROM_SECTION", section)
    startActivity(intent)
}
