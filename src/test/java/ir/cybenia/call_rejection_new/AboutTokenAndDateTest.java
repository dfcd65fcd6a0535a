package ir.cybenia.call_rejection_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.GregorianCalendar;

/**
 * The About screen, the push token refresh and the Solar Hijri date every log entry carries.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTokenAndDateTest {

    @Test
    public void aboutShowsItsText() {
        AboutCallRejectActivity about = Robolectric.buildActivity(AboutCallRejectActivity.class).setup().get();
        ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("این برنامه"));
    }

    @Test
    public void tokenRefreshLogsThatNoTokenCame() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        Robolectric.buildService(firebaseclass.class, event).create().startCommand(0, 1);
        assertEquals("New Token: null", ShadowLog.getLogsForTag("firebaseclass").get(0).msg);
    }

    private static String shamsi(int year, int month, int day) {
        return Utilities.getCurrentShamsidate(new GregorianCalendar(year, month - 1, day, 12, 0).getTime());
    }

    @Test
    public void shamsiDateCrossesYearEndsAndLeapYears() {
        assertEquals("1403/12/30", shamsi(2025, 3, 20));
        assertEquals("1404/01/01", shamsi(2025, 3, 21));
        assertEquals("1402/12/29", shamsi(2024, 3, 19));
        assertEquals("1403/01/01", shamsi(2024, 3, 20));
        assertEquals("1403/06/31", shamsi(2024, 9, 21));
        assertEquals("1403/07/01", shamsi(2024, 9, 22));
        assertEquals("1405/09/26", shamsi(2026, 12, 17));
        assertEquals("1378/10/11", shamsi(2000, 1, 1));
    }
}
