package ir.cybenia.call_rejection_new;

import static ir.cybenia.call_rejection_new.Helpers.idle;
import static ir.cybenia.call_rejection_new.Helpers.prefs;
import static ir.cybenia.call_rejection_new.Helpers.row;
import static ir.cybenia.call_rejection_new.Helpers.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBHandler.DBItems;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The number list, the first page of MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {
    MainActivity main;

    @Before
    public void setUp() {
        setting._contact.clear();
    }

    private ListView list() {
        return (ListView) main.findViewById(R.id.listcontent);
    }

    private View rowView(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    private DBItems stored(String name) {
        return DBItems.find(DBItems.class, "NAME = ?", name).get(0);
    }

    @Test
    public void emptyTableImportsContactsAndTheUpdateBarAddsOnlyNewNumbers() {
        FakeContacts contacts = FakeContacts.install()
                .contact("Ali", "1", "021 1234", "2", "0912 111 2222", "3", "0913 333 4444")
                .contact("NoPhone");
        main = startMain();

        List<DBItems> rows = DBItems.listAll(DBItems.class);
        assertEquals(3, rows.size());
        assertEquals("Ali/09121112222 Ali 2/0211234 Ali 3/09133334444",
                rows.get(0).Name + "/" + rows.get(0).numbers + " " + rows.get(1).Name + "/" + rows.get(1).numbers
                        + " " + rows.get(2).Name + "/" + rows.get(2).numbers);
        assertEquals(3, list().getAdapter().getCount());
        assertEquals(3, setting._contact.size());

        contacts.contact("Sara", "2", "0935 555 6666");
        click(main.findViewById(android.R.id.content), R.id.linearLayout_update);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4, DBItems.count(DBItems.class));
        assertEquals("09355556666", stored("Sara").numbers);
        assertEquals(4, list().getAdapter().getCount());
    }

    @Test
    public void addDialogNeedsANewNumberAndSuffixesARepeatedName() {
        row("Ali", "09121112222", "0");
        main = startMain();

        click(main.findViewById(android.R.id.content), R.id.image_add_Contact);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imageView_single_row_choose_Yes_payment).performClick();
        assertEquals("شماره تلفن را وارد نمایید!", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edittext_number)).setText("0912 111 2222");
        dialog.findViewById(R.id.imageView_single_row_choose_Yes_payment).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia)).getText().toString().startsWith("شماره مورد نظر قبلا ثبت شده است"));
        assertEquals(1, DBItems.count(DBItems.class));

        ((EditText) dialog.findViewById(R.id.edittext_name)).setText("Ali");
        ((EditText) dialog.findViewById(R.id.edittext_number)).setText("0935 000 1111");
        dialog.findViewById(R.id.imageView_single_row_choose_Yes_payment).performClick();
        assertEquals("09350001111", stored("Ali 2").numbers);
        assertEquals("Ali", stored("Ali 2").MainName);
        assertEquals(2, list().getAdapter().getCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filtersAndSearchNarrowTheList() {
        row("Ali", "09121112222", "1");
        row("Sara", "09122223333", "0");
        row("Reza", "09350001111", "0");
        main = startMain();
        View page = main.findViewById(android.R.id.content);

        click(page, R.id.linearLayout_filter);
        assertEquals(View.VISIBLE, page.findViewById(R.id.LinearLayout_more_filtering).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearLayout_filter_on).getVisibility());
        click(page, R.id.checkbox_active);
        assertEquals(1, list().getAdapter().getCount());
        click(page, R.id.checkbox_deactive);
        assertEquals(2, list().getAdapter().getCount());
        click(rowView(1), R.id.linearLayout_save);
        assertEquals("1", stored("Reza").Checked);
        assertEquals(1, list().getAdapter().getCount());
        assertFalse(((CheckBox) page.findViewById(R.id.checkbox_all)).isChecked());

        click(page, R.id.linearLayout_search);
        assertEquals(View.VISIBLE, page.findViewById(R.id.LinearLayout_more_search).getVisibility());
        ((EditText) page.findViewById(R.id.edittext_search)).setText("Sar");
        assertEquals(1, list().getAdapter().getCount());
        click(page, R.id.checkbox_all);
        ((EditText) page.findViewById(R.id.edittext_search)).setText("0935");
        assertEquals("Reza", ((DBItems) list().getAdapter().getItem(0)).Name);
        assertEquals(1, list().getAdapter().getCount());

        click(page, R.id.linearLayout_filter_on);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, page.findViewById(R.id.LinearLayout_more_filtering).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearLayout_filter).getVisibility());
    }

    @Test
    public void rowOptionsAreStoredSavedAndCancelled() {
        row("Ali", "09121112222", "0");
        main = startMain();
        View row = rowView(0);

        click(row, R.id.linearLayout_condition);
        assertEquals(View.VISIBLE, row.findViewById(R.id.linearLayout_condition_show).getVisibility());
        click(row, R.id.checkbox_log);
        click(row, R.id.checkbox_log_sms);
        click(row, R.id.checkbox_log_main);
        click(row, R.id.checkbox_sms_app);
        click(row, R.id.checkbox_sms);
        click(row, R.id.linearLayout_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_message)).setText("in a meeting");
        dialog.findViewById(R.id.imageView_single_row_choose_Yes_payment).performClick();
        DBItems item = stored("Ali");
        assertEquals("1 1 1 1 1 0 in a meeting", item.calllog + " " + item.calllogmessage + " " + item.calllogmain
                + " " + item.smsStateapp + " " + item.smsState + " " + item.Checked + " " + item.message);

        click(row, R.id.linearLayout_save);
        assertEquals("1", stored("Ali").Checked);
        row = rowView(0);
        click(row, R.id.checkbox_checked);
        assertEquals("0", stored("Ali").Checked);

        click(row, R.id.linearLayout_cancel);
        item = stored("Ali");
        assertEquals("0 0 0 0 0 ", item.calllog + " " + item.calllogmessage + " " + item.calllogmain
                + " " + item.smsStateapp + " " + item.smsState + " " + item.message);

        click(row, R.id.linearLayout_call);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09121112222", dial.getDataString());
    }

    @Test
    public void blockingSmsOffersToBecomeTheDefaultSmsApp() {
        row("Ali", "09121112222", "0");
        main = startMain();

        click(rowView(0), R.id.checkbox_sms);
        assertEquals("1", stored("Ali").smsState);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, change.getAction());
        assertEquals(main.getPackageName(), change.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));

        ShadowTelephony.ShadowSms.setDefaultSmsPackage(main.getPackageName());
        ShadowAlertDialog.reset();
        View row = rowView(0);
        click(row, R.id.checkbox_sms);
        click(row, R.id.checkbox_sms);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rejectSwitchesAreStoredOnlyWithAList() {
        FakeContacts.install();
        main = startMain();
        View page = main.findViewById(android.R.id.content);
        click(page, R.id.checkBox_rejectall);
        assertNull(prefs().getString("ACTIVE", null));

        row("Ali", "09121112222", "0");
        main = startMain();
        page = main.findViewById(android.R.id.content);
        click(page, R.id.checkBox_rejectall);
        assertEquals("1", prefs().getString("ACTIVE", null));
        click(page, R.id.checkBox_norejectcalls);
        assertEquals("1", prefs().getString("norejectACTIVE", null));
        assertEquals("0", prefs().getString("ACTIVE", null));
        assertFalse(((CheckBox) page.findViewById(R.id.checkBox_rejectall)).isChecked());
        click(page, R.id.checkBox_rejectall);
        assertEquals("1", prefs().getString("ACTIVE", null));
        assertEquals("0", prefs().getString("norejectACTIVE", null));
        assertFalse(((CheckBox) page.findViewById(R.id.checkBox_norejectcalls)).isChecked());
        click(page, R.id.checkBox_rejectall);
        assertEquals("0", prefs().getString("ACTIVE", null));
        assertEquals("تمامی کاربران از لیست رد تماس خارج شدند بجز افرادی که از قبل اضافه کرده بودید.", ShadowToast.getTextOfLatestToast());
    }
}
