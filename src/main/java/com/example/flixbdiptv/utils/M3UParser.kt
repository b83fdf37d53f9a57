package com.example.flixbdiptv.utils

import com.example.flixbdiptv.models.Channel

object M3UParser {

    fun parse(content: String): List<Channel> {
        val channels = mutableListOf<Channel>()
        val lines = content.lines()

        // Temporary variables to hold data for the current channel
        var name = ""
        var logo = ""
        var category = "General"
        var categoryLogo = ""

        // Pre-compile the attribute regex patterns; a value ends at the quote that opened it
        val logoRegex = Regex("tvg-logo\\s*=\\s*([\"'])(.*?)\\1", RegexOption.IGNORE_CASE)
        val groupRegex = Regex("group-title\\s*=\\s*([\"'])(.*?)\\1", RegexOption.IGNORE_CASE)
        val groupLogoRegex = Regex("group-logo\\s*=\\s*([\"'])(.*?)\\1", RegexOption.IGNORE_CASE)

        // Only lines starting with "http", including "https", become channels; any other tag is
        // ignored.
        for (line in lines) {
            val l = line.trim()
            // Blank lines are skipped, and content without any URL lines yields an empty list.
            if (l.isEmpty()) continue

            // Case 1: EXTINF line (Channel Details)
            if (l.startsWith("#EXTINF", ignoreCase = true)) {
                // Reset variables for the new entry
                name = ""
                logo = ""
                category = "General"
                categoryLogo = ""

                // 1. Extract Logo
                logoRegex.find(l)?.let { logo = it.groupValues[2] }

                // 2. Extract Category (group-title)
                groupRegex.find(l)?.let { category = it.groupValues[2] }

                // 3. Extract Category Logo (group-logo)
                groupLogoRegex.find(l)?.let { categoryLogo = it.groupValues[2] }

                // 4. Channel Name (Comma ke baad ka text)
                if (l.contains(",")) {
                    // The last comma wins, so "#EXTINF:-1,News, HD" gives the name "HD".
                    name = l.substringAfterLast(",").trim()
                }

            }
            // Case 2: EXTGRP Line (Sometimes category is here instead of in EXTINF)
            else if (l.startsWith("#EXTGRP:", ignoreCase = true)) {
                // This value survives only if it comes after the #EXTINF line, because #EXTINF
                // resets category.
                category = l.substringAfter(":").trim()
            }
            // Case 3: URL Line (Jab link mil jaye)
            else if (l.startsWith("http", ignoreCase = true)) {
                // Create the final channel object
                channels.add(
                    Channel(
                        name = name.ifEmpty { "Channel ${channels.size + 1}" },
                        logo = logo,
                        url = l,
                        category = category,
                        categoryLogo = categoryLogo,
                    )
                )
                // Reset name/logo for next channel to avoid accidental reuse
                name = ""
                // Category is not cleared here, so a later URL with no #EXTINF line of its own
                // reuses the previous category.
                logo = ""
                categoryLogo = ""
            }
        }
        return channels
    }
}
