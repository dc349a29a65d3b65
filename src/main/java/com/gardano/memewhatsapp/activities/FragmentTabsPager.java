/*
 * Builds a TabHost whose two tabs have empty content, so it serves only as the tab bar, and a
 * ViewPager whose adapter supplies the fragments at the same indexes: 0 the meme list, 1 the
 * favourites. The two listeners mirror each other: a tab change sets the pager item and a page
 * change sets the tab. The echo stops because the call that comes back asks for the position
 * already shown. onCreate also opens the rate prompt unless the stored flag is PREF_RATED, and
 * returnImage ends the activity with the chosen file.
 */
package com.gardano.memewhatsapp.activities;

import static com.gardano.memewhatsapp.util.AppConstants.PREF_NAME;
import static com.gardano.memewhatsapp.util.AppConstants.PREF_NO_RATED;
import static com.gardano.memewhatsapp.util.AppConstants.PREF_RATE;
import static com.gardano.memewhatsapp.util.AppConstants.PREF_RATED;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.gardano.memewhatsapp.R;
import com.gardano.memewhatsapp.fragment.MemeFavoriteFragment;
import com.gardano.memewhatsapp.fragment.MemeListFragment;

import java.io.File;

/**
 * The start: the memes and favourites tabs, kept in step with a pager that holds their fragments.
 * A meme that a tab sends back becomes this activity's result for the app that asked for a
 * picture.
 */
public class FragmentTabsPager extends FragmentActivity implements
        TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    TabHost tabHost;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is required before addTab for a TabHost taken from a layout rather than from a
        // TabActivity, since it finds the tab widget and the content frame.
        tabHost.setup();
        addTab("memes", R.string.tab_memes);
        addTab("favorites", R.string.tab_favorites);
        tabHost.setOnTabChangedListener(this);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // getCount of 2 must match the two tabs added above, because tab index and page index are
        // used interchangeably by both listeners.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment is already registered
                // for that position, so fragments restored with the activity are reused rather
                // than created again.
                return position == 0 ? MemeListFragment.newInstance(0)
                        : MemeFavoriteFragment.newInstance(1);
            }
        });
        viewPager.setOnPageChangeListener(this);

        // A missing key reads as PREF_NO_RATED, so the prompt opens on the first start and on
        // every start until something stores PREF_RATED.
        if (getSharedPreferences(PREF_NAME, MODE_PRIVATE).getInt(PREF_RATE, PREF_NO_RATED) != PREF_RATED) {
            startActivity(new Intent(this, RateDialogActivity.class));
        }
    }

    private void addTab(String tag, int label) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label))
                .setContent(new TabHost.TabContentFactory() {
                    @Override
                    public View createTabContent(String tag) {
                        return new View(FragmentTabsPager.this);
                    }
                }));
    }

    @Override
    public void onTabChanged(String tabId) {
        viewPager.setCurrentItem(tabHost.getCurrentTab());
    }

    @Override
    public void onPageSelected(int position) {
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Hands the image file back to the app that asked for a picture, and closes.
     */
    public void returnImage(String filePath) {
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(filePath))));
        finish();
    }
}
