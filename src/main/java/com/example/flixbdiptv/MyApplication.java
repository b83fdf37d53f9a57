package com.example.flixbdiptv;

import android.app.Application;

import com.example.flixbdiptv.models.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parsed playlist for the whole app: SplashActivity fills it, MainActivity and
 * PlayerActivity read and replace it.
 */
public class MyApplication extends Application {
    private List<Channel> allChannels = new ArrayList<>();

    /**
     * The playlist's address. The system property playlist.url points it elsewhere, for example at
     * the stand-in host in stubs/.
     */
    public static String playlistUrl() {
        return System.getProperty("playlist.url", "https://playlist-host.example/Live-tv.m3u");
    }

    public List<Channel> getAllChannels() {
        return allChannels;
    }

    public void setAllChannels(List<Channel> allChannels) {
        this.allChannels = allChannels;
    }
}
