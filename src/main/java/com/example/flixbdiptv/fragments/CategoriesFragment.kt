/*
 * Shows the main screen's channels either as a grid of categories or as one category's channels,
 * inside one layout, by switching the visibility of two RecyclerViews and a header. The open
 * category is held in openCategory: isShowingChannels reads it, onSaveInstanceState stores it and
 * onViewCreated restores it, while the newInstance arguments choose the first view on a fresh
 * start. Both lists are rebuilt from mainChannels() each time they are shown, so refreshData only
 * has to redraw whichever list is open. A tap on a category row calls showChannels, and the
 * header's back button or onBackPressed calls showCategories.
 */
package com.example.flixbdiptv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.flixbdiptv.R
import com.example.flixbdiptv.adapters.ChannelAdapter

/**
 * A grid of the playlist's categories; a tap shows that category's channels under a header with a
 * back button.
 */
class CategoriesFragment : Fragment(R.layout.fragment_categories) {

    /**
     * True while a category's channels are shown instead of the category grid.
     */
    val isShowingChannels get() = openCategory != null
    /**
     * Null means the category grid is showing. Only showCategories and showChannels set it.
     */
    private var openCategory: String? = null
    /**
     * The views stay null until onViewCreated, so refreshData and the adapter reach them through
     * safe calls.
     */
    private var rvCategories: RecyclerView? = null
    private var rvChannels: RecyclerView? = null
    private var categoryHeader: View? = null

    companion object {
        /**
         * Opens straight into category, scrolled to the channel with lastUrl.
         */
        fun newInstance(category: String, lastUrl: String?) = CategoriesFragment().apply {
            arguments = Bundle().apply {
                putString("START_CATEGORY", category)
                putString("LAST_URL", lastUrl)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvCategories = view.findViewById<RecyclerView>(R.id.rvCategories).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
        }
        rvChannels = view.findViewById<RecyclerView>(R.id.rvChannels).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
        }
        categoryHeader = view.findViewById(R.id.categoryHeader)
        // The header's back button takes the same path as onBackPressed, so both lead back to the
        // grid.
        view.findViewById<View>(R.id.btnBackToCategories).setOnClickListener { onBackPressed() }

        // After a recreation the saved state tells what was open: a category, or the grid.
        val startCategory = if (savedInstanceState != null) {
            savedInstanceState.getString("OPEN_CATEGORY")
        } else {
            arguments?.getString("START_CATEGORY")
        }
        // A null category means the grid. That happens when the grid was open when state was
        // saved, or when the fragment was made without START_CATEGORY.
        if (startCategory != null) {
            // LAST_URL is read from the arguments even after recreation. If the restored category
            // has no channel with that URL, indexOfFirst gives -1 and the list does not scroll.
            showChannels(startCategory, arguments?.getString("LAST_URL"))
        } else {
            showCategories()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes null while the grid is open, and onViewCreated reads that back as a request to
        // show the grid.
        outState.putString("OPEN_CATEGORY", openCategory)
    }

    /**
     * Rebuilds whichever list is open from the activity's current channels.
     */
    fun refreshData() {
        val category = openCategory
        // With no view there are no lists to rebuild, so the call does nothing and the next
        // onViewCreated sets up its own start view.
        if (view == null) return
        // A rebuilt category passes no lastUrl, so no scroll is requested.
        if (category != null) showChannels(category, null) else showCategories()
    }

    /**
     * Returns from a category's channels to the category grid.
     */
    fun onBackPressed() {
        showCategories()
    }

    private fun showCategories() {
        // Cleared first, so isShowingChannels reports false from here on.
        openCategory = null
        // Categories in playlist order; a category's logo is the first group-logo any of its
        // channels gives.
        val categories = mainChannels().groupBy { it.category }
            .map { (name, channels) -> name to channels.firstOrNull { !it.categoryLogo.isNullOrEmpty() }?.categoryLogo }
        // Example: if two News channels exist and only the second has a group-logo, the News entry
        // takes that logo. If neither has one, the logo is null and the adapter loads the default
        // drawable.
        rvCategories?.adapter = CategoryAdapter(categories)
        rvCategories?.visibility = View.VISIBLE
        categoryHeader?.visibility = View.GONE
        rvChannels?.visibility = View.GONE
    }

    private fun showChannels(category: String, lastUrl: String?) {
        openCategory = category
        // The category name must match exactly, case included, so a name with no channels shows an
        // empty list under its header.
        val channels = mainChannels().filter { it.category == category }
        categoryHeader?.findViewById<TextView>(R.id.tvCategoryName)?.text = category
        // Taps pass nav_categories, so the player's return intent reopens this tab.
        rvChannels?.adapter = ChannelAdapter(channels) { openPlayer(it, R.id.nav_categories) }
        val lastIndex = channels.indexOfFirst { it.url == lastUrl }
        // A lastUrl that matches no channel in this category gives -1, and the list stays at its
        // start.
        if (lastIndex >= 0) rvChannels?.scrollToPosition(lastIndex)
        rvCategories?.visibility = View.GONE
        categoryHeader?.visibility = View.VISIBLE
        rvChannels?.visibility = View.VISIBLE
    }

    /**
     * Holds category names paired with optional logo URLs, in the order showCategories built them.
     * It is an inner class so its click handler can call showChannels.
     */
    private inner class CategoryAdapter(private val categories: List<Pair<String, String?>>) :
        RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivCategoryLogo: ImageView = view.findViewById(R.id.ivCategoryLogo)
            val tvCategoryName: TextView = view.findViewById(R.id.tvCategoryName)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        )

        override fun getItemCount() = categories.size

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val (name, logo) = categories[position]
            holder.tvCategoryName.text = name
            // A null or empty logo loads the default drawable directly. The placeholder and error
            // drawables cover a logo URL that is still loading or that fails.
            Glide.with(holder.itemView.context)
                .load(if (logo.isNullOrEmpty()) R.drawable.ic_default_logo else logo)
                .placeholder(R.drawable.ic_default_logo)
                .error(R.drawable.ic_default_logo)
                .into(holder.ivCategoryLogo)
            // Opens the category with no scroll target.
            holder.itemView.setOnClickListener { showChannels(name, null) }
        }
    }
}
