/*
 * Reacts to phone-state broadcasts. On a ringing call it looks the caller up in DB_ITEMS, may
 * write a DBlog row, and then either ends the call through ITelephony's endCall, reached by
 * reflection, or texts the caller back for an unchecked match. Two settings in the MyData
 * preferences choose between ending every ringing call and ending only checked matches. The static
 * moreInfo.log flag ties the broadcasts of one call together: a non-ringing state clears it, and
 * the first handled matching ringing broadcast sets it, so a repeat ringing broadcast returns
 * early. Each call this code ends registers a PhoneStateChangeListener, which opens
 * callRejectsmslistActivity for the caller's number once the call goes idle.
 */
package ir.cybenia.call_rejection_new;

import DBHandler.DBItems;
import DBHandler.DBlog;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncomingCallReceiver extends BroadcastReceiver {

	AudioManager audioManager;
	/**
	 * Kept so the inner listener, which runs after onReceive has returned, has a context to start
	 * the reply-list activity from.
	 */
	Context main_context;
	/**
	 * Shared by rejectCall, rejectAllCall and the listener, which also uses it to stop listening.
	 */
	TelephonyManager telephonyManager;
	/**
	 * Starts as "" and is set only from a ringing PHONE_STATE intent; any other action keeps
	 * whatever value it already holds. The listener reads it when the call goes idle, so it sees
	 * the number after "+98" has been stripped.
	 */
	String incomingNumber = "";

	// Method called when incoming call.
	@Override
	public void onReceive(final Context context, Intent intent) {
		// ACTIVE is "1" when every ringing call is to be ended; any other value, or a missing key,
		// ends only calls from matching numbers whose row has Checked set to "1". norejectACTIVE
		// "1" ends no call at all.
		SharedPreferences settings = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
		String Active = settings.getString("ACTIVE","0");
		String NoReject = settings.getString("norejectACTIVE","0");

		// Both flags are compared as exact strings, so "1" is the only value that turns either of
		// them on.
		if(Active.equals("1") && !NoReject.equals("1")) {

			// These are set before the state check, so the listener and rejectAllCall find them
			// ready later.
			main_context = context;
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			List<DBItems> reminderdata = null;
			// Any other action goes straight to the number check with incomingNumber unchanged.
			if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
				if (!intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING)) {
					// Leaving the ringing state, to idle or off-hook, clears the flag, so the next
					// call's first ringing broadcast is handled afresh.
					moreInfo.log = false;
					return;
				}
				// A hidden caller, or one the phone withholds, comes without a number: it reads as "".
				incomingNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER, "");

			}

			// An empty number skips the lookup and the log, but in this branch the call is still
			// ended below.
			if (!incomingNumber.equals("")) {
				try {
					if (incomingNumber.contains("+98")) {
						// replace removes every "+98" in the string: "+989121234567" becomes
						// "9121234567", which the LIKE pattern then finds inside a stored
						// "09121234567".
						incomingNumber = incomingNumber.replace("+98", "");
					}
					// The pattern matches the number anywhere in the numbers column. The query has
					// no ORDER BY, so row 0 below is whichever row the database returns first.
					reminderdata = DBItems.findWithQuery(DBItems.class,"Select * from DB_ITEMS where numbers LIKE ?","%" + incomingNumber + "%");
				} catch (Exception ex) {
					// A failed lookup returns before rejectAllCall, so in this branch the call
					// keeps ringing.
					return;
				}

				if (reminderdata != null && reminderdata.size() > 0) {
					if (moreInfo.log) {
						// A second ringing broadcast for an already handled matching call returns
						// here, before the listener and rejectAllCall, so only the first one ends
						// the call.
						return;
					}
					moreInfo.log = true;
					// A row is logged only when its calllog field is "0"; any other value skips
					// the DBlog entry.
					if (reminderdata.get(0).calllog.equals("0")) {
						Date nowdate = new Date();
						String logDate = Utilities.getCurrentShamsidate(nowdate).replace("/", "-");
						String hour = "";
						String minutes = "";
						String seconds = "";
						// Each time part is zero-padded to two digits and uses the device's local
						// time: 9:05:07 gives "09:05:07", while 14:30:00 stays "14:30:00".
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
						// The entry takes row 0's Name and message together with the stripped
						// number, and has the kind "call".
						DBlog logEntry = new DBlog(reminderdata.get(0).Name, logDate, incomingNumber, reminderdata.get(0).message, "1", "call");
						logEntry.save();
					}

				}
			}
			// Runs for every ringing call that reached this point, whether or not the number
			// matched. Once the ended call is idle, the listener opens the reply list.
			telephonyManager.listen(new PhoneStateChangeListener(), PhoneStateListener.LISTEN_CALL_STATE);
			// The listener is registered before the call is ended, so it can see the ringing state
			// before the IDLE that opens the reply list. A reflection failure is printed inside
			// rejectAllCall and leaves the call ringing.
			rejectAllCall();
		} else {
			// Reached when ACTIVE isn't "1" or norejectACTIVE is "1". Here only a matched row that
			// is checked can end the call.
			main_context = context;
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
				if (!intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING)) {
					moreInfo.log = false;
					return;
				}
				incomingNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER, "");
			}

			// Unlike in the first branch, an empty number or a failed lookup ends nothing and
			// sends nothing here.
			if (!incomingNumber.equals("")) {
				List<DBItems> reminderdata = null;
				try {
					if (incomingNumber.contains("+98")) {
						incomingNumber = incomingNumber.replace("+98", "");
					}
					reminderdata = DBItems.findWithQuery(DBItems.class,"Select * from DB_ITEMS where numbers LIKE ?","%" + incomingNumber + "%");
				} catch (Exception ex) {
					return;
				}

				if (reminderdata != null && reminderdata.size() > 0) {
					// A repeat ringing broadcast returns here, before any reject or SMS, so the
					// reply text goes out once for each matching call.
					if (moreInfo.log) {
						return;
					}
					moreInfo.log = true;
					if (reminderdata.get(0).calllog.equals("0")) {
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
						DBlog logEntry = new DBlog(reminderdata.get(0).Name, logDate, incomingNumber, reminderdata.get(0).message, "1", "call");
						logEntry.save();
					}



					// rejectCall runs once, for the first checked row, and uses row 0's settings.
					// With no checked row, index ends at the last row's position.
					int checkedCount = 0;
					int index =-1 ;
					for (DBItems type : reminderdata) {

						index = index + 1 ;
						// NoReject is tested inside the loop, so with norejectACTIVE "1" no row
						// ends the call and every match falls through to the SMS step below.
						if (type.Checked.equals("1") && !NoReject.equals("1")) {
							// The listener is registered only for calls this branch ends, so an
							// unchecked match never opens the reply list.
							telephonyManager.listen(new PhoneStateChangeListener(), PhoneStateListener.LISTEN_CALL_STATE);
							rejectCall(reminderdata, context, intent);
							checkedCount = checkedCount + 1;
							break;
						}
					}
					// When no row is checked, the call is not ended. An SMS goes out to the caller
					// only if the last row allows it and has a non-blank message.
					if (checkedCount <= 0) {
						// index is at least 0 here because the list is non-empty; three unchecked
						// rows, for example, leave index at 2.
						if ((reminderdata.get(index).calllogmessage.equals("1")) && (!reminderdata.get(index).message.trim().equals(""))) {
							try {
								sendSMS(incomingNumber, reminderdata.get(index).message.toString(), false, context);
							} catch (Exception ex) {
								ex.toString();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Ends the current call, then, using only the first row, optionally sends its message to the
	 * caller and records its numbers in moreInfo.msisdn. Any reflection failure is printed and
	 * also skips the SMS and msisdn steps, since they follow endCall in the same try.
	 */
	private void rejectCall(List<DBItems> reminderdata, Context context, Intent intent) {
		try {

			// Get the getITelephony() method
			Class<?> classTelephony = Class.forName(telephonyManager.getClass().getName());
			Method method = classTelephony.getDeclaredMethod("getITelephony");

			// Ignore that the method is supposed to be private
			method.setAccessible(true);

			// Invoke getITelephony() to get the ITelephony interface
			Object telephonyInterface = method.invoke(telephonyManager);

			// Get the endCall method from ITelephony
			Class<?> telephonyInterfaceClass = Class.forName(telephonyInterface.getClass().getName());
			// endCall is found on the runtime class of the object getITelephony returned, because
			// no typed reference to that interface is available here.
			Method methodEndCall = telephonyInterfaceClass.getDeclaredMethod("endCall");

			// Invoke endCall()
			methodEndCall.invoke(telephonyInterface);

			// The reply goes to the stripped incoming number, and only when calllogmessage is "1"
			// and the message isn't blank after trimming.
			if ((reminderdata.get(0).calllogmessage.equals("1")) && (!reminderdata.get(0).message.trim().equals(""))) {
				try {
					sendSMS(incomingNumber, reminderdata.get(0).message.toString(), false, context);
				} catch (Exception ex) {
					ex.toString();
				}

			}

			if (reminderdata.get(0).calllogmain.equals("1")) {
					// Row 0's whole numbers column is stored here, not the caller's number; the
					// else branch resets any earlier value to "".
					moreInfo.msisdn = reminderdata.get(0).numbers;
			} else {
				moreInfo.msisdn = "";
			}

		} catch (Exception ex) { // Many things can go wrong with reflection
									// calls
			ex.printStackTrace();
		}

	}
	/**
	 * Ends the ringing call by the same getITelephony and endCall route as rejectCall, with no SMS
	 * and no msisdn update. A failure is printed, and the call keeps ringing.
	 */
	private void rejectAllCall() {
		try {

			// Get the getITelephony() method
			Class<?> classTelephony = Class.forName(telephonyManager.getClass().getName());
			Method method = classTelephony.getDeclaredMethod("getITelephony");

			// Ignore that the method is supposed to be private
			method.setAccessible(true);

			// Invoke getITelephony() to get the ITelephony interface
			Object telephonyInterface = method.invoke(telephonyManager);

			// Get the endCall method from ITelephony
			Class<?> telephonyInterfaceClass = Class.forName(telephonyInterface.getClass().getName());
			Method methodEndCall = telephonyInterfaceClass.getDeclaredMethod("endCall");

			// Invoke endCall()
			methodEndCall.invoke(telephonyInterface);

		} catch (Exception ex) { // Many things can go wrong with reflection
									// calls
			ex.printStackTrace();
		}

	}


	/**
	 * Sends one text with sent and delivered callbacks that show a toast. Each callback unregisters
	 * itself once it has run, so earlier texts' callbacks don't repeat the toasts.
	 */
	private void sendSMS(String phoneNumber, String message,boolean first,Context context) {
		try {
			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVERED";

			// With request code 0 and flags 0, every call here gets back the same PendingIntent
			// for the SMS_SENT action. A result therefore carries only its action, not which text
			// it belongs to.
			PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(SENT), 0);

			PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
					new Intent(DELIVERED), 0);

			//---when the SMS has been sent---
			context.getApplicationContext().registerReceiver(new BroadcastReceiver(){
				@Override
				public void onReceive(Context arg0, Intent arg1) {
					context.getApplicationContext().unregisterReceiver(this);
					// Only the five listed codes show a toast. RESULT_OK has one text, the
					// generic, radio-off and null-PDU failures share a second, and no-service has
					// a third.
					switch (getResultCode())
					{
						case Activity.RESULT_OK:
							Toast.makeText(context, "\u067e\u06cc\u0627\u0645\u06a9 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f!", Toast.LENGTH_LONG).show();
							break;
						case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
							Toast.makeText(context, "\u0634\u06a9\u0633\u062a \u062f\u0631 \u0627\u0631\u0633\u0627\u0644!", Toast.LENGTH_LONG).show();
							break;
						case SmsManager.RESULT_ERROR_RADIO_OFF:
							Toast.makeText(context, "\u0634\u06a9\u0633\u062a \u062f\u0631 \u0627\u0631\u0633\u0627\u0644!", Toast.LENGTH_LONG).show();
							break;
						case SmsManager.RESULT_ERROR_NULL_PDU:
							Toast.makeText(context, "\u0634\u06a9\u0633\u062a \u062f\u0631 \u0627\u0631\u0633\u0627\u0644!", Toast.LENGTH_LONG).show();
							break;
						case SmsManager.RESULT_ERROR_NO_SERVICE:
							Toast.makeText(context, "\u0633\u0631\u0648\u06cc\u0633 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a!", Toast.LENGTH_LONG).show();
							break;
					}
				}
			}, new IntentFilter(SENT));

			//---when the SMS has been delivered---
			context.getApplicationContext().registerReceiver(new BroadcastReceiver(){
				@Override
				public void onReceive(Context arg0, Intent arg1) {
					context.getApplicationContext().unregisterReceiver(this);
					// RESULT_OK and RESULT_CANCELED each show their own toast; any other code
					// shows nothing.
					switch (getResultCode())
					{
						case Activity.RESULT_OK:
							Toast.makeText(context, "\u067e\u06cc\u0627\u0645\u06a9 \u0628\u062f\u0633\u062a \u06a9\u0627\u0631\u0628\u0631 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0633\u06cc\u062f!", Toast.LENGTH_LONG).show();
							break;
						case Activity.RESULT_CANCELED:
							Toast.makeText(context, "\u067e\u06cc\u0627\u0645\u06a9 \u0628\u062f\u0633\u062a \u06a9\u0627\u0631\u0628\u0631 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0646\u0631\u0633\u06cc\u062f!", Toast.LENGTH_LONG).show();
							break;
					}
				}
			}, new IntentFilter(DELIVERED));

			SmsManager sms = SmsManager.getDefault();
			// The message goes out as a single text with no service centre given, so the default
			// one is used.
			sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
		}
		catch(Exception EX)
		{
			EX.getMessage().toString();
		}
	}


	/**
	 * Texts Numbers in one of two ways. With first true, it opens the user's messaging app on an
	 * smsto: URI with the body filled in and leaves sending to the user; otherwise it sends
	 * directly to each comma-separated number.
	 */
	protected void sendSMS_old(String Numbers, String message,boolean first,final Context context){
		if(first) {
			Uri uri = Uri.parse("smsto:" + Numbers);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			// NEW_TASK is required to start an activity from a non-activity context such as the
			// one a receiver gets.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.putExtra("sms_body", message );
			context.startActivity(it);
		}
		else
		{
			// "111,222", for example, yields two sends. An exception for one number is swallowed,
			// and the loop goes on to the next number.
			final String[] numbersSplite = Numbers.split(",");

			for(int j = 0 ; j < numbersSplite.length ; j++) {
				try {
					SmsManager smsManager = SmsManager.getDefault();

					// SENT SMS  PendingIntent
					final String SMS_SENT = "SMS_SENT";
					PendingIntent sentPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(SMS_SENT), 0);

					//  DELIVERED SMS PendingIntent
					String SMS_DELIVERED = "SMS_DELIVERED";
					PendingIntent deliveredPendingIntent = PendingIntent.getBroadcast(context, 0,
							new Intent(SMS_DELIVERED), 0);

					// Divide the input message
					ArrayList<String> smsBodyParts = smsManager.divideMessage(message);

					ArrayList<PendingIntent> sentPendingIntents = new ArrayList<PendingIntent>();
					ArrayList<PendingIntent> deliveredPendingIntents = new ArrayList<PendingIntent>();

					for (int i = 0; i < smsBodyParts.size(); i++) {
						sentPendingIntents.add(sentPendingIntent);
						deliveredPendingIntents.add(deliveredPendingIntent);
					}

					// --- When the SMS has been sent---
					context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							switch (getResultCode()) {
								case Activity.RESULT_OK:
									Toast.makeText(context, "\u067e\u06cc\u0627\u0645\u06a9 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f!", Toast.LENGTH_LONG).show();
									break;
								case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
									Toast.makeText(context, "\u0634\u06a9\u0633\u062a \u062f\u0631 \u0627\u0631\u0633\u0627\u0644!", Toast.LENGTH_LONG).show();
									break;
								case SmsManager.RESULT_ERROR_RADIO_OFF:
									Toast.makeText(context, "\u0634\u06a9\u0633\u062a \u062f\u0631 \u0627\u0631\u0633\u0627\u0644!", Toast.LENGTH_LONG).show();
									break;
								case SmsManager.RESULT_ERROR_NULL_PDU:
									Toast.makeText(context, "\u0634\u06a9\u0633\u062a \u062f\u0631 \u0627\u0631\u0633\u0627\u0644!", Toast.LENGTH_LONG).show();
									break;
								case SmsManager.RESULT_ERROR_NO_SERVICE:
									Toast.makeText(context, "\u0633\u0631\u0648\u06cc\u0633 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a!", Toast.LENGTH_LONG).show();
									break;
							}
						}
					}, new IntentFilter(SMS_SENT));

					// --- When the SMS has been delivered---
					context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							switch (getResultCode()) {
								case Activity.RESULT_OK:
									Toast.makeText(context, "\u067e\u06cc\u0627\u0645\u06a9 \u0628\u062f\u06cc\u062a \u06a9\u0627\u0631\u0628\u0631 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0633\u06cc\u062f!", Toast.LENGTH_LONG).show();
									break;
								case Activity.RESULT_CANCELED:
									Toast.makeText(context, "\u067e\u06cc\u0627\u0645\u06a9 \u0628\u062f\u0633\u062a \u06a9\u0627\u0631\u0628\u0631 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0646\u0631\u0633\u06cc\u062f!", Toast.LENGTH_LONG).show();
									break;
							}
						}
					}, new IntentFilter(SMS_DELIVERED));

					// Sends all the parts to this one number as a single multipart message.
					smsManager.sendMultipartTextMessage(numbersSplite[j], null, smsBodyParts, sentPendingIntents, deliveredPendingIntents);
				}
				catch(Exception ex)
				{
				}
			}
		}
	}

	/**
	 * Watches the call state after a call has been ended here, and opens the reply list when a
	 * ringing call goes idle without being answered.
	 */
	public class PhoneStateChangeListener extends PhoneStateListener
	{
		/**
		 * Starts at 0, the value of CALL_STATE_IDLE, so while the listener has seen only idle
		 * states it does nothing but log.
		 */
		int prev_state = 0 ;
		@Override
		public void onCallStateChanged(int state, String incomingNumbers)
		{
			Intent intentone;
			switch (state)
			{
				case TelephonyManager.CALL_STATE_IDLE:
					// The three checks run in turn on the updated prev_state, so off-hook to idle
					// logs both OFFHOOK and IDLE, and ringing to idle also falls through to the
					// IDLE log.
					if(prev_state == TelephonyManager.CALL_STATE_OFFHOOK) {
						prev_state = state;
						Log.e("LOG_TAG", "CALL_STATE_OFFHOOK");
					}
					// Ringing straight to idle means the call ended unanswered, here through
					// endCall. An answered call passes through OFFHOOK and never reaches this
					// branch.
					if(prev_state == TelephonyManager.CALL_STATE_RINGING) {
						prev_state= state;
						intentone = new Intent(main_context.getApplicationContext(),callRejectsmslistActivity.class);
						// incomingNumber is read from the outer receiver at this moment, so it
						// holds the number after "+98" was stripped.
						intentone.putExtra("MSISDN", incomingNumber);
						// NEW_TASK is needed when starting from a receiver's context. Together
						// with CLEAR_TASK, the activity's existing task is cleared first.
						intentone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						main_context.startActivity(intentone);
						// This is the only path that stops the listener; after the list has
						// opened, it receives no more states.
						telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
						Log.e("LOG_TAG", "CALL_STATE_RINGING");
					}
					if(prev_state!=TelephonyManager.CALL_STATE_OFFHOOK && prev_state!=TelephonyManager.CALL_STATE_RINGING) {
						prev_state = state;
						Log.e("LOG_TAG", "CALL_STATE_IDLE");
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					prev_state = state;
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					prev_state = state;
					break;
				default:
					break;
			}
		}
	}
}
