package com.example.flixbdiptv.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.flixbdiptv.R
import com.example.flixbdiptv.adapters.ChannelAdapter

/**
 * Match cards of the channels whose category names a live event, e.g. "Live Events".
 */
class LiveEventsFragment : Fragment(R.layout.fragment_live_events) {

    private var adapter: ChannelAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvMatches = view.findViewById<RecyclerView>(R.id.rvMatches)
        rvMatches.layoutManager = LinearLayoutManager(requireContext())
        adapter = ChannelAdapter(liveChannels(), isGrid = false) { openPlayer(it, R.id.nav_live) }
        rvMatches.adapter = adapter
    }

    /**
     * Shows the activity's current list; before the view exists there is nothing to update.
     */
    fun updateUI() {
        adapter?.updateData(liveChannels())
    }

    private fun liveChannels() = mainChannels().filter { it.category.contains("live", ignoreCase = true) }
}
