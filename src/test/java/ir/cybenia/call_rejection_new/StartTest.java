/*
 * Runs the start-up path the launcher follows. It fills both password fields of
 * RegisterationActivity and clicks sign-in, then checks that the password is stored and that
 * MainActivity is started. It then builds MainActivity from that intent and checks its first
 * page's list against the one database row and its history page's empty list.
 */
package ir.cybenia.call_rejection_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBHandler.DBItems;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start as the launcher runs it: the password gate signs up and opens MainActivity,
 * whose two pages show the list read from the database and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signUpOpensMainActivityWithBothPages() {
        // AsyncTasks run on the calling thread, so their work is finished when the starting call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A single row, so the list is expected to hold exactly 1 entry.
        new DBItems("علی", "علی", "09121111111", "", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0").save();

        RegisterationActivity gate = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        ((EditText) gate.findViewById(R.id.edittext_pass_one)).setText("1234");
        ((EditText) gate.findViewById(R.id.edittext_pass_two)).setText("1234");
        gate.findViewById(R.id.linearLayout_signin).performClick();

        // The password is kept under PASSONE in the MyData preferences.
        assertEquals("1234", gate.getSharedPreferences("MyData", Context.MODE_PRIVATE).getString("PASSONE", ""));
        assertTrue(gate.isFinishing());
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the gate's own intent, as the launcher chain would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the posted main-looper work, so the list has been filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.listcontent);
        assertEquals(1, list.getAdapter().getCount());

        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Page 1 is the history page; with no DBlog rows, its list is empty.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("تاریخچه", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals(0, ((ListView) main.findViewById(R.id.listhistory)).getAdapter().getCount());
    }
}
