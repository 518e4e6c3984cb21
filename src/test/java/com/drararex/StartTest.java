/*
 * Robolectric checks of the app's entry points. The launcher intent opens MainActivity, and each
 * menu button starts its activity; the "today" and "events" buttons both start MainActivity2, told
 * apart by the FRAGMENT extra. A first back press only warns, and a second one closes the app. The
 * tests also check the today page's dates and weekday, and the about and privacy items of
 * MainActivity2's menu.
 */
package com.drararex;

import static com.drararex.Screens.next;
import static com.drararex.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drararex.MyNotesPackage.MyNote;
import com.drararex.MySalary.mySalary;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheMainMenu() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The application object the manifest names is App.
        assertTrue(app instanceof App);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View menu = main.findViewById(android.R.id.content);
        // The button labels are only printed to the test output; nothing here asserts on them.
        System.out.println("Main menu of " + app.getString(R.string.app_name) + ":");
        for (Button button : Screens.all(menu, Button.class)) System.out.println("  [" + button.getText() + "]");
        // the banner's place holds the ad view
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.banner_container)).getChildCount());

        // Each row pairs a button label with the activity the button must start.
        Object[][] buttons = {{R.string.today_date, MainActivity2.class}, {R.string.events, MainActivity2.class},
                {R.string.my_notes, MyNote.class}, {R.string.my_budget, mySalary.class},
                {R.string.about_app, AboutActivity.class}};
        for (Object[] entry : buttons) {
            withText(menu, app.getString((Integer) entry[0])).performClick();
            // peek leaves the intent queued, so next() on the following line can still take it
            // while the extras are read from this copy.
            Intent started = shadowOf(main).peekNextStartedActivity();
            assertEquals(entry[1], next(main));
            // The autoboxed Integer in entry[0] compares equal to the resource id.
            if (entry[0].equals(R.string.today_date))
                assertEquals(MainActivity.TODAY, started.getStringExtra(MainActivity.FRAGMENT));
            if (entry[0].equals(R.string.events))
                assertEquals(MainActivity.EVENTS, started.getStringExtra(MainActivity.FRAGMENT));
        }
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The first back press only shows the "press again to leave" toast.
        assertEquals("اضغط مرة ثانية للخروج من التطبيق", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void todayPageShowsBothDatesAndTheWeekday() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class)
                .putExtra(MainActivity.FRAGMENT, MainActivity.TODAY);
        MainActivity2 screen = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.container)).getCurrentItem());
        // Lays the page out so its date views hold their text.
        View page = Screens.shown(screen);

        Date now = new Date();
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        String[] weekdays = {"الأحد", "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت"};
        Calendar today = Calendar.getInstance();
        // The Gregorian date is written with US digits as "dd / M / yyyy", for example "09 / 5 /
        // 2030".
        assertEquals(new SimpleDateFormat("dd / M / yyyy", Locale.US).format(now),
                ((TextView) page.findViewById(R.id.gregorian_TV)).getText().toString());
        // The Hijri month from UmmalquraCalendar is 0-based, so 1 is added, and the day is
        // zero-padded to match the page.
        assertEquals(String.format(Locale.US, "%02d / %d / %d", hijri.get(Calendar.DAY_OF_MONTH),
                        hijri.get(Calendar.MONTH) + 1, hijri.get(Calendar.YEAR)),
                ((TextView) page.findViewById(R.id.hijri_TV)).getText().toString());
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes this Sunday-first list of
        // names.
        assertEquals(weekdays[today.get(Calendar.DAY_OF_WEEK) - 1],
                ((TextView) page.findViewById(R.id.day_TV)).getText().toString());
    }

    @Test
    public void aboutAndPrivacyItemsOpenTheirPages() throws Exception {
        // Built with no FRAGMENT extra, since only the menu is used here.
        MainActivity2 screen = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.about_menu_button);
        assertEquals(AboutActivity.class, next(screen));

        shadowOf(screen).clickMenuItem(R.id.privacy_policy);
        // The privacy item opens a browser through an ACTION_VIEW intent carrying the page's
        // address.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://app.example/privacy_policy.html"), browser.getData());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // withText throws an AssertionError when no view shows the about text, so this line is
        // itself the check.
        withText(about.findViewById(android.R.id.content), about.getString(R.string.about_text));
    }
}
