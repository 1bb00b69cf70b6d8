package com.example.danial.konkurapp_wratm;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import feedserver.FeedServer;

/* The README's start, left out of the test run: launches MainActivity under Robolectric against
 * the stubs/ feed server on -Dfeed (stubs/sample-feed.xml by default) and prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        FeedServer.serve(Paths.get(System.getProperty("feed", "stubs/sample-feed.xml")));
        ListView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.listView);
        TestApp.await(() -> list.getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
        if (list.getAdapter() == null)
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        else
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println(((TextView) row.findViewById(R.id.title)).getText() + "  |  "
                        + ((TextView) row.findViewById(R.id.date)).getText());
            }
    }
}
