/*
 * Drives MainActivity through Robolectric as a user would. Each test launches it with
 * Screen.launch, types and taps through Screen, the app keyboard and the menu, then checks views,
 * toasts, dialogs, started intents and saved preferences. Results kept in static fields of
 * MainActivity carry over between instances, so they are reset before each test. Taps on the
 * result button go through Screen.simplify, which idles the main looper until the calculating page
 * is replaced. Two tests count taps and finished sessions to reach the interstitial's wait dialog.
 */
package com.ralrator.radicalexpressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * Each job of the app, run on the launched app as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * savedHTML and savedEQ are static, so without this a result from one test would reappear when
     * the next test launches a new activity.
     */
    @Before
    public void clearSavedResults() {
        MainActivity.savedHTML[0] = null;
        MainActivity.savedEQ[0] = null;
    }

    /**
     * At launch only one tab and the ad are visible; the app's own keyboard and the loading bar
     * both start GONE.
     */
    @Test
    public void startShowsOneTabTheButtonAndHidesKeyboardAndLoadingBar() {
        MainActivity activity = Screen.launch().get();
        ActionBar bar = activity.getActionBar();
        assertEquals(1, bar.getTabCount());
        assertEquals("Simplify Radical", bar.getTabAt(0).getText());
        assertEquals("Simplify Radical Expression", Screen.button(activity).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.keyboardview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingPanel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
    }

    /**
     * sqrt(8) + sqrt(2) = 2 sqrt 2 + sqrt 2 = 3 sqrt 2, about 4.2426406871. The whole page, not
     * only its body, lands in savedHTML, and the typed text in savedEQ.
     */
    @Test
    public void simplifyShowsInputResultAndDecimalAndKeepsThem() throws Exception {
        MainActivity activity = Screen.launch().get();
        String body = Screen.simplify(activity, "sqrt(8)+sqrt(2)");
        assertTrue(body, body.contains("Input Radical Expression:$$\\sqrt{8}+\\sqrt{2}$$"));
        assertTrue(body, body.contains("Simplified Expression:$${3\\sqrt{2}}$$"));
        assertTrue(body, body.contains("Decimal Approximation$$4.2426406871"));
        assertEquals(Screen.page(activity), MainActivity.savedHTML[0]);
        assertEquals("sqrt(8)+sqrt(2)", MainActivity.savedEQ[0]);
    }

    /**
     * Each failure leaves an empty paragraph as the body and puts the exception text in a toast
     * after the Invalid Expression prefix; empty input has nothing after the colon, and the
     * nested-root text is the evaluator's message as it stands, double space included.
     */
    @Test
    public void simplifyReportsMistakes() throws Exception {
        MainActivity activity = Screen.launch().get();
        assertEquals("<p></p>", Screen.simplify(activity, ""));
        assertEquals("Invalid Expression Entered! :", ShadowToast.getTextOfLatestToast());

        assertEquals("<p></p>", Screen.simplify(activity, "sqrt(sqrt(2))"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Nested Radicals currently not  supported!"));

        assertEquals("<p></p>", Screen.simplify(activity, "abc"));
        assertEquals("Invalid Expression Entered! : Illegal characters ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Down and up 50 ms apart at (5, 5) count as a tap; idling the main looper then runs whatever
     * the touch handler posted, such as showing the keyboard.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends key codes as the KeyboardView does when its keys are pressed. */
    private static void press(KeyboardView keyboard, int... codes) throws Exception {
        // getOnKeyboardActionListener is not public, so it is looked up by reflection and opened
        // with setAccessible.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        // Each code goes in both as the primary code and as the only entry of the key-code array,
        // as for a key with a single code.
        for (int code : codes) {
            ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(code, new int[] {code});
        }
    }

    /**
     * A touch on the field shows the app keyboard, -3 hides it again, and a fresh touch is needed
     * to bring it back. Tapping the result button also hides it; 2sqrt(8) = 2 times 2 sqrt 2 = 4
     * sqrt 2.
     */
    @Test
    public void appKeyboardEditsTheFieldAndHides() throws Exception {
        MainActivity activity = Screen.launch().get();
        EditText field = Screen.field(activity);
        KeyboardView keyboard = (KeyboardView) activity.findViewById(R.id.keyboardview);
        touch(field);
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        press(keyboard, 8730, '(', '8', ')');
        assertEquals("sqrt(8)", field.getText().toString());
        press(keyboard, 55002, -5);                 // left, delete: the 8 goes
        assertEquals("sqrt()", field.getText().toString());
        // Only the expected text 2sqrt(9)+1 pins these codes: the 2 must land before sqrt and the
        // + after the closing bracket, with the 1 after it.
        press(keyboard, '9', 55001, '2', 55004, '+', 55003, '1');
        assertEquals("2sqrt(9)+1", field.getText().toString());
        // 55006 is expected to empty the whole field.
        press(keyboard, 55006);
        assertEquals("", field.getText().toString());
        press(keyboard, -3);
        assertEquals(View.GONE, keyboard.getVisibility());

        touch(field);
        press(keyboard, '2', 8730, '(', '8', ')');
        String body = Screen.simplify(activity, field.getText().toString());
        assertTrue(body, body.contains("Simplified Expression:$${4\\sqrt{2}}$$"));
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    /**
     * Copy and paste go through the clipboard, so clearing the field between them is what makes
     * the paste visible. Share wraps an ACTION_SEND text in a chooser; rate opens the store page
     * for the app's package and more opens a store search.
     */
    @Test
    public void menuCopiesPastesSharesRatesAndSearches() {
        MainActivity activity = Screen.launch().get();
        EditText field = Screen.field(activity);
        field.setText("sqrt(12)");
        shadowOf(activity).clickMenuItem(R.id.action_copy);
        assertEquals("Equation copied to clipboard", ShadowToast.getTextOfLatestToast());
        field.setText("");
        shadowOf(activity).clickMenuItem(R.id.action_paste);
        assertEquals("sqrt(12)", field.getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ralrator.radicalexpressions"));

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(Uri.parse("market://details?id=com.ralrator.radicalexpressions"),
                shadowOf(activity).getNextStartedActivity().getData());

        shadowOf(activity).clickMenuItem(R.id.action_more);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:Example Studio", more.getDataString());
    }

    /**
     * checkActivities(true) makes Robolectric throw when no activity resolves an intent. Only a
     * browser is registered, and only for the web details page, so the store intent fails and the
     * app is expected to start the web page instead.
     */
    @Test
    public void rateFallsBackToTheWebPageWithoutAStore() {
        MainActivity activity = Screen.launch().get();
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.ralrator.radicalexpressions");
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * The negative button closes the dialog and leaves the activity running; the positive button
     * finishes it.
     */
    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = Screen.launch().get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure Sure you want Exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * recreate builds a new instance that must show the same page and text. The landscape change
     * keeps the same instance, so the activity handles it itself and toasts the orientation; two
     * toasts have been shown by then. Stopping writes the page under StringRts and the text under
     * StringEQ in the PREFS_NAME preferences.
     */
    @Test
    public void resultsSurviveRecreationAndStopAndRotationToasts() throws Exception {
        ActivityController<MainActivity> controller = Screen.launch();
        Screen.simplify(controller.get(), "sqrt(18)");
        String page = Screen.page(controller.get());

        controller.recreate();
        MainActivity activity = controller.get();
        assertEquals(page, Screen.page(activity));
        assertEquals("sqrt(18)", Screen.field(activity).getText().toString());

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(activity, controller.get());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("landscape", ShadowToast.getTextOfLatestToast());

        controller.pause().stop();
        SharedPreferences prefs = activity.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE);
        assertEquals(page, prefs.getString("StringRts", null));
        assertEquals("sqrt(18)", prefs.getString("StringEQ", null));
    }

    /**
     * ClickEvents counts taps, 1 to 7; the eighth tap shows the Please wait progress dialog, which
     * is closed again by the time the result page appears, and the count restarts at 0.
     */
    @Test
    public void eighthTapShowsTheInterstitialThenTheResult() throws Exception {
        MainActivity activity = Screen.launch().get();
        for (int tap = 1; tap <= 7; tap++) {
            Screen.simplify(activity, "sqrt(" + tap + ")");
            assertEquals(tap, activity.ClickEvents);
        }
        String body = Screen.simplify(activity, "sqrt(8)");
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getMessage().toString());
        assertFalse(wait.isShowing());
        assertTrue(body, body.contains("Simplified Expression:$${2\\sqrt{2}}$$"));
        assertEquals(0, activity.ClickEvents);
    }

    /**
     * Each session ends by confirming exit and destroying the activity; after three, the first tap
     * in a new launch already brings the wait dialog, so the session count outlives the activity
     * instances.
     */
    @Test
    public void thirdFinishedSessionShowsTheInterstitialOnTheNextTap() throws Exception {
        for (int session = 1; session <= 3; session++) {
            ActivityController<MainActivity> controller = Screen.launch();
            controller.get().onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
        }
        MainActivity activity = Screen.launch().get();
        String body = Screen.simplify(activity, "sqrt(4)");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(body, body.contains("Simplified Expression:$${{2}}$$"));
    }
}
