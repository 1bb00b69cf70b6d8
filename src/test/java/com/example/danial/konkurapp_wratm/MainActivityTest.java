/*
 * Drives the main screen under Robolectric against feeds written by TestApp.serve. It checks that
 * the list shows the five newest items, that an empty feed gives a toast and no adapter, that the
 * refresh button and a shake fetch again, and where rows and buttons lead. Each test serves a feed
 * before open(), since the screen fetches as soon as it is set up.
 */
package com.example.danial.konkurapp_wratm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;

    /**
     * TestApp.open registers an accelerometer before setup, so the shake test has a sensor; the
     * wait ends on whichever outcome of the fetch shows first, a list or a toast.
     */
    private void open() throws Exception {
        controller = TestApp.open(MainActivity.class);
        activity = controller.get();
        list = activity.findViewById(R.id.listView);
        TestApp.await(() -> list.getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Builds a fresh row with no view to recycle and joins title and date with a space, for
     * example "news6 day 6" for the newest item of a six-item feed.
     */
    private String row(int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.date)).getText();
    }

    @Test
    public void showsTheFiveNewestItemsOfTheFeed() throws Exception {
        TestApp.serve("news", 6);
        open();
        // Six items are served but five rows are expected: row 0 is news6 and row 4 is news2, so
        // news1 is left out.
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++)
            assertEquals("news" + (6 - i) + " day " + (6 - i), row(i));
    }

    @Test
    public void aFeedWithNoItemsShowsTheNetworkToast() throws Exception {
        TestApp.serve("news", 0);
        open();
        assertEquals("عدم اتصال به شبکه", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
    }

    @Test
    public void refAndAShakeFetchTheFeedAgain() throws Exception {
        TestApp.serve("news", 6);
        open();
        // The new feed is written before the click. The wait compares adapters by identity, so it
        // ends only once a new adapter replaces the old one.
        TestApp.serve("fresh", 7);
        ListAdapter before = list.getAdapter();
        activity.getActionBar().getCustomView().findViewById(R.id.ref).performClick();
        TestApp.await(() -> list.getAdapter() != before);
        assertEquals("fresh7 day 7", row(0));

        TestApp.serve("shaken", 5);
        ListAdapter beforeShake = list.getAdapter();
        TestApp.shake(activity);
        assertEquals("در حال بارگذاری مجدد", ShadowToast.getTextOfLatestToast());
        TestApp.await(() -> list.getAdapter() != beforeShake);
        assertEquals("shaken5 day 5", row(0));

        TestApp.pauseAndResume(controller); // another screen opens on top, then closes
    }

    @Test
    public void rowsAndButtonsOpenTheirScreens() throws Exception {
        TestApp.serve("news", 6);
        open();
        // Position 1 is the second newest item, news5 in a six-item feed, so its link is what
        // MainActivity.url must hold.
        list.performItemClick(null, 1, 1);
        assertEquals(ShowWeb.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://sanjesh.org/news5", MainActivity.url);

        activity.findViewById(R.id.sazman).performClick();
        assertEquals(ShowWeb.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://sanjesh.org/", MainActivity.url);

        activity.findViewById(R.id.accept).performClick();
        assertEquals("قابل دسترس در نسخه بعدی، که در تاریخ 1394/04/31 منتشر خواهد شد !", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.helpButtonID).performClick();
        assertEquals(infoAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
