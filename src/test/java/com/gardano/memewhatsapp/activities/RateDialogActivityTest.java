/*
 * Each test starts the app, takes the rate prompt it launched, presses one button, and checks the
 * saved preference and whether the next start prompts again.
 */
package com.gardano.memewhatsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.gardano.memewhatsapp.App;
import com.gardano.memewhatsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rate prompt that the start shows until the app is rated. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogActivityTest {

    /**
     * Fails at once if the start launched anything other than the rate prompt, then builds the
     * prompt from that very intent.
     */
    private static RateDialogActivity promptOfNewStart() throws Exception {
        Intent started = shadowOf(App.start()).getNextStartedActivity();
        assertEquals(RateDialogActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RateDialogActivity.class, started).setup().get();
    }

    /**
     * Returns false instead of failing when the start launched nothing or another activity.
     */
    private static boolean promptedAtStart() throws Exception {
        Intent started = shadowOf(App.start()).getNextStartedActivity();
        return started != null && started.getComponent() != null
                && started.getComponent().getClassName().equals(RateDialogActivity.class.getName());
    }

    private static SharedPreferences preferences() {
        // Read by literal file name and key; these must match AppConstants' PREF_NAME and
        // PREF_RATE for the asserts to see what the prompt saves.
        return RuntimeEnvironment.getApplication().getSharedPreferences("memewhatsapp", 0);
    }

    @Test
    public void rateSavesTheFlagOpensTheStoreAndEndsThePrompt() throws Exception {
        RateDialogActivity prompt = promptOfNewStart();
        prompt.findViewById(R.id.buttonRate).performClick();
        // 1 is stored and the next start no longer prompts, so 1 is the value the start treats as
        // PREF_RATED.
        assertEquals(1, preferences().getInt("rate", 0));
        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.gardano.memewhatsapp", store.getDataString());
        assertFalse(promptedAtStart());
    }

    @Test
    public void backIsIgnoredLaterClosesWithoutSavingAndNeverEndsThePrompt() throws Exception {
        RateDialogActivity prompt = promptOfNewStart();
        prompt.onBackPressed();
        assertFalse(prompt.isFinishing());
        prompt.findViewById(R.id.buttonLater).performClick();
        assertTrue(prompt.isFinishing());
        assertFalse(preferences().contains("rate"));

        // Later saved nothing, so a new start prompts again.
        prompt = promptOfNewStart();
        prompt.findViewById(R.id.buttonNever).performClick();
        assertTrue(prompt.isFinishing());
        // Never also stops the prompt at start, which requires the stored flag to equal
        // PREF_RATED.
        assertFalse(promptedAtStart());
    }
}
