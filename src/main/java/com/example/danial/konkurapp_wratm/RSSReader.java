/*
 * Fetches the same RSS feed as MainActivity and records in the "MyPREFERENCES" file whether the
 * first item's link has changed. Constructing an RSSReader starts its MyDownloadTask immediately,
 * so creating the object is the whole call and nothing is returned to the caller. The background
 * task parses item titles, links and dates into three lists, then compares links.get(0) with the
 * stored "old" link. A change sets "alert" and stores the new link and title as "old" and "oldtx",
 * which MyService's timer task reads and clears.
 */
package com.example.danial.konkurapp_wratm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RSSReader {
    /**
     * Rebuilt on each download; only index 0 of titles and links is used afterwards.
     */
    private ArrayList<String> titles, pubDates , links;
    private Context context;

    /**
     * Keeps the context only to open the preference file from the background task.
     */
    public RSSReader(Context cont) {
        this.context=cont;
        new MyDownloadTask().execute();
    }

    class MyDownloadTask extends AsyncTask<Void, Void, List<New>> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<New> doInBackground(Void... arg0) {
            try {
                titles = new ArrayList<String>();
                pubDates = new ArrayList<String>();
                links = new ArrayList<String>();
                URL url = new URL("http://sanjesh.org/rss/rss.aspx?id=1");
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.connect();
                InputStream stream = urlConnection.getInputStream();
                /**** Get the instance of XMLPULL parser ****/
                XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory
                        .newInstance();
                XmlPullParser myparser = xmlFactoryObject.newPullParser();
                myparser.setFeature(
                        XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                myparser.setInput(stream, null);
                // parse XML
                parseRSS(myparser);
                // close InputStream
                stream.close();
                SharedPreferences sharedpreferences =  context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // When "flag" is true, set on first run by MainActivity, the first link becomes
                // the baseline without an alert, so the first check never notifies.
                if(sharedpreferences.getBoolean("flag",false)){
                    editor.putString("old",links.get(0) ); // Storing string
                    editor.putBoolean("flag", false);
                    editor.commit(); // commit changes
                }
                else if(!(sharedpreferences.getString("old",null)).equals(links.get(0))){
                    editor.putBoolean("alert", true);
                    editor.putString("old",links.get(0)); // Storing string
                    editor.putString("oldtx",titles.get(0) ); // Storing string
                    editor.commit(); // commit changes
                }
                            // The result is always null and onPostExecute ignores it; the
                            // preference writes are the only output.
                            return null;
            } catch (Exception e) {
                return null;
            }
        }
        @Override
        protected void onPostExecute(final List<New> result) {
            }
        /**
         * Same walk as MainActivity's parser: title, link and pubDate text is kept only inside
         * item elements, and errors are printed and end the walk.
         */
        private void parseRSS(XmlPullParser myParser) {
            try {
                XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
                        .newInstance();
                xmlPullParserFactory.setNamespaceAware(false);

                int event = myParser.getEventType();
                boolean itm = false;
                while (event != XmlPullParser.END_DOCUMENT) {
                    String name = myParser.getName();
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if (name.equalsIgnoreCase("item")) {
                                itm = true;
                            } else if (name.equalsIgnoreCase("title")) {
                                if (itm == true)
                                    titles.add(myParser.nextText());
                            } else if (name.equalsIgnoreCase("link")) {
                                if (itm == true)
                                    links.add(myParser.nextText());
                            } else if (name.equalsIgnoreCase("pubDate")) {
                                if (itm == true)
                                    pubDates.add(myParser.nextText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if (name.equalsIgnoreCase("item"))
                                itm = false;
                            break;
                    }
                    event = myParser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
