/*
 * Immutable record of one channel's name, logo, stream URL and category.
 */
package com.example.flixbdiptv.models

/**
 * When omitted, addedDate is set to the creation time in epoch milliseconds.
 */
data class Channel(
    val name: String,
    val logo: String,
    val url: String,
    val category: String,
    val categoryLogo: String? = null,
    val addedDate: Long = System.currentTimeMillis()
)
