/*
 * Sets up an info screen: it swaps the action bar for a custom layout with one view hidden, wires
 * touch handlers on two views, and loads two bundled GIF assets into web views. One handler stores
 * a web address in the static MainActivity.url field and then starts ShowWeb. The intent carries
 * no extra, so the address travels only through that shared field. The other handler opens an
 * email chooser.
 */
package com.example.danial.konkurapp_wratm;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

public class infoAct extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.infoact);

        ActionBar actionBar = getActionBar();
        // Passing only DISPLAY_SHOW_CUSTOM as the whole mask clears the other display flags, so
        // the bar shows just the custom view.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar);

        // This must follow setCustomView, or getCustomView would not hold the layout that contains
        // ref.
        getActionBar().getCustomView().findViewById(R.id.ref).setVisibility(View.GONE);

        findViewById(R.id.ima).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(v.getId()==R.id.ima && event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // The static field is written before startActivity, so it is set when ShowWeb
                    // is created.
                    MainActivity.url="http://weblog.example/";
                    startActivity(new Intent(getBaseContext() , ShowWeb.class));
                }
                // Returning false leaves the touch unconsumed, so other listeners on the view
                // still receive it.
                return false;
            }
        });

        findViewById(R.id.mailID).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(v.getId()==R.id.mailID && event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(
                            android.content.Intent.EXTRA_EMAIL,
                            new String[]{"contact@mail.example"});
                    emailIntent.putExtra(
                            android.content.Intent.EXTRA_SUBJECT,
                            "عنوان");
                    emailIntent.putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            "متن");

                    Intent i = Intent.createChooser(emailIntent,
                            "ارسال ایمیل : ");
                    // The chooser is started from the base context, not the activity, and starting
                    // an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When no app can handle the intent, the exception is caught and a short toast
                    // is shown instead of crashing.
                    try {
                        getBaseContext().startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getBaseContext(),
                                "نرم افزاری جهت ارسال ایمیل وجود ندارد !",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        WebView jif1=findViewById(R.id.gifview1);
        jif1.loadUrl("file:///android_asset/mygif1.gif");

        WebView jif2=findViewById(R.id.gifview2);
        jif2.loadUrl("file:///android_asset/mygif2.gif");
    }
}
