/*
 * Tests the web page screen, the info screen and the date check. ShowWeb must load
 * MainActivity.url, hide its progress bar once the page finishes, move back and forward through
 * history, and reload from the action bar button and from a shake. The info screen's touches open
 * the weblog in ShowWeb and a mail chooser, and its two GIF views must load files that exist in
 * the assets. The last test compares Utilities.getCurrentShamsidate with ICU's PersianCalendar.
 */
package com.example.danial.konkurapp_wratm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.ibm.icu.util.PersianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Only an ACTION_DOWN is sent, with no ACTION_UP, so the views must act on the touch itself
     * and not on a click.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void showWebLoadsTheUrlNavigatesAndReloads() {
        MainActivity.url = "http://sanjesh.org/news1";
        ActivityController<ShowWeb> controller = TestApp.open(ShowWeb.class);
        ShowWeb web = controller.get();
        ShadowWebView page = shadowOf(web.webView);
        assertEquals("http://sanjesh.org/news1", page.getLastLoadedUrl());
        // onPageFinished is called directly on the client the screen installed, standing for the
        // page finishing.
        page.getWebViewClient().onPageFinished(web.webView, page.getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.progressbar).getVisibility());

        // The history is pushed by hand so that the back and forward buttons have two entries to
        // move between.
        page.pushEntryToHistory("http://sanjesh.org/news1");
        page.pushEntryToHistory("http://sanjesh.org/news2");
        web.findViewById(R.id.backwardButtonID).performClick();
        assertEquals("http://sanjesh.org/news1", web.webView.getUrl());
        web.findViewById(R.id.forwardButtonID).performClick();
        assertEquals("http://sanjesh.org/news2", web.webView.getUrl());

        web.getActionBar().getCustomView().findViewById(R.id.ref).performClick();
        TestApp.shake(web);
        // One reload from the button and one from the shake give a count of 2.
        assertEquals(2, page.getReloadInvocations());
        assertEquals("در حال بارگذاری مجدد", ShadowToast.getTextOfLatestToast());

        TestApp.pauseAndResume(controller); // the user leaves the page and comes back
    }

    @Test
    public void infoOpensTheWeblogTheMailAndShowsTheGifs() throws Exception {
        infoAct info = Robolectric.buildActivity(infoAct.class).setup().get();
        touch(info.findViewById(R.id.ima));
        assertEquals(ShowWeb.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://weblog.example/", MainActivity.url);

        touch(info.findViewById(R.id.mailID));
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        for (int id : new int[]{R.id.gifview1, R.id.gifview2}) {
            String url = shadowOf((WebView) info.findViewById(id)).getLastLoadedUrl();
            assertNotNull(info.getAssets().open(url.replace("file:///android_asset/", "")));
        }
    }

    @Test
    public void theShamsiDateIsTodaysAndOnTir31TheAppIsBlocked() {
        PersianCalendar today = new PersianCalendar();
        // ICU's MONTH counts from zero, hence the +1, while Utilities returns months from 1 with
        // no zero padding.
        int month = today.get(PersianCalendar.MONTH) + 1, day = today.get(PersianCalendar.DAY_OF_MONTH);
        assertEquals(today.get(PersianCalendar.YEAR) + "/" + month + "/" + day, Utilities.getCurrentShamsidate());

        Intent next = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        // The Block screen is expected when the Shamsi month and day are 4 and 31 and on no other
        // day. On every other day the main screen may start nothing at all, or any screen but
        // Block.
        assertEquals(month == 4 && day == 31, next != null && next.getComponent().getClassName().equals(Block.class.getName()));
    }
}
