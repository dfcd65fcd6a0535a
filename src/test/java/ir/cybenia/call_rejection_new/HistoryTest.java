package ir.cybenia.call_rejection_new;

import static ir.cybenia.call_rejection_new.Helpers.idle;
import static ir.cybenia.call_rejection_new.Helpers.row;
import static ir.cybenia.call_rejection_new.Helpers.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import DBHandler.DBlog;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The history, newest first, in HistoryActivity and on MainActivity's second page.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        new DBlog("Ali", "1405-09-26 10:00:00", "09121112222", "in a meeting", "1", "call").save();
        new DBlog("Sara", "1405-09-26 10:05:00", "09122223333", "Hello", "1", "sms").save();
        new DBlog("Reza", "1405-09-26 10:10:00", "09350001111", "", "1", "sms").save();
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((DBlog) list.getAdapter().getItem(i)).Name).append(' ');
        }
        return names.toString().trim();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(android.R.id.content), id);
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    @Test
    public void historyActivityFiltersSearchesAndDeletes() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        ListView list = (ListView) history.findViewById(R.id.listhistory);
        assertEquals("Reza Sara Ali", names(list));

        View first = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.imageView_sms).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.textview_message).getVisibility());
        assertEquals("01", ((TextView) first.findViewById(R.id.log_counter)).getText().toString());
        View last = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, last.findViewById(R.id.imageView_phone).getVisibility());
        assertEquals("پیامک ارسالی: in a meeting", ((TextView) last.findViewById(R.id.textview_message)).getText().toString());

        click(history, R.id.checkbox_call);
        assertEquals("Ali", names(list));
        click(history, R.id.checkbox_sms);
        ((EditText) history.findViewById(R.id.edittext_search)).setText("0912");
        assertEquals("Sara", names(list));

        list.getAdapter().getView(0, null, list).findViewById(R.id.imageView_del).performClick();
        assertEquals("", names(list));
        assertEquals(2, DBlog.count(DBlog.class));
    }

    @Test
    public void secondPageLoadsWhenShownAndFilters() {
        row("Ali", "09121112222", "0");
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        ListView list = (ListView) main.findViewById(R.id.listhistory);
        assertEquals("Reza Sara Ali", names(list));

        View page = (View) list.getParent();
        click(page, R.id.linearLayout_filter);
        assertEquals(View.VISIBLE, page.findViewById(R.id.LinearLayout_more_filtering).getVisibility());
        click(page, R.id.checkbox_sms);
        assertEquals("Reza Sara", names(list));
        click(page, R.id.linearLayout_search);
        ((EditText) page.findViewById(R.id.edittext_search)).setText("Rez");
        assertEquals("Reza", names(list));
    }
}
