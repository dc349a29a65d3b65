package com.gardano.memewhatsapp;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn test -Dtest=StartApp): starts the launcher activity and prints what the
 * memes tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This runs as a test so that Robolectric supplies Android. Its output is the console
        // text.
        View memes = App.tab(App.start(), 0);
        System.out.println("== memes tab: " + App.names(memes));
        System.out.println("== page bar: " + App.pageBar(memes) + "   ([n] is a page button)");
    }
}
