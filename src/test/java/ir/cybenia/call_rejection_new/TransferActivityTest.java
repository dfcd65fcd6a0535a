/*
 * Fills the shared setting._contact list with two rows and installs FakeContacts with Sara's
 * number already present, then opens TransferActivity. Ticked rows are written to the contacts
 * unless their number already exists. The per-row markers and the toast must report what happened.
 * A further test checks that starting MainActivity twice does not duplicate the rows.
 */
package ir.cybenia.call_rejection_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DBHandler.DBItems;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The list page's rows written to the phone's contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {
    /**
     * Holds the contacts as the test sees them: names, and phone entries whose index 2 is the
     * number.
     */
    FakeContacts contacts;
    TransferActivity transfer;

    @Before
    public void setUp() {
        // The list is static, so it is cleared to keep earlier tests' rows out.
        setting._contact.clear();
        setting._contact.add(new DBItems("Ali", "Ali", "09121112222", "", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
        setting._contact.add(new DBItems("Sara", "Sara", "09122223333", "", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
        // Sara's number already exists, so only Ali's row can be written.
        contacts = FakeContacts.install().contact("Sara", "2", "09122223333");
        transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
    }

    private View row(int position) {
        ListView list = (ListView) transfer.findViewById(R.id.listView_Contact);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void tickedRowsAreWrittenUnlessTheNumberExists() {
        assertFalse(((CheckBox) row(0).findViewById(R.id.checkbox_contact)).isChecked());
        ((CheckBox) transfer.findViewById(R.id.checkBox_main)).setChecked(true);
        assertTrue(((CheckBox) row(1).findViewById(R.id.checkbox_contact)).isChecked());

        transfer.findViewById(R.id.save_contact).performClick();

        assertEquals("کاربران با موفقیت ثبت شدند!", ShadowToast.getTextOfLatestToast());
        assertEquals("Ali", contacts.names.get(1));
        assertEquals("09121112222", contacts.phones.get(1)[2]);
        // Only Ali is added, taking the phone entries from one to two.
        assertEquals(2, contacts.phones.size());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.contact_created).getVisibility());
        // Sara's row is marked as not created because her number already existed.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.contact_notcreated).getVisibility());
    }

    @Test
    public void onlyExistingNumbersCreateNothing() {
        // Only Sara's row is ticked, and her number already exists.
        row(1).findViewById(R.id.checkbox_contact).performClick();
        transfer.findViewById(R.id.save_contact).performClick();

        assertEquals("هیچ کاربری ثبت نشد!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, contacts.phones.size());
        ListView list = (ListView) transfer.findViewById(R.id.listView_Contact);
        // Row 1's view, which shows the not-created marker, is reused for row 0, so getView has to
        // hide the marker again for a row with no result.
        View reused = list.getAdapter().getView(0, row(1), list);
        assertEquals(View.GONE, reused.findViewById(R.id.contact_notcreated).getVisibility());
    }

    @Test
    public void theAppOpenedTwiceListsEachRowOnce() {
        Helpers.row("Ali", "09121112222", "0");
        Helpers.row("Sara", "09122223333", "0");
        Helpers.startMain();
        Helpers.startMain();
        transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();

        // The shared list already holds two rows from setUp and MainActivity has started twice,
        // yet the list still shows 2, so each load has to replace the list rather than add to it.
        assertEquals(2, ((ListView) transfer.findViewById(R.id.listView_Contact)).getAdapter().getCount());
    }
}
