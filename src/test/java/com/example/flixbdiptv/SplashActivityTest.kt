package com.example.flixbdiptv

import org.robolectric.RuntimeEnvironment
import com.example.flixbdiptv.stubs.PlaylistHost
import com.example.flixbdiptv.stubs.StartApp
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    @Before
    fun startHost() {
        PlaylistHost.start()
    }

    @After
    fun restartHost() {
        // Brings the host back after a test that stopped it, and undoes any playlist.url override.
        PlaylistHost.start()
    }

    private fun runSplash(): Pair<SplashActivity, Long> {
        val started = System.currentTimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // On timeout await returns null, and the next line then fails the test.
        val next = StartApp.await({ shadowOf(splash).nextStartedActivity }, 20_000)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        return splash to System.currentTimeMillis() - started
    }

    @Test
    fun downloadsCachesAndParsesThenOpensMain() {
        val (splash, took) = runSplash()
        val cached = File(splash.filesDir, "playlist_cache.m3u").readText()
        assertEquals(File("stubs/www/Live-tv.m3u").readText(), cached)
        assertEquals(9, app.allChannels.size)
        assertTrue("splash shown at least 1.5 s, was $took ms", took >= 1500)
    }

    @Test
    fun hostDownOrAnErrorStatusFallsBackToTheCache() {
        val cache = File(app.filesDir, "playlist_cache.m3u")
        val cached = "#EXTINF:-1,Cached One\nhttp://h/1\n"
        // An error status comes with a page of its own, which must not replace the cache.
        for (fail in listOf({ System.setProperty("playlist.url", "http://127.0.0.1:8765/missing.m3u") }, PlaylistHost::stop)) {
            fail()
            cache.writeText(cached)
            runSplash()
            assertEquals(listOf("Cached One"), app.allChannels.map { it.name })
            // An unchanged file shows that the failed download did not overwrite it.
            assertEquals(cached, cache.readText())
        }
    }
}
