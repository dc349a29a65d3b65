/*
 * Starts the app through App.start and checks that both tab specs exist, that each pager fragment
 * has built its view with the widgets the other tests use, and that choosing a tab moves the
 * pager.
 */
package com.gardano.memewhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.gardano.memewhatsapp.activities.FragmentTabsPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsWithMemesAndFavouritesTabsInThePager() throws Exception {
        FragmentTabsPager activity = App.start();
        TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the tabs itself rather than in the TabWidget.
        assertNotNull(shadowOf(tabs).getSpecByTag("memes"));
        assertNotNull(shadowOf(tabs).getSpecByTag("favorites"));
        View memes = App.tab(activity, 0);
        assertNotNull(memes.findViewById(R.id.pages));
        assertNotNull(memes.findViewById(R.id.textSearch));
        View favourites = App.tab(activity, 1);
        assertNotNull(favourites.findViewById(R.id.buttonRefresh));

        // Goes through onTabChanged, which sets the pager item to the tab's index.
        tabs.setCurrentTab(1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }
}
