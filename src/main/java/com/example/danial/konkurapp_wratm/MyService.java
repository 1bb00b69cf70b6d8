/*
 * Background service that, on each start, either posts a one-time notification once two fields of
 * Utilities.getCurrentShamsidate() pass a cutoff, or starts a Timer that launches an RSSReader
 * every three seconds. The timer task posts the stored "oldtx" title whenever the "alert"
 * preference is set. RSSReader and the timer share state only through the "MyPREFERENCES" file:
 * RSSReader sets "alert" and "oldtx", and the task clears "alert" after notifying. The one-time
 * branch stores "fla", so later starts take the polling branch. START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package com.example.danial.konkurapp_wratm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {

    /**
     * Timer of the most recent polling start; replaced in onStartCommand and cancelled in
     * onDestroy.
     */
    Timer timer;

    public MyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate()
    {   super.onCreate(); }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        String[] x=Utilities.getCurrentShamsidate().split("/");
        SharedPreferences sharedpreferences =  getApplicationContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedpreferences.edit();
        // Third field at least 6, second field equal to 4 and "fla" unset select this branch;
        // "x/4/6" or "x/4/20" qualify, "x/5/6" does not.
        if(Integer.parseInt(x[2])>=6&&Integer.parseInt(x[1])==4&&!sharedpreferences.getBoolean("fla",false)){
            Uri path = Uri.parse("android.resource://ir.wratm.konkurapp/raw/ring");
            Intent myIntent = new Intent(this.getBaseContext(), MainActivity.class);
            // Tapping the notification opens MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.getBaseContext(), 0, myIntent, 0);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this.getBaseContext())
                            .setSmallIcon(R.drawable.icon_ic, 1);
            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder.setSound(path).setAutoCancel(true).setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_MAX).setLights(Color.RED, 1000, 1000).setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            // Uses notification id 1, the same as the polling alert, so a later alert replaces
            // this one.
            mNotificationManager.notify(1, mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText("سلام دوستان، نسخه جدید اپلیکیشن مون در دسترس هست، لطفا جهت دریافت اینجا رو لمس کنید")).build());
            editor.putBoolean("fla", true);
            editor.commit(); // commit changes
        }
        else {
        if (timer != null)
            timer.cancel(); // one poll at a time: drop the timer of an earlier start
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = sharedpreferences.edit();
                // Each tick starts a new asynchronous download, so the "alert" check below reads
                // the result of an earlier tick, not this one.
                new RSSReader(getBaseContext());
                Uri path = Uri.parse("android.resource://ir.wratm.konkurapp/raw/ring");
                Intent myIntent = new Intent(getBaseContext(), MainActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, myIntent, 0);
                if (sharedpreferences.getBoolean("alert", false)) {
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(getBaseContext())
                                    .setSmallIcon(R.drawable.icon_ic, 1);
                    NotificationManager mNotificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mBuilder.setSound(path).setAutoCancel(true).setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_MAX).setLights(Color.RED, 1000, 1000).setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                    mNotificationManager.notify(1, mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(sharedpreferences.getString("oldtx", null))).build());
                    // Cleared so the same title is posted once; it is set again only when
                    // RSSReader sees a different first link.
                    editor.putBoolean("alert", false);
                    editor.commit(); // commit changes
                }

            }
        };
        // A delay of 0 runs the first tick at once.
        timer.schedule(doAsynchronousTask, 0, 3000);//execute every 3000 ms
    }
        return Service.START_STICKY;
    }


    @Override public void onDestroy()
    {  if (timer != null) timer.cancel();
       super.onDestroy(); }
}
