/*
 * Shows the first entries of an RSS feed in a list and opens a tapped entry's link in ShowWeb.
 * onCreate sends the user to Block when two fields of Utilities.getCurrentShamsidate() meet a
 * cutoff. Otherwise it wires the buttons, seeds the "flag" preference, starts MyService and
 * launches a first MyDownloadTask. Further downloads run on the refresh button and on each shake
 * reported by ShakeDetector. MyDownloadTask fetches and parses the feed off the UI thread into the
 * titles, pubDates and links lists, then hands at most five New items to MyListAdapter on the UI
 * thread. The static url field carries the chosen address to ShowWeb, so it is set before that
 * activity starts.
 */
package com.example.danial.konkurapp_wratm;

import android.app.ActionBar;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity extends Activity {
	/**
	 * Address ShowWeb loads when it is created; assigned just before each start of ShowWeb, by the
	 * sazman button or by a list tap.
	 */
	static String url="";
	private static final Random random = new Random();
	private ListView listView;
	private List<New> items;
	/**
	 * Parallel lists filled by parseRSS, one entry per matching tag inside an item; a feed item
	 * missing a tag leaves its lists with different sizes.
	 */
	private ArrayList<String> titles, pubDates , links;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;
	private SharedPreferences sharedpreferences;
	private android.content.SharedPreferences.Editor editor ;
	DevicePolicyManager dvp;
	static final int ACTIVATION_REQUEST = 47;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		// Fields are indexed from zero, so x[1] is the second slash-separated field and x[2] the
		// third; a value of "a/4/31" gives 31 >= 31 and 4 == 4 and opens Block. Integer.parseInt
		// throws on a non-numeric field.
		String[] x=Utilities.getCurrentShamsidate().split("/");
		if(Integer.parseInt(x[2])>=31&&Integer.parseInt(x[1])==4){
			Intent intent = new Intent(MainActivity.this, Block.class);
			startActivity(intent);
		}
		else{
		getActionBar().getCustomView().findViewById(R.id.ref).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MyDownloadTask().execute();

			}
		});
		findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(MainActivity.this.getBaseContext(), "قابل دسترس در نسخه بعدی، که در تاریخ 1394/04/31 منتشر خواهد شد !", Toast.LENGTH_LONG).show();
			}
		});
		// "flag" is written true only when absent; RSSReader reads true as "no link stored yet",
		// saves the first link as a baseline and clears it instead of raising an alert.
		sharedpreferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		if (!sharedpreferences.contains("flag"))
		{
			editor.putBoolean("flag", true);
			editor.commit(); // commit changes
		}
		// Started on every creation; a repeated start reaches MyService.onStartCommand again
		// rather than creating a second service.
		Intent myIntent=new Intent(this, MyService.class);
		startService(myIntent);
		listView = findViewById(R.id.listView);
		findViewById(R.id.sazman).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				url = "http://sanjesh.org/";
				startActivity(new Intent(MainActivity.this.getBaseContext(), ShowWeb.class));
			}
		});
		new MyDownloadTask().execute();
		}
		// Outside the else, so the help button and the shake setup below are wired on both
		// branches.
		findViewById(R.id.helpButtonID).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this.getBaseContext(), infoAct.class));
			}
		});
		// ShakeDetector initialization
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mShakeDetector = new ShakeDetector();
		mShakeDetector
				.setOnShakeListener(new ShakeDetector.OnShakeListener() {

					@Override
					public void onShake(int count) {
						Toast.makeText(MainActivity.this.getApplicationContext(), "در حال بارگذاری مجدد", Toast.LENGTH_SHORT).show();
						handleShakeEvent(count);
					}
				});
		// Also registered in onResume and removed in onPause, so shakes are only delivered while
		// the activity is in front.
		mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);

	}
	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
	}
	@Override
	protected void onPause() {
		mSensorManager.unregisterListener(mShakeDetector);
		super.onPause();
	}
	/**
	 * Shows a long toast after the short one from onShake, then starts a fresh download whose
	 * result replaces the list adapter.
	 */
	private void handleShakeEvent(int count) {
		dvp = (DevicePolicyManager) getSystemService (Context.DEVICE_POLICY_SERVICE);
		Toast.makeText(MainActivity.this.getApplicationContext(), "در حال بارگذاری مجدد", Toast.LENGTH_LONG).show();
		new MyDownloadTask().execute();
	}
	/**
	 * Background download of the feed; each run rebuilds the activity's titles, pubDates, links
	 * and items fields.
	 */
	class MyDownloadTask extends AsyncTask<Void, Void, List<New>> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected List<New> doInBackground(Void... arg0) {
			try {
				// New lists per run so a refresh does not append to entries from an earlier
				// download.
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
				// A null encoding lets the parser work out the encoding from the stream itself.
				myparser.setInput(stream, null);
				// parse XML
				parseRSS(myparser);
				// close InputStream
				stream.close();

				items = new ArrayList<New>();
				// Capped at five and at the shortest list so every get(i) stays in range; 12
				// titles, 12 links and 11 dates give count 5.
				int count = Math.min(5, Math.min(titles.size(), Math.min(pubDates.size(), links.size())));
				// Adds indices 4 down to 0; the reverse below restores feed order 0 to 4.
				for (int i = count - 1; i >=0; i--)
					items.add(new New(titles.get(i), pubDates.get(i), links.get(i)));
				Collections.reverse(items);
				return items;
			} catch (Exception e) {
				items = new ArrayList<New>();
				return items;
			}
		}
		@Override
		protected void onPostExecute(final List<New> result) {
			// Empty also covers a feed that parsed without any item entries.
			if (result.isEmpty())
			Toast.makeText(MainActivity.this.getBaseContext(), "عدم اتصال به شبکه", Toast.LENGTH_LONG).show();
			else {
				MyListAdapter myListAdapter = new MyListAdapter(MainActivity.this.getBaseContext(), result);
				listView.setAdapter(myListAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Set before startActivity because ShowWeb reads the static field in its
						// onCreate.
						url=result.get(position).getLink();
						startActivity(new Intent(MainActivity.this.getBaseContext(), ShowWeb.class));
					}
				});
			}
		}
		/**
		 * Walks pull events and keeps title, link and pubDate text only between an item start tag
		 * and its end tag, so the channel's own title and link are skipped. A parse error is
		 * printed and ends the walk, keeping whatever was gathered so far.
		 */
		private void parseRSS(XmlPullParser myParser) {
			try {
				XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
						.newInstance();
				xmlPullParserFactory.setNamespaceAware(false);

				int event = myParser.getEventType();
				boolean itm = false;
				while (event != XmlPullParser.END_DOCUMENT) {
					// Text events have no name, but only the tag cases below use it.
					String name = myParser.getName();
					switch (event) {
						case XmlPullParser.START_TAG:
							if (name.equalsIgnoreCase("item")) {
								itm = true;
							} else if (name.equalsIgnoreCase("title")) {
								// nextText moves the parser onto the closing tag, and next() then
								// continues after it.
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
