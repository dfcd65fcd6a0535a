/*
 * Lists the contacts held in the static setting._contact list as checkable rows. When the save
 * control is tapped, each checked row is written into the device contacts provider unless a phone
 * lookup already finds its number. _listContact is the one state shared by the click handlers and
 * the inner ContactAdapter: handlers change flags on its items and then call notifyDataSetChanged
 * so that getView redraws each checkbox and status label. setting._contact must be filled before
 * onCreate runs, because it is copied only there.
 */
package ir.cybenia.call_rejection_new;

import DBHandler.DBItems;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class TransferActivity extends AppCompatActivity {

    //region Variable
    Context context;
    ImageView btn;
    TextView tv_save;
    CheckBox cb_main;
    String FileContext="";
    /**
     * Backing data for ContactAdapter; row i of the list view is element i here, so the handlers
     * and the adapter index it directly.
     */
    ArrayList<myInfoContact> _listContact = new ArrayList<>();
    ListView lst_contact;
    ContactAdapter adapter;
    ImageView btn_backUp;
    ImageView btn_restore;
    ImageView btn_ReadFile;
    boolean usedForRestore = false;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);

        // The adapter reads _listContact live on every call, so creating it before the list is
        // filled is fine.
        adapter = new ContactAdapter(TransferActivity.this);

        lst_contact = (ListView) findViewById(R.id.listView_Contact);
        tv_save = (TextView) findViewById(R.id.save_contact);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the tap does nothing: no write, no toast, no refresh.
                if(_listContact.size()>0)
                {
                    // counter counts rows written, and contactNotCreated counts checked rows that
                    // were skipped or failed; unchecked rows count in neither.
                    int counter=0,contactNotCreated=0;
                    for (myInfoContact item:_listContact)
                    {
                        if(item.contactisChecked)
                        {
                            // showitem is set only for checked rows and is never cleared here, so
                            // a row attempted in an earlier save keeps its status label after
                            // being unchecked.
                            item.showitem=true;
                            // The lookup runs before each write. If one number appears twice in
                            // the list, the first row is written and the second then counts as not
                            // created, as does a row whose write fails.
                            if(!contactExists(TransferActivity.this,item.contactNumber) && WritePhoneContact(item.contactName,item.contactNumber,TransferActivity.this))
                            {
                                item.contactcreated=true;
                                counter+=1;
                            }
                            else
                            {
                                item.contactcreated=false;
                                contactNotCreated+=1;
                            }
                        }
                    }
                    // Example: with 3 checked rows, 2 written and 1 already present, counter is 2
                    // and the first toast shows. The second toast needs counter 0 and at least one
                    // failure. With no row checked, both counts are 0 and the list is not
                    // refreshed.
                    if(counter>0)
                    {
                        Toast.makeText(TransferActivity.this,"کاربران با موفقیت ثبت شدند!",Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                    }
                    else if(contactNotCreated>0)
                    {
                        Toast.makeText(TransferActivity.this,"هیچ کاربری ثبت نشد!",Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });

        cb_main = (CheckBox) findViewById(R.id.checkBox_main);
        // Sets every row to the main box's state, overwriting individual choices;
        // cb_main.isChecked() matches the isChecked argument here.
        cb_main.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(_listContact.size()>0)
                {
                    if(!cb_main.isChecked())
                    {
                        for (myInfoContact m:_listContact)
                            m.contactisChecked=false;
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        for (myInfoContact m:_listContact)
                            m.contactisChecked=true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Each source item becomes an unchecked row. The adapter is attached only when at least
        // one row exists, so an empty source leaves the ListView without an adapter.
        if(setting._contact.size()>0)
        {
            for (DBItems item : setting._contact) {
                _listContact.add(new myInfoContact(item.Name,item.numbers,false));
            }

            if(_listContact.size() > 0)
                lst_contact.setAdapter(adapter);
        }
    }

    /**
     * Builds a three-step batch: a raw contact, then a name row and a mobile-number row that both
     * point back to it. Returns true only if applyBatch completes without a RemoteException or
     * OperationApplicationException; any other exception reaches the caller.
     */
    public boolean WritePhoneContact(String displayName, String number,Context cntx) {
        //Query to insert a new contact
        ArrayList<ContentProviderOperation> cntProOper = new ArrayList<ContentProviderOperation>();
        // The list is still empty, so this is 0, the index of the raw-contact insert; the back
        // references below put that insert's new row id into RAW_CONTACT_ID.
        int contactIndex = cntProOper.size();//ContactSize

        //Newly Inserted contact
        // A raw contact will be inserted ContactsContract.RawContacts table in contacts database.
        cntProOper.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)//Step1
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

        //Display name will be inserted in ContactsContract.Data table(Step2)
        cntProOper.add((ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, contactIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName).build()));

        //Mobile number will be inserted in ContactsContract.Data table
        cntProOper.add(ContentProviderOperation.
                newInsert(ContactsContract.Data.CONTENT_URI)//Step 3
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, contactIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());

        // The back references rely on the raw-contact insert staying first in the batch.
        boolean initResult=false;
        try {
            cntx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, cntProOper);
            initResult=true;
        } catch (RemoteException exp) {
            initResult=false;
        } catch (OperationApplicationException exp) {
            initResult=false;
        }
        return initResult;
    }

    /**
     * Returns true when the PhoneLookup filter matches the number in at least one contact; a null
     * number returns false without a query.
     */
    public boolean contactExists(Activity _activity, String number) {

        /// number is the phone number

        if(number != null){
            // Uri.encode escapes characters such as '+' so that the number stays a single path
            // segment of the filter URI.
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number));
            String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME };
            Cursor cur = _activity.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
            try {
                // The finally block closes the cursor on both the match and no-match paths.
                if (cur.moveToFirst()) {
                    return true;
                }
            } finally {
                if (cur != null)
                    cur.close();
            }
            return false;
        }
        else
            return false;
    }

    /**
     * Reads the outer _listContact directly instead of holding its own copy, so changes show after
     * notifyDataSetChanged.
     */
    class ContactAdapter extends BaseAdapter {
        private Context main_context;

        public ContactAdapter(Context context)
        {
            main_context = context;
        }

        @Override
        public int getCount() {
            return _listContact.size();
        }

        @Override
        public Object getItem(int position) {
            return _listContact.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change meaning if the list is reordered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if(rowView==null)
            {
                LayoutInflater inflater = (LayoutInflater)main_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.single_row_contact, parent, false);
            }

            // The listener is replaced on every getView, so a recycled checkbox always acts on the
            // position it now shows.
            final CheckBox contact_checkBox = (CheckBox) rowView.findViewById(R.id.checkbox_contact);
            contact_checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the model flag and sets the box to the new value, so the view and the
                    // model agree after the click.
                    if(_listContact.get(position).contactisChecked==true)
                    {
                        _listContact.get(position).contactisChecked=false;
                        contact_checkBox.setChecked(false);
                    }
                    else {
                        _listContact.get(position).contactisChecked=true;
                        contact_checkBox.setChecked(true);
                    }
                }
            });

            TextView tv_name = (TextView) rowView.findViewById(R.id.contact_name);
            TextView tv_number = (TextView) rowView.findViewById(R.id.contact_number);
            TextView tv_created = (TextView) rowView.findViewById(R.id.contact_created);
            TextView tv_notcreated = (TextView) rowView.findViewById(R.id.contact_notcreated);

            // The box is set from the model on every bind because a recycled row may carry another
            // row's checked state.
            if(_listContact.get(position).contactisChecked)
            {
                contact_checkBox.setChecked(true);
            }
            else
            {
                contact_checkBox.setChecked(false);
            }

            //for show created
            if(_listContact.get(position).showitem)
            {
                // An attempted row shows the created label if its write succeeded, otherwise the
                // not-created label, and the other label is hidden.
                if(_listContact.get(position).contactcreated)
                {
                    tv_created.setVisibility(View.VISIBLE);
                    tv_notcreated.setVisibility(View.GONE);
                }
                else
                {
                    tv_created.setVisibility(View.GONE);
                    tv_notcreated.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // A recycled row may still show another contact's status.
                tv_created.setVisibility(View.GONE);
                tv_notcreated.setVisibility(View.GONE);
            }

            // Name and number are set on every bind, overwriting whatever a recycled row showed.
            tv_name.setText(_listContact.get(position).contactName);
            tv_number.setText(_listContact.get(position).contactNumber);

            return rowView;

        }
    }

    //ClassHandler for contacts
    public class myInfoContact {
        /**
         * contactcreated starts false and matters only once a save sets showitem for this row.
         */
        public String contactName,contactNumber;
        public boolean contactisChecked,contactcreated,showitem;
        myInfoContact(String Name,String Number,boolean isChecked)
        {
            contactNumber = Number;
            contactName=Name;
            this.contactisChecked=isChecked;
            this.showitem = false;
        }
    }
}
