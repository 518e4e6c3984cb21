/*
 * Home screen that shows a banner ad and turns button clicks into screen changes. The ad view is
 * built and loaded in onCreate, placed in the banner container, and released in onDestroy. The
 * today and events buttons both open MainActivity2 with a FRAGMENT extra that MainActivity2 reads
 * to pick its first page, while the other handlers open their screens with no extras. Leaving
 * needs two back presses within TIME_INTERVAL.
 */
package com.drararex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.drararex.MyNotesPackage.MyNote;
import com.drararex.MySalary.mySalary;

public class MainActivity extends AppCompatActivity {
    //ads
    AdView adView;
    //end ads
    public static final String FRAGMENT = "fragment";
    public static final String TODAY = "today";
    public static final String EVENTS = "events";
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press never exits.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);


        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        //Load the ad
        adView.loadAd();
    }

    public void courrent_date(View view){
        Intent intent = new Intent(this,MainActivity2.class);
        intent.putExtra(MainActivity.FRAGMENT,MainActivity.TODAY);
        startActivity(intent);
    }

    public void events(View view){
        Intent intent = new Intent(this,MainActivity2.class);
        intent.putExtra(MainActivity.FRAGMENT,MainActivity.EVENTS);
        startActivity(intent);
    }





    public void contact_us(View view){
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }



    public void about(View view) {
        Intent intent = new Intent(this, MyNote.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores 10000. A second press at 11500 ms finds 12000 >
        // 11500, and finishAffinity closes this task's activities. A press at 12500 ms would show
        // the toast again.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finishAffinity();
            return;
        } else {
            Toast.makeText(getBaseContext(), "اضغط مرة ثانية للخروج من التطبيق", Toast.LENGTH_SHORT).show();
        }
        mBackPressed = System.currentTimeMillis();
    }

    public void mySalary(View view) {

        Intent intent=new Intent(this, mySalary.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
