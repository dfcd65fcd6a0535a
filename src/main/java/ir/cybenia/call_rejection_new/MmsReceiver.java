/*
 * Handles incoming text messages from the "pdus" extra. It rebuilds the sender and body,
 * normalises the number, and checks DB_ITEMS for an exact match in two tiers. A match with
 * SMS_STATE '1' is logged, stored in moreInfo.smsSended and moreInfo.smsMessage, and its broadcast
 * is aborted. Failing that, a match with SMS_STATEAPP '1' is only logged, and the broadcast goes
 * on.
 */
package ir.cybenia.call_rejection_new;

import DBHandler.DBItems;
import DBHandler.DBlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;

import java.util.Date;
import java.util.List;

public class MmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs;
        String incomingNumber = "";
        String incomingMessage = "";
        // With a null bundle, nothing is read, logged or aborted.
        if (bundle != null) {
            //---retrieve the SMS message received---
            Object[] pdus = (Object[]) bundle.get("pdus");
            msgs = new SmsMessage[pdus.length];
            // The parts' bodies are joined in order, so a message split over several PDUs is
            // logged whole.
            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                // The sender is taken from each part in turn, so the last part's address is the
                // one kept.
                incomingNumber = msgs[i].getOriginatingAddress();
                incomingMessage = incomingMessage + msgs[i].getMessageBody().toString();
            }
            if (incomingNumber.contains("+98")) {
                // "+989121234567", for example, becomes "09121234567", the form the exact-match
                // queries compare against.
                incomingNumber = "0" + incomingNumber.substring(3);
            }
            List<DBItems> reminderdata = null;
            try {
                // numbers=? needs the whole column to equal the number, unlike the LIKE lookup
                // used for calls.
                reminderdata = DBItems.findWithQuery(DBItems.class,"Select * from DB_ITEMS where numbers=? and SMS_STATE='1'", incomingNumber);
            } catch (Exception ex) {
                return;
            }
            if (reminderdata != null && reminderdata.size() > 0) {
                Date nowdate = new Date();
                // Same format as the call log: the date with '-' separators followed by
                // zero-padded local HH:mm:ss.
                String logDate = Utilities.getCurrentShamsidate(nowdate).replace("/", "-");
                String hour = "";
                String minutes = "";
                String seconds = "";
                if (nowdate.getHours() > 9) {
                    hour = nowdate.getHours() + "";
                } else {
                    hour = "0" + nowdate.getHours();
                }

                if (nowdate.getMinutes() > 9) {
                    minutes = nowdate.getMinutes() + "";
                } else {
                    minutes = "0" + nowdate.getMinutes();
                }

                if (nowdate.getSeconds() > 9) {
                    seconds = nowdate.getSeconds() + "";
                } else {
                    seconds = "0" + nowdate.getSeconds();
                }
                logDate = logDate + " " + hour + ":" + minutes + ":" + seconds;
                DBlog logEntry = new DBlog(reminderdata.get(0).Name, logDate, incomingNumber, incomingMessage, "1", "sms");
                logEntry.save();
                moreInfo.smsSended = incomingNumber;
                moreInfo.smsMessage = incomingMessage;
                // abortBroadcast stops an ordered broadcast from reaching lower-priority
                // receivers. Apart from the moreInfo fields, it is what sets this tier apart from
                // the second one.
                abortBroadcast();
            } else {
                // Runs only when no SMS_STATE match was found. Here the message is logged but
                // still passed on.
                reminderdata = DBItems.findWithQuery(DBItems.class,"Select * from DB_ITEMS where numbers=? and SMS_STATEAPP='1'", incomingNumber);
                if (reminderdata != null && reminderdata.size() > 0) {
                    Date nowdate = new Date();
                    String logDate = Utilities.getCurrentShamsidate(nowdate).replace("/", "-");
                    String hour = "";
                    String minutes = "";
                    String seconds = "";
                    if (nowdate.getHours() > 9) {
                        hour = nowdate.getHours() + "";
                    } else {
                        hour = "0" + nowdate.getHours();
                    }

                    if (nowdate.getMinutes() > 9) {
                        minutes = nowdate.getMinutes() + "";
                    } else {
                        minutes = "0" + nowdate.getMinutes();
                    }

                    if (nowdate.getSeconds() > 9) {
                        seconds = nowdate.getSeconds() + "";
                    } else {
                        seconds = "0" + nowdate.getSeconds();
                    }
                    logDate = logDate + " " + hour + ":" + minutes + ":" + seconds;
                    // A failed save is swallowed, so the message still passes on, unlogged.
                    try {

                        DBlog logEntry = new DBlog(reminderdata.get(0).Name, logDate, incomingNumber, incomingMessage, "1", "sms");
                        logEntry.save();
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }
            }
            return;
        }
    }
}
