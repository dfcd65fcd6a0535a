/*
 * Sends two-part SMS or WAP-push ordered broadcasts and checks the DBlog entries the app's
 * receivers write. A receiver registered at priority -1 counts the broadcasts that reach it, which
 * shows whether the app's receiver aborted them. The counter and the registered receivers persist
 * within a test, so each receive call adds one more counting receiver.
 */
package ir.cybenia.call_rejection_new;

import static ir.cybenia.call_rejection_new.Helpers.context;
import static ir.cybenia.call_rejection_new.Helpers.idle;
import static ir.cybenia.call_rejection_new.Helpers.pdu;
import static ir.cybenia.call_rejection_new.Helpers.row;
import static org.junit.Assert.assertEquals;

import DBHandler.DBItems;
import DBHandler.DBlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * SMS_RECEIVED reaches SMSReceiver and WAP_PUSH_DELIVER reaches MmsReceiver through the
 * manifest, as ordered broadcasts that a later receiver would see unless they are aborted.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiversTest {
    /**
     * Summed over every counting receiver this test has registered; it stays the same for a
     * broadcast that was aborted.
     */
    int passedOn;

    /**
     * The helper's parameter names give the two flags' roles: smsState blocks the sender and
     * smsStateapp only logs.
     */
    private static void smsFlags(DBItems item, String block, String logOnly) {
        item.smsState = block;
        item.smsStateapp = logOnly;
        item.save();
    }

    /**
     * Sends the SMS "Hello 1" in two parts and returns the D_BLOG entries; passedOn counts a later receiver's copies.
     * Robolectric drops the MIME type from manifest filters, so WAP_PUSH_DELIVER goes untyped.
     */
    private List<DBlog> receive(String action, String sender) {
        IntentFilter filter = new IntentFilter(action);
        // Priority -1 places this receiver after manifest receivers at the default priority 0, so
        // it sees the broadcast only if the broadcast was not aborted.
        filter.setPriority(-1);
        context().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passedOn++;
            }
        }, filter);
        // Two PDUs come from the same sender, and the logged message is their bodies joined:
        // "Hello " plus "1" gives "Hello 1".
        context().sendOrderedBroadcast(new Intent(action).putExtra("pdus", new Object[]{pdu(sender, "Hello "), pdu(sender, "1")}), null);
        idle();
        return DBlog.listAll(DBlog.class);
    }

    @Test
    public void blockedSenderIsLoggedAndTheSmsStopsHere() {
        smsFlags(row("Ali", "09121234567", "0"), "1", "0");

        List<DBlog> logs = receive("android.provider.Telephony.SMS_RECEIVED", "09121234567");

        assertEquals(1, logs.size());
        assertEquals("Ali", logs.get(0).Name);
        assertEquals("09121234567", logs.get(0).numbers);
        assertEquals("Hello 1", logs.get(0).message);
        assertEquals("sms", logs.get(0).type);
        // The block flag makes the receiver abort, so the counting receiver gets nothing.
        assertEquals(0, passedOn);
    }

    @Test
    public void smsReceiverMatchesByLikeAndLogsOnlyTheLogOnlyRows() {
        smsFlags(row("Ali", "+989121234567", "0"), "0", "1");
        smsFlags(row("Reza", "09350000000", "0"), "0", "0");

        // Reza's row has neither flag set, so nothing is logged and the SMS passes on, making
        // passedOn 1.
        assertEquals(0, receive("android.provider.Telephony.SMS_RECEIVED", "09350000000").size());
        // Ali's row is stored as +98, yet the sender 9121234567 still matches it through a LIKE
        // search; SMS_DELIVER is handled as well.
        List<DBlog> logs = receive("android.provider.Telephony.SMS_DELIVER", "9121234567");
        assertEquals(1, logs.size());
        assertEquals("Ali", logs.get(0).Name);
        // The log-only row does not abort, so the second broadcast also passes on, giving 2.
        assertEquals(2, passedOn);
    }

    @Test
    public void mmsReceiverMatchesExactlyAfterTheCountryCode() {
        smsFlags(row("Ali", "09121234567", "0"), "1", "0");
        smsFlags(row("Reza", "+989350000000", "0"), "1", "0");

        // The sender 9121234567 does not equal the number left after dropping the prefix from
        // either row, so nothing is logged and passedOn becomes 1.
        assertEquals(0, receive("android.provider.Telephony.WAP_PUSH_DELIVER", "9121234567").size());
        assertEquals(1, passedOn);
        // The sender +989121234567 matches 09121234567 after the country code. The abort keeps
        // both registered WAP_PUSH_DELIVER counters from firing, so passedOn stays at 1.
        List<DBlog> logs = receive("android.provider.Telephony.WAP_PUSH_DELIVER", "+989121234567");
        assertEquals(1, logs.size());
        // The log takes the row's stored number, not the sender's.
        assertEquals("09121234567", logs.get(0).numbers);
        assertEquals("Hello 1", logs.get(0).message);
        assertEquals(1, passedOn);
    }
}
