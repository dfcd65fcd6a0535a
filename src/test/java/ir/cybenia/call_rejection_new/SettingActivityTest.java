/*
 * Sets ACTIVE to "1", opens SettingActivity, then clicks each of the two checkboxes in turn,
 * checking both the stored preference strings and that the other box has been unticked.
 */
package ir.cybenia.call_rejection_new;

import static ir.cybenia.call_rejection_new.Helpers.prefs;
import static ir.cybenia.call_rejection_new.Helpers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * SettingActivity's two switches exclude each other.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switchesAreStoredAndExcludeEachOther() {
        row("Ali", "09121112222", "0");
        // The switches are stored as the strings "1" and "0", not as booleans.
        prefs().edit().putString("ACTIVE", "1").commit();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox rejectAll = (CheckBox) setting.findViewById(R.id.checkBox_rejectall);
        CheckBox rejectNone = (CheckBox) setting.findViewById(R.id.checkBox_norejectcalls);
        assertTrue(rejectAll.isChecked());

        rejectNone.performClick();
        // Both values are joined into one string so a single assertion covers them; "0 1" means
        // reject-all is off and reject-none is on.
        assertEquals("0 1", prefs().getString("ACTIVE", "") + " " + prefs().getString("norejectACTIVE", ""));
        assertFalse(rejectAll.isChecked());

        rejectAll.performClick();
        assertEquals("1 0", prefs().getString("ACTIVE", "") + " " + prefs().getString("norejectACTIVE", ""));
        assertFalse(rejectNone.isChecked());
    }
}
