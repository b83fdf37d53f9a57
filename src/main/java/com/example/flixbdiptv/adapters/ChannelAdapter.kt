/*
 * Shows Channel items in a RecyclerView as either grid cards or list cards, picked by a
 * constructor flag. Every position gets the same view type, so onCreateViewHolder inflates one
 * layout kind and onBindViewHolder hands each channel to the matching holder's bind. Both holders
 * load the logo with Glide, falling back to a default drawable, send taps to the onItemClick
 * callback and send long presses to MainActivity.toggleFavorite when the row's context is that
 * activity. updateData swaps in a whole new list and redraws every row.
 */
package com.example.flixbdiptv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.flixbdiptv.MainActivity
import com.example.flixbdiptv.R
import com.example.flixbdiptv.models.Channel

/**
 * isGrid cannot change after construction, so switching between grid and list needs a new adapter.
 */
class ChannelAdapter(
    private var channels: List<Channel>,
    private val isGrid: Boolean = true,
    private val onItemClick: (Channel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_GRID = 0
        private const val TYPE_LIST = 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (isGrid) TYPE_GRID else TYPE_LIST
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_GRID) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grid_card, parent, false)
            GridViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_match_card, parent, false)
            ListViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position is below getItemCount, which reads the same current channels list.
        val channel = channels[position]
        if (holder is GridViewHolder) {
            holder.bind(channel)
        } else if (holder is ListViewHolder) {
            holder.bind(channel, position)
        }
    }

    override fun getItemCount(): Int = channels.size

    fun updateData(newChannels: List<Channel>) {
        channels = newChannels
        // Without an old list to compare against, every visible row is rebound, with no per-item
        // animation.
        notifyDataSetChanged()
    }

    inner class GridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The lookups are nullable, so a layout without these ids still binds and simply skips the
         * missing views.
         */
        private val ivLogo: ImageView? = view.findViewById(R.id.ivLogo)
        private val tvTitle: TextView? = view.findViewById(R.id.tvTitle)

        fun bind(channel: Channel) {
            tvTitle?.text = channel.name
            tvTitle?.isSelected = true // 🚀 স্ক্রলিং ইফেক্ট (মার্কি) নিশ্চিত করা হয়েছে

            ivLogo?.let { img ->
                // 🚀 ছবি ফুল ফ্রেমে দেখানোর জন্য
                img.scaleType = ImageView.ScaleType.FIT_CENTER

                // A null or empty logo becomes the drawable resource id, so Glide loads an Int
                // resource. Otherwise it loads the logo string, and a string that fails to load
                // shows the same drawable through error.
                val finalLogo = if (channel.logo.isNullOrEmpty()) R.drawable.ic_default_logo else channel.logo

                Glide.with(itemView.context)
                    .load(finalLogo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_logo)
                    .error(R.drawable.ic_default_logo)
                    .into(img)
            }

            // Listeners are set on every bind because holders are recycled, and each bind replaces
            // the earlier listener. That way a reused row never fires for the channel it showed
            // before.
            itemView.setOnClickListener { onItemClick(channel) }
            itemView.setOnLongClickListener {
                (itemView.context as? MainActivity)?.toggleFavorite(channel)
                // Returning true consumes the long press even when the context is not MainActivity
                // and nothing is toggled.
                true
            }
        }
    }

    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTeam1: TextView? = view.findViewById(R.id.tvTeam1)
        private val tvLeagueName: TextView? = view.findViewById(R.id.tvLeagueName)
        private val ivTeam1: ImageView? = view.findViewById(R.id.ivTeam1)

        private val tvLiveIcon: TextView? = view.findViewById(R.id.tvLiveIcon)
        private val tvLiveText: TextView? = view.findViewById(R.id.tvLiveText)
        private val tvTimer: TextView? = view.findViewById(R.id.tvTimer)
        private val ivWatchIcon: ImageView? = view.findViewById(R.id.ivWatchIcon)

        fun bind(channel: Channel, position: Int) {
            tvTeam1?.text = channel.name
            tvTeam1?.isSelected = true
            // The channel's category fills the league-name slot of the list card.
            tvLeagueName?.text = channel.category

            ivTeam1?.let { iv ->
                // 🚀 ছবি ফুল ফ্রেমে দেখানোর জন্য
                iv.scaleType = ImageView.ScaleType.FIT_CENTER

                val finalLogo = if (channel.logo.isNullOrEmpty()) R.drawable.ic_default_logo else channel.logo

                Glide.with(itemView.context)
                    .load(finalLogo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_logo)
                    .error(R.drawable.ic_default_logo)
                    .into(iv)
            }

            // 🚀 লাইভ আইকন, লেখা ও টাইমার লুকিয়ে ফেলা হয়েছে (GONE)
            tvLiveIcon?.visibility = View.GONE
            // These are hidden on every bind, so a recycled card never shows them.
            tvLiveText?.visibility = View.GONE
            tvTimer?.visibility = View.GONE

            // 🚀 ivWatchIcon-এ ব্লিংক এনিমেশন
            val pulseAnim = AnimationUtils.loadAnimation(itemView.context, R.anim.blink)
            // The blink restarts each time a row is bound, including rebinds of recycled rows.
            ivWatchIcon?.startAnimation(pulseAnim)

            itemView.setOnClickListener { onItemClick(channel) }
            itemView.setOnLongClickListener {
                (itemView.context as? MainActivity)?.toggleFavorite(channel)
                true
            }
        }
    }
}
