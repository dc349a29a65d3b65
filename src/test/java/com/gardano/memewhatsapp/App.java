package com.gardano.memewhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gardano.memewhatsapp.activities.FragmentTabsPager;
import com.gardano.memewhatsapp.activities.MemeDialogActivity;
import com.gardano.memewhatsapp.beans.MemeBean;
import com.gardano.memewhatsapp.util.CacheObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import memesite.MemeSite;

/**
 * Starts the app as Android does, against the stand-in meme site, and lets its background work
 * finish.
 */
public final class App {

    private App() {
    }

    public static FragmentTabsPager start() throws Exception {
        MemeSite.start();
        CacheObject.clearMemory();
        // setup() takes the activity through create, start and resume, so both tab fragments have
        // views.
        FragmentTabsPager activity = Robolectric.buildActivity(FragmentTabsPager.class).setup().get();
        settle();
        return activity;
    }

    /** Waits for the AsyncTasks queued so far, then runs what they posted to the main thread. */
    public static void settle() throws Exception {
        // Two rounds are run because code run on the main thread in the first round may queue more
        // tasks. Deeper chains are not waited for.
        for (int round = 0; round < 2; round++) {
            FutureTask<Void> done = new FutureTask<Void>(() -> null);
            // The serial executor runs tasks in order, so this marker ends only after every task
            // queued before it.
            AsyncTask.SERIAL_EXECUTOR.execute(done);
            // After 20 seconds this throws TimeoutException instead of hanging the test.
            done.get(20, TimeUnit.SECONDS);
            // This runs what the tasks posted, such as their onPostExecute.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps a meme of a tab's grid and returns the intent that starts its dialog. */
    public static Intent openMeme(FragmentTabsPager activity, int tab, int position) {
        ((GridView) tab(activity, tab).findViewById(R.id.gridview)).performItemClick(null, position, position);
        Intent started;
        // This skips other started activities, such as the rate prompt from the start. If no
        // dialog was started, started becomes null and this throws.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(MemeDialogActivity.class.getName()));
        return started;
    }

    /** The names in a tab's grid. */
    public static List<String> names(View tab) {
        ListAdapter grid = ((GridView) tab.findViewById(R.id.gridview)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((MemeBean) grid.getItem(i)).getName());
        }
        return names;
    }

    /** The memes tab's page bar as text: "[n]" for a button, "n" for the current page. */
    public static String pageBar(View memes) {
        ViewGroup pages = (ViewGroup) memes.findViewById(R.id.pages);
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < pages.getChildCount(); i++) {
            TextView page = (TextView) pages.getChildAt(i);
            // Only page buttons are clickable; the current page is not.
            bar.append(page.isClickable() ? "[" + page.getText() + "]" : page.getText()).append(' ');
        }
        return bar.toString().trim();
    }

    /** The view of a tab's fragment: 0 memes, 1 favourites. */
    public static View tab(FragmentTabsPager activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return fragment.getView();
    }
}
