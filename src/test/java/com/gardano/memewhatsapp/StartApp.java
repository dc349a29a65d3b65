package com.gardano.memewhatsapp;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.view.ViewGroup;

import com.gardano.memewhatsapp.activities.FragmentTabsPager;
import com.gardano.memewhatsapp.beans.MemeBean;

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
        FragmentTabsPager activity = App.start();
        View memes = App.tab(activity, 0);
        ListAdapter grid = ((GridView) memes.findViewById(R.id.gridview)).getAdapter();
        System.out.println("== memes tab: " + grid.getCount() + " memes");
        for (int i = 0; i < grid.getCount(); i++) {
            MemeBean meme = (MemeBean) grid.getItem(i);
            System.out.println("  " + meme.getName() + "  " + meme.getImageLink());
        }
        ViewGroup pages = (ViewGroup) memes.findViewById(R.id.pages);
        StringBuilder bar = new StringBuilder("== page bar:");
        for (int i = 0; i < pages.getChildCount(); i++) {
            TextView page = (TextView) pages.getChildAt(i);
            bar.append(page.isClickable() ? " [" + page.getText() + "]" : " " + page.getText());
        }
        System.out.println(bar + "   ([n] is a button)");
    }
}
