package com.example.flixbdiptv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.flixbdiptv.adapters.ChannelAdapter
import com.example.flixbdiptv.models.Channel

/**
 * Grid cards of a given list: the favourites, or search results. It has no layout of its own, so
 * the grid is built in code. Channel is not Parcelable, so the arguments keep the channels' URLs and
 * a recreated fragment takes those channels from the activity's current list.
 */
class FavoritesFragment : Fragment() {

    private var channels: List<Channel> = emptyList()
    private var adapter: ChannelAdapter? = null

    companion object {
        fun newInstance(list: List<Channel>) = FavoritesFragment().apply {
            arguments = Bundle()
            refreshData(list)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState != null) {
            val urls = arguments?.getStringArrayList("CHANNEL_URLS").orEmpty()
            channels = mainChannels().filter { it.url in urls }
        }
        adapter = ChannelAdapter(channels) { openPlayer(it) }
        return RecyclerView(requireContext()).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@FavoritesFragment.adapter
        }
    }

    fun refreshData(list: List<Channel>) {
        channels = list
        arguments?.putStringArrayList("CHANNEL_URLS", ArrayList(list.map { it.url }))
        adapter?.updateData(list)
    }
}
