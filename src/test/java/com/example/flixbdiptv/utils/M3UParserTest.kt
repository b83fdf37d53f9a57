/*
 * Checks M3UParser.parse on small inline playlists: which #EXTINF attributes are read, where the
 * name comes from, when #EXTGRP sets a category, how nameless entries are numbered and which lines
 * become channels.
 */
package com.example.flixbdiptv.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class M3UParserTest {

    @Test
    fun readsAttributesAndTheNameAfterTheLastComma() {
        val channels = M3UParser.parse(
            """
            #EXTM3U
            #EXTINF:-1 tvg-logo="http://h/a.png" group-title="News" group-logo='http://h/g.png',BBC, World
            http://h/1.m3u8
            """.trimIndent()
        )
        assertEquals(1, channels.size)
        val c = channels[0]
        // The name is "World", not "BBC, World": only the text after the last comma counts.
        assertEquals("World", c.name)
        assertEquals("http://h/a.png", c.logo)
        assertEquals("News", c.category)
        // Attribute values in single quotes are read too.
        assertEquals("http://h/g.png", c.categoryLogo)
        assertEquals("http://h/1.m3u8", c.url)
    }

    @Test
    fun extgrpCountsOnlyAfterExtinf() {
        val channels = M3UParser.parse(
            """
            #EXTGRP:Lost
            #EXTINF:-1,First
            https://h/1
            #EXTINF:-1,Second
            #EXTGRP:Kept
            https://h/2
            """.trimIndent()
        )
        // The #EXTGRP before any #EXTINF is dropped, so First keeps the default "General"; one
        // placed between #EXTINF and its URL applies.
        assertEquals(listOf("General", "Kept"), channels.map { it.category })
    }

    @Test
    fun namelessChannelsAreNumberedAndOtherLinesIgnored() {
        val channels = M3UParser.parse(
            """
            #EXTM3U
            #EXTINF:-1 group-title="Movies",
            http://h/1

            #EXTVLCOPT:http-user-agent=x
            rtmp://h/not-http
            HTTP://h/2
            """.trimIndent()
        )
        assertEquals(listOf("Channel 1", "Channel 2"), channels.map { it.name })
        // Category stays for a URL without its own #EXTINF; logo does not.
        assertEquals(listOf("Movies", "Movies"), channels.map { it.category })
        // The blank, #EXTVLCOPT and rtmp lines give no channel, while the upper-case HTTP scheme
        // is still taken as a stream URL.
        assertEquals(listOf("http://h/1", "HTTP://h/2"), channels.map { it.url })
    }
}
