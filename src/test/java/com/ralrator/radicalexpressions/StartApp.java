package com.ralrator.radicalexpressions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as its host: launches MyApp and MainActivity as the
 * launcher does, prints the tab's title and the button's text, then for each expression in
 * -Dexpr (separated by ';'; an empty item is an empty field) types it into the field, taps the
 * button and prints the page's body, then the toast that the tap brought, if any.
 * Run: mvn -q test -Dtest=StartApp -Dexpr='sqrt(8)+sqrt(2)'
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Screen.launch().get();
        System.out.println("Tab: " + activity.getActionBar().getTabAt(0).getText());
        System.out.println("Button: " + Screen.button(activity).getText());
        String expressions = System.getProperty("expr", "");
        for (String expression : expressions.isEmpty() ? new String[0] : expressions.split(";")) {
            int toasts = ShadowToast.shownToastCount();
            System.out.println("Input: " + expression);
            System.out.println("Page: " + Screen.simplify(activity, expression));
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
