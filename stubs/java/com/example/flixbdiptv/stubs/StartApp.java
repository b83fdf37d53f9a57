// The start, with Robolectric as the device's stand-in: it serves the stand-in playlist host, runs
// the app's launcher activity (SplashActivity) as the launcher would, follows it to the MainActivity
// it opens and prints what that screen shows. README: mvn -q test -Dtest=StartApp
package com.example.flixbdiptv.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.flixbdiptv.MainActivity;
import com.example.flixbdiptv.R;
import com.example.flixbdiptv.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PlaylistHost.start();
        MainActivity main = launch().get();
        settle(1000);
        System.out.println(describe(main));
    }

    /** Starts SplashActivity as the launcher does and returns the MainActivity it opens. */
    public static ActivityController<MainActivity> launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity(), 20_000);
        if (next == null) throw new AssertionError("the splash opened no activity");
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** Runs the main looper while background work goes on, until get() answers or ms pass. */
    public static <T> T await(Supplier<T> get, long ms) {
        long end = System.currentTimeMillis() + ms;
        T value;
        while ((value = get.get()) == null && System.currentTimeMillis() < end) {
            settle(20);
        }
        return value;
    }

    /**
     * Lets background threads work for ms, running what they post to the main looper; the device's
     * clock moves on with real time, so delayed work (a player's, say) comes due.
     */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toolbar title, the selected tab and the visible rows of the open list. */
    public static String describe(MainActivity main) {
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigation);
        StringBuilder out = new StringBuilder();
        out.append("Title: ").append(((TextView) main.findViewById(R.id.tvToolbarTitle)).getText()).append('\n');
        out.append("Tab:   ").append(nav.getMenu().findItem(nav.getSelectedItemId()).getTitle()).append('\n');
        RecyclerView list = visibleList(main.findViewById(R.id.main_container));
        if (list != null) {
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(i), texts);
                out.append("  - ").append(String.join(" | ", texts)).append('\n');
            }
        }
        return out.toString();
    }

    private static RecyclerView visibleList(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = visibleList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), into);
        }
    }
}
