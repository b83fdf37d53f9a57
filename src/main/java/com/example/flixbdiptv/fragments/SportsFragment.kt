/*
 * Lists the main screen's sports channels in a three-column grid, taking each channel whose
 * category contains "sport" in any case. newInstance stores the URL of the channel the user came
 * back from, and onViewCreated scrolls the grid to it once. After that, refreshData puts a freshly
 * filtered list into the adapter kept from onViewCreated.
 */
package com.example.flixbdiptv.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.flixbdiptv.R
import com.example.flixbdiptv.adapters.ChannelAdapter

/**
 * A three-column grid of the channels whose category names a sport, e.g. "Sports".
 */
class SportsFragment : Fragment(R.layout.fragment_sports) {

    private var adapter: ChannelAdapter? = null

    companion object {
        /**
         * lastUrl is the channel the user came back from; the grid opens scrolled to it.
         */
        fun newInstance(lastUrl: String?) = SportsFragment().apply {
            arguments = Bundle().apply { putString("LAST_URL", lastUrl) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvSportsGrid = view.findViewById<RecyclerView>(R.id.rvSportsGrid)
        rvSportsGrid.layoutManager = GridLayoutManager(requireContext(), 3)
        val channels = sportsChannels()
        // Taps pass nav_sports, so returning from the player reopens this tab.
        adapter = ChannelAdapter(channels) { openPlayer(it, R.id.nav_sports) }
        rvSportsGrid.adapter = adapter
        val lastUrl = arguments?.getString("LAST_URL")
        val lastIndex = channels.indexOfFirst { it.url == lastUrl }
        // When lastUrl matches no sports channel, indexOfFirst gives -1 and the grid stays at its
        // start.
        if (lastIndex >= 0) rvSportsGrid.scrollToPosition(lastIndex)
    }

    fun refreshData() {
        adapter?.updateData(sportsChannels())
    }

    private fun sportsChannels() = mainChannels().filter { it.category.contains("sport", ignoreCase = true) }
}
