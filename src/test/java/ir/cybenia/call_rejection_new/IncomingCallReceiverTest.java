/*
 * Drives the incoming-call receiver through Robolectric's shadow telephony. Each test seeds
 * DBItems rows or preference flags and broadcasts a PHONE_STATE change with a caller number. It
 * then checks three things: the DBlog entries, the activity started once the shadow call state
 * goes idle, and, for auto-replies, the text handed to the shadow SmsManager and the toasts shown
 * after the send is reported. The tests take the "1" or "0" string flags as the receiver's
 * switches.
 */
package ir.cybenia.call_rejection_new;

import static ir.cybenia.call_rejection_new.Helpers.context;
import static ir.cybenia.call_rejection_new.Helpers.idle;
import static ir.cybenia.call_rejection_new.Helpers.prefs;
import static ir.cybenia.call_rejection_new.Helpers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBHandler.DBItems;
import DBHandler.DBlog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

/**
 * A PHONE_STATE broadcast reaches IncomingCallReceiver through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallReceiverTest {
    ShadowTelephonyManager telephony;
    ShadowSmsManager sms;

    @Before
    public void setUp() {
        // Reset in setUp so each test starts from the same value, whatever an earlier test left in
        // this static field.
        moreInfo.log = false;
        // Both shadows are kept in fields so tests can move the call state and read the last text
        // that was sent.
        telephony = shadowOf((TelephonyManager) context().getSystemService(TelephonyManager.class));
        sms = shadowOf(SmsManager.getDefault());
    }

    /** The phone rings with the number, then the ringing call ends or is ended. */
    private Intent ringThenIdle(String number) {
        // The shadow is put into the ringing state before the broadcast, so the telephony state
        // agrees with what the broadcast reports.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, number);
        // The tests treat moving to idle after the broadcast as the call ending, and the reply
        // list is expected to open only then; getNextStartedActivity returns null when nothing was
        // started.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    private void broadcast(String state, String number) {
        context().sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Lets the queued broadcast be delivered before the caller makes its assertions.
        idle();
    }

    @Test
    public void listedCallIsLoggedAndACheckedOneOpensTheReplyListWhenIdle() {
        // In these tests the third argument is the row's checked flag: calls from "1" rows are
        // ended and open the reply list, while "0" rows are not ended.
        DBItems item = row("Ali", "09121234567", "1");
        item.message = "later";
        item.save();

        // The caller arrives as +98 while the row stores a leading 0, so the match has to ignore
        // both prefixes; the log and the MSISDN extra hold the digits after them, 9121234567.
        Intent reply = ringThenIdle("+989121234567");

        List<DBlog> logs = DBlog.listAll(DBlog.class);
        assertEquals(1, logs.size());
        assertEquals("Ali", logs.get(0).Name);
        assertEquals("9121234567", logs.get(0).numbers);
        assertEquals("later", logs.get(0).message);
        assertEquals("call", logs.get(0).type);
        // The date must begin with today's Shamsi date, slashes turned into dashes, followed by a
        // space.
        assertTrue(logs.get(0).date.startsWith(Utilities.getCurrentShamsidate(new Date()).replace("/", "-") + " "));
        assertEquals(callRejectsmslistActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("9121234567", reply.getStringExtra("MSISDN"));

        // The state changes without any PHONE_STATE broadcast and for an unlisted number, so this
        // idle transition must start no second activity.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "09350000000");
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf((Application) context()).getNextStartedActivity());
    }

    @Test
    public void callLogOffWritesNoEntryAndUncheckedRowsAreNotEnded() {
        DBItems item = row("Ali", "09121234567", "0");
        // Although calllog is "1", the test expects no log entry, so for this field "1" turns
        // logging off.
        item.calllog = "1";
        item.save();

        assertNull(ringThenIdle("09121234567"));
        assertEquals(0, DBlog.count(DBlog.class));
    }

    @Test
    public void rejectNoneEndsNoCallEvenWithRejectAll() {
        row("Ali", "09121234567", "1");
        // Reject-none is on, so even a checked, listed row's call is not ended.
        prefs().edit().putString("norejectACTIVE", "1").commit();
        assertNull(ringThenIdle("09121234567"));

        prefs().edit().putString("ACTIVE", "1").commit();
        // An idle broadcast ends the first call before the next one rings.
        broadcast(TelephonyManager.EXTRA_STATE_IDLE, "");
        // Reject-all is now on as well, but reject-none still wins and the unlisted call is left
        // alone.
        assertNull(ringThenIdle("09350000000"));
    }

    @Test
    public void rejectAllEndsAnUnlistedCall() {
        prefs().edit().putString("ACTIVE", "1").commit();

        Intent reply = ringThenIdle("09350000000");

        // No row matched, so the number is passed on unchanged, and nothing is logged.
        assertEquals("09350000000", reply.getStringExtra("MSISDN"));
        assertEquals(0, DBlog.count(DBlog.class));
    }

    @Test
    public void aCallWithoutANumberIsNotLookedUpButRejectAllStillEndsIt() {
        row("Ali", "09121234567", "1");
        // A null number skips the lookup, so the checked row neither ends the call nor writes a
        // log entry.
        assertNull(ringThenIdle(null));
        assertEquals(0, DBlog.count(DBlog.class));

        prefs().edit().putString("ACTIVE", "1").commit();
        broadcast(TelephonyManager.EXTRA_STATE_IDLE, "");
        // With reject-all on, the call is still ended, and the null number reaches the reply list
        // as an empty string.
        assertEquals("", ringThenIdle(null).getStringExtra("MSISDN"));
    }

    /** The reply goes to the caller, not to the row's stored numbers, and each text toasts once. */
    @Test
    public void uncheckedRowAutoRepliesOncePerCallUntilANonRingingState() {
        // The row holds two comma-separated numbers; it is unchecked, and calllogmessage "1" turns
        // on its auto-reply.
        DBItems item = row("Ali", "09121234567,09350000000", "0");
        item.calllogmessage = "1";
        item.message = "in a meeting";
        item.save();

        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "09121234567");
        // The reply goes to the caller's number from the broadcast.
        assertEquals("09121234567", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("in a meeting", sms.getLastSentTextMessageParams().getText());
        sent();
        // Exactly one toast appears, and only after the send is reported.
        assertEquals(1, ShadowToast.shownToastCount());

        sms.clearLastSentTextMessageParams();
        // A second ringing broadcast with no non-ringing state in between sends nothing.
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "09121234567");
        assertNull(sms.getLastSentTextMessageParams());

        // The idle state re-arms the auto-reply, so the next ring sends again and the toast count
        // reaches 2.
        broadcast(TelephonyManager.EXTRA_STATE_IDLE, "");
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "09121234567");
        assertNotNull(sms.getLastSentTextMessageParams());
        sent();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** The phone reports the last text as sent. */
    private void sent() {
        // An ordered broadcast whose initial result code is Activity.RESULT_OK, which a
        // sent-status receiver reads through getResultCode.
        context().sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, Activity.RESULT_OK, null, null);
        idle();
    }
}
