package ir.cybenia.call_rejection_new;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts need a thread with a Looper, normally the main thread.
 */
public class Message {
    // Shows the given text to the user as a long toast

    public static void message(Context context,  String message){
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
