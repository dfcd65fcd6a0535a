/*
 * Shows the stored DBlog history in a list. Three checkboxes act as exclusive filters for all
 * entries, calls or SMS, and a text field searches on name or number. onCreate calls loaddata,
 * which wires the checkboxes and posts the first load to the main handler; that load reads every
 * row newest first, attaches the adapter, and only then starts the search watcher. Each filter
 * click or keystroke re-runs search, which replaces the shared historydata list and notifies the
 * adapter, which reads that field for every row. Deleting a row removes the record and the list
 * entry together.
 */
package ir.cybenia.call_rejection_new;

import DBHandler.DBlog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    EditText et_search;
    ListView lst_history;
    CheckBox cb_all, cb_call, cb_sms;
    Historyadapter HAdapter;
    View view;
    /**
     * Stays null until the delayed first load assigns it. The adapter is attached only after that
     * load, because getCount reads the list's size.
     */
    List<DBlog> historydata = null;
    boolean isClicked = false;
    /**
     * Created in logAsync.onPreExecute and dismissed in its onPostExecute.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the screen holds the
        // search EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_history);

        loaddata();
    }

    public void loaddata() {
        try {

            cb_call = (CheckBox) findViewById(R.id.checkbox_call);
            cb_sms = (CheckBox) findViewById(R.id.checkbox_sms);
            cb_all = (CheckBox) findViewById(R.id.checkbox_all);

            // The three boxes behave like radio buttons: each click unchecks the other two and
            // forces itself checked, so a repeated click cannot leave none checked, then runs
            // search with its filter code.
            cb_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_call.setChecked(false);
                    cb_sms.setChecked(false);
                    cb_all.setChecked(true);

                    search(1);
                }
            });
            cb_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_all.setChecked(false);
                    cb_sms.setChecked(false);
                    cb_call.setChecked(true);

                    search(2);
                }
            });
            cb_sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_call.setChecked(false);
                    cb_all.setChecked(false);
                    cb_sms.setChecked(true);

                    search(3);
                }
            });

            lst_history = (ListView) findViewById(R.id.listhistory);
            lst_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {

                    // Tapping a row only hides the keyboard; it opens nothing.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });
            et_search = (EditText) findViewById(R.id.edittext_search);

            // The handler is created on the UI thread, so the posted load still runs there, but
            // only after onCreate has returned and the layout is set.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        historydata = DBlog.findWithQuery(DBlog.class, "Select * from D_BLOG ORDER BY ID DESC");
                    } catch (Exception e1) {
                        return;
                    }
                    if (historydata != null && historydata.size() <= 0) ;

                    // The adapter is attached only once historydata holds a list.
                    HAdapter = new Historyadapter(HistoryActivity.this);
                    lst_history.setAdapter(HAdapter);
                    // On each change the watcher re-runs the filter of the checked box. The final
                    // else covers both the SMS box and the case where neither of the first two
                    // boxes is checked.
                    et_search.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (cb_all.isChecked())
                                search(1);
                            else if (cb_call.isChecked())
                                search(2);
                            else
                                search(3);

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // onTextChanged has already searched for this change; this runs the
                            // same filter once more when the trimmed text is empty.
                            if (et_search.getText().toString().trim().equals("")) {
                                if (cb_all.isChecked())
                                    search(1);
                                else if (cb_call.isChecked())
                                    search(2);
                                else
                                    search(3);
                            }

                        }
                    });

                }
            }, 1);

        } catch (Exception e) {

        }
    }

    // filter: 1 = all, 2 = calls, 3 = sms
    private void search(int filter) {

        // Each filter has two queries. When the trimmed field is blank, it lists every row of that
        // type. Otherwise it matches the text anywhere in Name or numbers with LIKE '%text%',
        // passed as bound arguments. For example, typing 09 with the call filter finds call rows
        // whose name or number contains "09".
        try {

            if (filter == 1) {

                if (et_search.getText().toString().trim().equals(""))
                    historydata = DBlog.findWithQuery(DBlog.class, "Select * from D_BLOG ORDER BY ID DESC");

                else {

                    // The pattern uses the raw, untrimmed text, so typing " ab" searches for "%
                    // ab%", while the blank check above uses the trimmed text.
                    historydata = DBlog.findWithQuery(DBlog.class, "Select * from D_BLOG where Name LIKE (?) OR numbers LIKE (?) ORDER BY ID DESC", "%" + et_search.getText().toString() + "%", "%" + et_search.getText().toString() + "%");

                }
            } else if (filter == 2) {
                if (et_search.getText().toString().trim().equals(""))
                    historydata = DBlog.findWithQuery(DBlog.class, "Select * from D_BLOG where type=? ORDER BY ID DESC", "call");
                else {

                    historydata = DBlog.findWithQuery(DBlog.class, "Select * from D_BLOG where (Name LIKE (?) OR numbers LIKE (?)) and type=? ORDER BY ID DESC", "%" + et_search.getText().toString() + "%", "%" + et_search.getText().toString() + "%", "call");

                }

            } else {
                if (et_search.getText().toString().trim().equals(""))
                    historydata = DBlog.findWithQuery(DBlog.class, "Select * from D_BLOG where type=? ORDER BY ID DESC", "sms");
                else {

                    historydata = DBlog.findWithQuery(DBlog.class, "Select * from D_BLOG where (Name LIKE (?) OR numbers LIKE (?)) and type=? ORDER BY ID DESC", "%" + et_search.getText().toString() + "%", "%" + et_search.getText().toString() + "%", "sms");

                }
            }
        } catch (Exception e) {

            return;
        }
        // historydata now points to a new list object; the adapter reads the field on every call,
        // so notifying is enough to redraw.
        HAdapter.notifyDataSetChanged();
    }


    /**
     * Re-applies the filter of the checked box with the current search text; logAsync calls it
     * after clearing the list.
     */
    public void updateLogs() {
        try {
            if (cb_all.isChecked())
                search(1);
            else if (cb_call.isChecked())
                search(2);
            else
                search(3);

        } catch (Exception e) {

            return;
        }
        if (historydata != null && historydata.size() <= 0) ;
        isClicked = false;
    }


    /**
     * Holds no copy of the data: each call reads historydata directly, so the adapter shows
     * whatever list the field points to at that moment.
     */
    class Historyadapter extends BaseAdapter {
        private Context main_context;

        public Historyadapter(Context context) {
            main_context = context;
        }

        @Override
        public int getCount() {
            return historydata.size();
        }

        @Override
        public Object getItem(int position) {
            return historydata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, not the record's database id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row_view = convertView;
            // A recycled row is reused as is; a new row is inflated only when none is given.
            if (row_view == null) {

                LayoutInflater inflater = (LayoutInflater) main_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row_view = inflater.inflate(R.layout.single_row_log, parent, false);
            }
            ImageView iv_phone = (ImageView) row_view.findViewById(R.id.imageView_phone);
            ImageView iv_sms = (ImageView) row_view.findViewById(R.id.imageView_sms);
            ImageView iv_del = (ImageView) row_view.findViewById(R.id.imageView_del);
            // The position is captured when the row is bound. A click deletes the record by its
            // id, removes the same index from the list and redraws, so the rows below shift up and
            // are renumbered.
            iv_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DBlog delitem = DBlog.findById(DBlog.class, historydata.get(position).getId());
                    delitem.delete();
                    historydata.remove(position);
                    HAdapter.notifyDataSetChanged();
                }
            });
            String messageType = "";
            // Any type other than "call" gets the SMS icon and the first label; only "call" gets
            // the phone icon and the second label.
            if (!historydata.get(position).type.equals("call")) {
                iv_phone.setVisibility(View.GONE);
                iv_sms.setVisibility(View.VISIBLE);
                messageType = "پیامک دریافتی";
            } else {
                iv_phone.setVisibility(View.VISIBLE);
                iv_sms.setVisibility(View.GONE);
                messageType = "پیامک ارسالی";
            }

            TextView tv_name = (TextView) row_view.findViewById(R.id.textview_name),
                    tv_number = (TextView) row_view.findViewById(R.id.textview_number),
                    tv_date = (TextView) row_view.findViewById(R.id.textview_date),
                    tv_message = (TextView) row_view.findViewById(R.id.textview_message),
                    tv_log = (TextView) row_view.findViewById(R.id.log_counter);

            tv_name.setText(historydata.get(position).Name);
            tv_number.setText(historydata.get(position).numbers);
            // The counter is 1-based and padded to two digits below 10: position 0 shows "01",
            // position 9 shows "10", and position 99 shows "100".
            if ((position + 1) < 10)
                tv_log.setText("0" + (position + 1));
            else
                tv_log.setText("" + (position + 1));
            tv_date.setText(historydata.get(position).date);
            // The message line is hidden when its trimmed text is empty, but its text is still set
            // below.
            if (historydata.get(position).message.trim().equals(""))
                tv_message.setVisibility(View.GONE);
            else
                tv_message.setVisibility(View.VISIBLE);
            // The label chosen above, a colon, then the stored message.
            tv_message.setText(messageType+": " + historydata.get(position).message);
            return row_view;
        }

    }

    /**
     * Clears the list and reloads it, showing a progress dialog that cannot be cancelled until
     * onPostExecute dismisses it. The reload reads the search field and redraws the list, so it
     * runs on the UI thread, in onPostExecute.
     */
    public class logAsync extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Does no background work; the empty result only moves control on to onPostExecute on
            // the UI thread.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // If the reload query fails, historydata stays this cleared list, so the screen shows
            // no rows rather than stale ones.
            historydata.clear();
            updateLogs();
            pd.dismiss();
            HAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            // Kept in a field so that onPostExecute dismisses this same dialog.
            pd = new ProgressDialog(HistoryActivity.this);
            pd.setTitle("بروزرسانی تاریخچه تماس");
            pd.setMessage("شکیبا باشید ...");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();

        }
    }
}
