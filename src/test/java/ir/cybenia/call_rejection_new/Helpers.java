package ir.cybenia.call_rejection_new;

import static org.robolectric.Shadows.shadowOf;

import DBHandler.DBItems;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;

/**
 * What the tests share: stored rows, MainActivity started as the gate starts it, and the raw SMS
 * the phone hands to the receivers.
 */
final class Helpers {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("MyData", Context.MODE_PRIVATE);
    }

    /** A row as the add dialog saves it, with its reject box ("Checked") given. */
    static DBItems row(String name, String number, String checked) {
        DBItems item = new DBItems(name, name, number, "", "1", checked, "0", "0", "0", "0", "0", "0", "0", "0", "0");
        item.save();
        return item;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity with its list loaded; AsyncTasks run in place so that their results show. */
    static MainActivity startMain() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** A GSM SMS-DELIVER PDU from the sender with a 7-bit body (letters, digits and spaces). */
    static byte[] pdu(String sender, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String digits = sender.replace("+", "");
        out.write(0x00);
        out.write(0x04);
        out.write(digits.length());
        out.write(sender.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | (digits.charAt(i) - '0'));
        }
        out.write(0x00);
        out.write(0x00);
        out.write(new byte[]{0x52, 0x21, 0x71, 0x01, 0x00, 0x00, 0x00}, 0, 7);
        out.write(body.length());
        int bits = 0;
        int septets = 0;
        for (char c : body.toCharArray()) {
            septets |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(septets & 0xFF);
                septets >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            out.write(septets & 0xFF);
        }
        return out.toByteArray();
    }
}
