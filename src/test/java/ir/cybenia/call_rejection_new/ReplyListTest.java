/*
 * Opens callRejectsmslistActivity with the caller's number under MSISDN. The tests check that an
 * empty reply table is filled from R.array.sms_messages, and that picking a text fills the edit
 * box. Send must start an ACTION_SENDTO intent to that number, and save-and-send must also store
 * the text as a DBMessage.
 */
package ir.cybenia.call_rejection_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBHandler.DBMessage;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * callRejectsmslistActivity, opened with the rejected caller's number.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyListTest {

    private static callRejectsmslistActivity open() {
        // MSISDN is the extra that carries the rejected caller's number to this screen.
        Intent intent = new Intent(Helpers.context(), callRejectsmslistActivity.class).putExtra("MSISDN", "09121112222");
        return Robolectric.buildActivity(callRejectsmslistActivity.class, intent).setup().get();
    }

    @Test
    public void seededTextIsPickedAndSentToTheCaller() {
        callRejectsmslistActivity reply = open();
        String[] seeded = reply.getResources().getStringArray(R.array.sms_messages);
        // The table starts empty here, so it is seeded with one row per string in the array.
        assertEquals(seeded.length, DBMessage.count(DBMessage.class));
        ListView list = (ListView) reply.findViewById(R.id.listView_messages);
        // performItemClick needs a view, so the adapter builds the one for position 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(seeded[1], ((EditText) reply.findViewById(R.id.edittext_message)).getText().toString());

        reply.findViewById(R.id.send).performClick();
        Intent sms = shadowOf(reply).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number travels as an smsto: URI, and the text travels in the sms_body extra.
        assertEquals("smsto:09121112222", sms.getDataString());
        assertEquals(seeded[1], sms.getStringExtra("sms_body"));

        reply.findViewById(R.id.cancel).performClick();
        assertTrue(reply.isFinishing());
    }

    @Test
    public void saveAndSendStoresEvenBlankTextButSendsNone() {
        new DBMessage("call me").save();
        callRejectsmslistActivity reply = open();
        // With one stored message already present, no seeding happens and the count stays 1.
        assertEquals(1, DBMessage.count(DBMessage.class));

        ((EditText) reply.findViewById(R.id.edittext_message)).setText("  ");
        reply.findViewById(R.id.send).performClick();
        reply.findViewById(R.id.saveandsend).performClick();
        // Whitespace-only text starts no SMS from either button, yet save-and-send still stores
        // it, which takes the count to 2.
        assertNull(shadowOf(reply).getNextStartedActivity());
        assertEquals(2, DBMessage.count(DBMessage.class));

        ((EditText) reply.findViewById(R.id.edittext_message)).setText("on my way");
        reply.findViewById(R.id.saveandsend).performClick();
        assertEquals("on my way", shadowOf(reply).getNextStartedActivity().getStringExtra("sms_body"));
        // Exactly one row holds the new text in the MESSAGES column.
        assertEquals(1, DBMessage.find(DBMessage.class, "MESSAGES = ?", "on my way").size());
    }
}
