package com.example.flixbdiptv

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.flixbdiptv.utils.M3UParser
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class SplashActivity : AppCompatActivity() {

    private val CACHE_FILE_NAME = "playlist_cache.m3u"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        startAnimations()

        // 🚀 ডেটা লোড করে তারপর মেইন স্ক্রিনে যাওয়া
        fetchDataAndGoFast()
    }

    /**
     * Runs on the IO dispatcher because execute() blocks until the playlist arrives or a 5-second
     * timeout ends.
     */
    private fun fetchDataAndGoFast() {
        // Tied to this activity, so a splash closed or destroyed early opens no main screen.
        lifecycleScope.launch(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()

            try {
                // সুপার ফাস্ট টাইমআউট (৫ সেকেন্ড)
                val client = OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .build()

                val request = Request.Builder()
                    .url(MyApplication.playlistUrl())
                    .build()

                val response = client.newCall(request).execute()
                // An error status is a failure too: its page neither replaces the cache nor is parsed.
                if (!response.isSuccessful) { response.close(); throw IOException("HTTP ${response.code}") }
                val m3uContent = response.body?.string() ?: ""

                // An empty body leaves the channel list as it was. The cache is written before
                // parsing, so if parsing throws, the catch parses the same new content again from
                // the file.
                if (m3uContent.isNotEmpty()) {
                    // ১. ডেটা ক্যাশ ফাইলে সেভ করা হচ্ছে
                    File(filesDir, CACHE_FILE_NAME).writeText(m3uContent)

                    // ২. পার্স করে অ্যাপে চ্যানেল লিস্ট সেট করা
                    val newParsedList = M3UParser.parse(m3uContent)
                    (application as? MyApplication)?.allChannels = newParsedList
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, including a timeout, falls back to the last saved playlist, and
                // navigation still follows.
                loadCachedData()
            }

            // ৩. স্প্ল্যাশ স্ক্রিন অন্তত ১.৫ সেকেন্ড (1500ms) দেখানো হবে
            // For example, a 400 ms load waits another 1100 ms. A load of 1500 ms or more moves on
            // with no wait.
            val timeTaken = System.currentTimeMillis() - startTime
            if (timeTaken < 1500) {
                delay(1500 - timeTaken)
            }

            // ৪. মেইন থ্রেডে মেইন স্ক্রিনে যাওয়া
            withContext(Dispatchers.Main) {
                navigateToMain()
            }
        }
    }

    /**
     * A missing or empty file sets nothing, and errors are swallowed so the caller always reaches
     * navigation.
     */
    private fun loadCachedData() {
        try {
            val cacheFile = File(filesDir, CACHE_FILE_NAME)
            if (cacheFile.exists()) {
                val cachedContent = cacheFile.readText()
                if (cachedContent.isNotEmpty()) {
                    val parsedList = M3UParser.parse(cachedContent)
                    (application as? MyApplication)?.allChannels = parsedList
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    private fun startAnimations() {
        val bars = listOf(
            findViewById<View>(R.id.bar1), findViewById<View>(R.id.bar2), findViewById<View>(R.id.bar3),
            findViewById<View>(R.id.bar4), findViewById<View>(R.id.bar5)
        )
        // Start delays go 0, 100, 200, 300 and 400 ms in list order. A missing bar is skipped
        // without shifting the others.
        bars.forEach { bar -> if (bar != null) animateBar(bar, bars.indexOf(bar) * 100L) }
    }

    private fun animateBar(view: View, delay: Long) {
        // Each 800 ms cycle goes 0.4 → 1.2 → 0.4. With REVERSE on these symmetric values, every
        // repeat looks the same.
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.4f, 1.2f, 0.4f))
        animator.duration = 800
        animator.startDelay = delay
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.start()
    }
}
