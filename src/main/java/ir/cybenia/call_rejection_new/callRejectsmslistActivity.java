/*
 * Lets the user pick or type an SMS text and hands it, with the MSISDN from the launching intent,
 * to an SMS app through an ACTION_SENDTO intent. Stored texts are DBMessage rows; when none exist,
 * the sms_messages string array seeds the table once and the query runs again. messageData is
 * shared by MessageAdapter and the item click handler, which copies a row's text into the edit
 * field.
 */
package ir.cybenia.call_rejection_new;

import DBHandler.DBMessage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class callRejectsmslistActivity extends AppCompatActivity {


    //region Variables
    LinearLayout ll_send,ll_exit,ll_SendAndSave;
    EditText et_message;
    ListView lst_message;
    MessageAdapter adapter;
    String[] messages;
    //endregion


    List<DBMessage> messageData = null;
    String Msisdn="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_rejectsmslist);

        // The launching intent must carry an "MSISDN" extra; toString is called on it directly.
        Msisdn = getIntent().getExtras().get("MSISDN").toString();

        adapter = new MessageAdapter(callRejectsmslistActivity.this);

        //region set Controls
        lst_message = (ListView) findViewById(R.id.listView_messages);
        messageData =DBMessage.findWithQuery(DBMessage.class,"Select * from DB_MESSAGE ");
        et_message = (EditText) findViewById(R.id.edittext_message);

        ll_send = (LinearLayout) findViewById(R.id.send);
        ll_SendAndSave = (LinearLayout) findViewById(R.id.saveandsend);
        ll_exit = (LinearLayout) findViewById(R.id.cancel);
        //endregion

        //region Events
        ll_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et_message.getText().toString();
                // Text that is empty or only whitespace is not sent.
                if(!str.trim().equals(""))
                    sendSMS(Msisdn, str);
            }
        });

        ll_SendAndSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et_message.getText().toString();
                // The save happens before the blank check, so blank text is still stored.
                // messageData is not queried again, so the new row appears only when the activity
                // is created again.
                saveItem(str);
                if(!str.trim().equals(""))
                    sendSMS(Msisdn, str);

            }
        });
        //endregion

        if(messageData == null || messageData.size()<=0)
        {
            // Runs only when the first query returned null or no rows. Each default string becomes
            // one row, and the second query then fills messageData for the adapter.
            messages= getResources().getStringArray(R.array.sms_messages);

            for(String msgitem : messages)
            {
                saveItem(msgitem);
            }

            messageData =DBMessage.findWithQuery(DBMessage.class,"Select * from DB_MESSAGE ");
        }

        // The adapter is attached only after messageData has been loaded or seeded, since getCount
        // reads its size.
        lst_message.setAdapter(adapter);

        lst_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes messageData directly, matching the adapter's getItem.
                et_message.setText(messageData.get(position).messages);
            }
        });

        // An MSISDN of exactly "1" shows an error toast, but the screen stays open and the send
        // buttons still use that value.
        if(Msisdn.equals("1"))
        {
            Toast.makeText(this, "error in reject", Toast.LENGTH_SHORT).show();
        }

    }


    class MessageAdapter extends BaseAdapter {
        private Context main_context;
        public MessageAdapter(Context context)
        {
            main_context = context;
        }

        @Override
        public int getCount() {
            return messageData.size();
        }

        @Override
        public Object getItem(int position) {
            return messageData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if(rowView==null)
            {
                LayoutInflater inflater = (LayoutInflater)main_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.single_row_messages, parent, false);
            }

            // The message text goes into the row layout's contact_name view.
            TextView tv_message = (TextView) rowView.findViewById(R.id.contact_name);
            tv_message.setText(messageData.get(position).messages);

            return rowView;

        }
    }


    /**
     * Opens an SMS composer with the number and body filled in; the message is sent only if the
     * user sends it there. A toast appears when no app handles smsto.
     */
    protected void sendSMS(String MSISDN,String Message) {
        String SMS_URI_TO = "smsto:"+ MSISDN;

        Uri uri = Uri.parse(SMS_URI_TO);
        Intent smsSIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsSIntent.putExtra("sms_body",Message);
        try {
            startActivity(smsSIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(callRejectsmslistActivity.this, "پیامک ارسال نگردید! مجددا اقدام نمایید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores one new row per call with no duplicate check, so saving the same text twice gives two
     * rows.
     */
    public void saveItem(String message)
    {
        DBMessage df = new DBMessage(message);
        df.save();
    }
}
