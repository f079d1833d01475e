package com.ralrator.radicalexpressions;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * Does the user's part on the app's screen, for the start and the tests.
 */
final class Screen {
    private Screen() {
    }

    /** Starts MyApp and MainActivity as the launcher does, after the user's touch. */
    static ActivityController<MainActivity> launch() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static EditText field(MainActivity activity) {
        return (EditText) activity.findViewById(R.id.edittext0);
    }

    static Button button(MainActivity activity) {
        return (Button) activity.findViewById(R.id.demo_collection_button);
    }

    static WebView webView(MainActivity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    /** The whole HTML that the result view was last given. */
    static String page(MainActivity activity) {
        return shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data;
    }

    /** The page's body. */
    static String body(MainActivity activity) {
        String page = page(activity);
        return page.substring(page.indexOf("<body>") + 6, page.indexOf("</body>"));
    }

    /**
     * Types the expression, taps the button and lets the main thread run until a new page that
     * is not the calculating one is shown; returns its body.
     */
    static String simplify(MainActivity activity, String expression) throws InterruptedException {
        field(activity).setText(expression);
        ShadowWebView.LoadDataWithBaseURL before = shadowOf(webView(activity)).getLastLoadDataWithBaseURL();
        button(activity).performClick();
        for (int i = 0; i < 600; i++) {
            ShadowWebView.LoadDataWithBaseURL now = shadowOf(webView(activity)).getLastLoadDataWithBaseURL();
            if (now != before && !now.data.contains("......Calculating......")) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return body(activity);
    }
}
