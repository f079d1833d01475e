package com.ralrator.radicalexpressions;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs of shared/jobs.md, run on the launched app as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsOneTabAndTheButton() {
        MainActivity activity = Screen.launch().get();
        ActionBar bar = activity.getActionBar();
        assertEquals(1, bar.getTabCount());
        assertEquals("Simplify Radical", bar.getTabAt(0).getText());
        assertEquals("Simplify Radical Expression", Screen.button(activity).getText().toString());
    }
}
