/*
 * Checks the sender of each incoming SMS against DB_ITEMS rows and logs messages from matched
 * senders. It joins the message parts, then looks for a row whose numbers column contains the
 * sender and whose SMS_STATE is '1'. On a match it saves a DBlog entry, copies the sender and text
 * into moreInfo's static fields, and aborts the broadcast. Otherwise a second lookup on
 * SMS_STATEAPP '1' logs a match without aborting, so the message still reaches other receivers.
 * Log times are the Shamsi date from Utilities with '/' changed to '-', followed by zero-padded
 * HH:mm:ss.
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

public class SMSReceiver extends BroadcastReceiver
{

    public void onReceive(Context context, Intent intent)
    {

        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();

        String incomingNumber = "";
        String incomingMessage = "";
        if (bundle != null)
        {

            // "pdus" holds one raw PDU per message part. The parts' bodies are joined in order, so
            // a multi-part message is logged whole.
            final Object[] pdusObj = (Object[]) bundle.get("pdus");
            SmsMessage[] smsm =new SmsMessage[pdusObj.length];

            for (int i = 0; i < smsm.length; i++)
            {
                smsm[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                // Overwritten for each part; all parts of one message share a sender, so the last
                // part's address is used.
                incomingNumber = smsm[i].getOriginatingAddress();
                incomingMessage = incomingMessage + smsm[i].getMessageBody().toString();
            }

            List<DBItems> reminderdata;
            try {
                // The sender is wrapped in '%' on both sides, so any row whose numbers text
                // contains it matches; for example, sender "09121234567" matches a numbers value
                // "09121234567,09350000000". If the query throws, the receiver returns without
                // logging or aborting.
                reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where numbers LIKE ? and SMS_STATE='1'",
                        "%" + incomingNumber + "%");
            } catch (Exception e) {
                return;
            }
            if (reminderdata != null && reminderdata.size() > 0) {
                DBlog logEntry;
                //Add To Logs
                Date nowdate = new Date();
                String logDate = Utilities.getCurrentShamsidate(nowdate).replace("/", "-");
                String hour = "", minutes = "", second = "";
                // Pads each field to two digits: hour 7 gives "07", hour 14 gives "14"; minutes
                // and seconds are handled the same way.
                if (nowdate.getHours() > 9)
                    hour = hour + nowdate.getHours();
                else
                    hour = hour + "0" + nowdate.getHours();
                if (nowdate.getMinutes() > 9)
                    minutes = minutes + nowdate.getMinutes();
                else
                    minutes = minutes + "0" + nowdate.getMinutes();
                if (nowdate.getSeconds() > 9)
                    second = second + nowdate.getSeconds();
                else
                    second = second + "0" + nowdate.getSeconds();
                logDate = logDate + " " + hour + ":" + minutes+":"+second;
                // The entry takes the Name of the first matching row, even when several rows
                // match.
                logEntry = new DBlog(reminderdata.get(0).Name, logDate, incomingNumber, incomingMessage, "1","sms");
                logEntry.save();
                // Static fields, so the last blocked sender and text stay visible to any other
                // code that reads moreInfo.
                moreInfo.smsSended = incomingNumber;
                moreInfo.smsMessage = incomingMessage;

                // Stops lower-priority receivers from getting this SMS; it has effect only when
                // the SMS broadcast is delivered as an ordered broadcast.
                abortBroadcast();
            } else {
                reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where numbers LIKE ? and SMS_STATEAPP='1'",
                        "%" + incomingNumber + "%");

                if (reminderdata != null && reminderdata.size() > 0) {
                    DBlog logEntry;
                    //Add To Logs
                    Date nowdate = new Date();
                    String logDate = Utilities.getCurrentShamsidate(nowdate).replace("/", "-");
                    String hour = "", minutes = "", second = "";
                    if (nowdate.getHours() > 9)
                        hour = hour + nowdate.getHours();
                    else
                        hour = hour + "0" + nowdate.getHours();
                    if (nowdate.getMinutes() > 9)
                        minutes = minutes + nowdate.getMinutes();
                    else
                        minutes = minutes + "0" + nowdate.getMinutes();
                    if (nowdate.getSeconds() > 9)
                        second = second + nowdate.getSeconds();
                    else
                        second = second + "0" + nowdate.getSeconds();
                    logDate = logDate + " " + hour + ":" + minutes+":"+second;
                    // A failed save is caught and ignored, so the receiver still finishes
                    // normally.
                    try {
                        logEntry = new DBlog(reminderdata.get(0).Name, logDate, incomingNumber, incomingMessage, "1", "sms");
                        logEntry.save();
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }


            }
        }
    }
    }
