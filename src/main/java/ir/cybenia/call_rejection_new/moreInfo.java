/*
 * Static fields that any code in the process can read or change; they return to these initial
 * values when the process restarts.
 */
package ir.cybenia.call_rejection_new;

import android.view.View;

public  class moreInfo {

    public static Boolean log = false;
    public static Boolean updated = false;
    public static View mainView = null;

    public static String msisdn = "";
    public static String smsSended = "";
    public static String smsMessage = "";
    public static String Message = "";

    public static boolean isclosed = true;
}
