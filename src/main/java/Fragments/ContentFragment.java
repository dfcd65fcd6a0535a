/*
 * Shows the stored DB_ITEMS rows (name, number and per-row flags) in a list, and every checkbox in
 * a row writes its flag to the record and to the in-memory list at once. loadData binds the views
 * and wires the listeners, then starts AscyncLoadContact. That task reads every row off the UI
 * thread and installs listadapter; if the table is empty, it runs contactAsync to import the
 * device contacts through updateContacts and saveItem. search replaces reminderdata with rows that
 * match the search text and the all/active/inactive filter, and listadapter reads that list by
 * position. refresh, contactAsync and AscyncLoadContact also copy the rows into the shared
 * setting._contact list, while two header boxes keep the MyData preferences ACTIVE and
 * norejectACTIVE from both being "1" after a click.
 */
package Fragments;

import DBHandler.DBItems;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ir.cybenia.call_rejection_new.Communication;
import ir.cybenia.call_rejection_new.MainActivity;
import ir.cybenia.call_rejection_new.R;
import ir.cybenia.call_rejection_new.moreInfo;
import ir.cybenia.call_rejection_new.setting;

import java.util.List;

public class ContentFragment extends Fragment implements Communication {
    /**
     * Created only in AscyncLoadContact.onPostExecute, once the first query has finished. search,
     * refresh and the row handlers then call notifyDataSetChanged on it so the ListView binds its
     * rows again from reminderdata.
     */
    listadapter lstAdapter;
    /**
     * Rows currently on screen. search and AscyncLoadContact replace it as a whole, and
     * listadapter reads it by position. Row handlers change or remove entries in place, so the
     * list matches the database without a new query. It is null until the first load assigns it.
     */
    List<DBItems> reminderdata = null;
    /**
     * Gates the update button: ll_update opens the import dialog only while this is false. Only
     * updateContacts writes it, setting it to false after it has gone through a non-empty contacts
     * cursor.
     */
    boolean isClicked = false;
    ProgressDialog progress_Dialog;
    /**
     * One dialog reused by AddContentDialogBoxs and PackagesDialogBoxs. Each call gives it a new
     * content view. loadData makes it non-cancelable, so only the yes and no buttons in those
     * layouts close it.
     */
    Dialog m_dialod = null;
    View view;
    /**
     * Set to false by AscyncLoadContact when the first load returns at least one row.
     */
    boolean noData = true;
    /**
     * Progress dialog of contactAsync: onPreExecute creates and shows it, and onPostExecute
     * dismisses it.
     */
    private ProgressDialog pd;
    /**
     * Handle to the "MyData" preferences. loadData and each header checkbox listener fetch it
     * again before they read or write ACTIVE and norejectACTIVE.
     */
    private SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor editor = null;
    ListView lst_content;
    EditText et_search;
    /**
     * cb_all, cb_active and cb_deactive work as a radio group that picks search filter 1, 2 or 3.
     * cb_reject_all and cb_not_reject_any mirror the ACTIVE and norejectACTIVE preferences.
     */
    CheckBox cb_active, cb_deactive, cb_all, cb_reject_all, cb_not_reject_any;
    ImageView iv_addContact;
    /**
     * ll_filter and ll_filter_on are a pair, and so are ll_search and ll_search_on. A click on
     * either view of a pair swaps which one is visible and slides the matching ll_more_ panel in
     * or out.
     */
    LinearLayout ll_update, ll_filter, ll_filter_on, ll_more_filter, ll_search, ll_search_on, ll_more_search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // moreInfo.mainView receives the same root view, so that class can reach this layout.
        view = inflater.inflate(R.layout.fragment_content, container, false);
        moreInfo.mainView = view;
        // Keeps the keyboard closed when the screen opens, even though et_search is in the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return view;
    }

    /**
     * TargetApi covers the Telephony.Sms intent constants, which exist from Android 4.4. The
     * method shows a yes/no dialog. Yes sends ACTION_CHANGE_DEFAULT with this app's package name,
     * so the system asks the user to make this app the default SMS app. No only dismisses the
     * dialog.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean changeDefaultApp(Activity act, boolean showAlert) {
        boolean result = false;
        try {
            // Captured in a final local so the anonymous listener below can use it.
            final String myPackageName = getActivity().getApplicationContext().getPackageName();
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle("فعال سازی بلاک کردن پیامک");
            builder.setMessage("بواسطه محدودیت های اندروید 4.4 به بعد، برای فعال سازی بلاک کردن پیامک ها نیاز است تا این برنامه بعنوان پیام رسان پیش فرض در نظر گرفته شود.آیا قبول می کنید؟");
            builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                    intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, myPackageName);
                    // NEW_TASK lets the system dialog start even though the intent is built inside
                    // a dialog callback.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onCreateView runs first, so view normally holds the inflated layout here. loadData needs
        // it for every findViewById call.
        super.onActivityCreated(savedInstanceState);
        if (view == null) {
            // With no inflated layout, the host activity is replaced by a fresh MainActivity.
            Intent i = new Intent(getActivity(), MainActivity.class);
            startActivity(i);
            getActivity().finish();
        }
        loadData();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    private void loadData() {
        // Every control is looked up on the fragment's own root view. The anonymous listeners
        // below capture these fields, not locals.
        lst_content = (ListView) view.findViewById(R.id.listcontent);

        et_search = (EditText) view.findViewById(R.id.edittext_search);
        // Shows a Done key on the keyboard instead of a newline or next-field key.
        et_search.setImeOptions(EditorInfo.IME_ACTION_DONE);
        cb_active = (CheckBox) view.findViewById(R.id.checkbox_active);
        cb_deactive = (CheckBox) view.findViewById(R.id.checkbox_deactive);
        cb_all = (CheckBox) view.findViewById(R.id.checkbox_all);
        cb_reject_all = (CheckBox) view.findViewById(R.id.checkBox_rejectall);
        cb_not_reject_any = (CheckBox) view.findViewById(R.id.checkBox_norejectcalls);

        iv_addContact = (ImageView) view.findViewById(R.id.image_add_Contact);

        ll_update = (LinearLayout) view.findViewById(R.id.linearLayout_update);
        ll_filter = (LinearLayout) view.findViewById(R.id.linearLayout_filter);
        ll_filter_on = (LinearLayout) view.findViewById(R.id.linearLayout_filter_on);
        ll_more_filter = (LinearLayout) view.findViewById(R.id.LinearLayout_more_filtering);

        ll_search = (LinearLayout) view.findViewById(R.id.linearLayout_search);
        ll_search_on = (LinearLayout) view.findViewById(R.id.linearLayout_search_on);
        ll_more_search = (LinearLayout) view.findViewById(R.id.LinearLayout_more_search);


        // PauseDialog is the theme for both dialog methods that reuse this instance.
        m_dialod = new Dialog(getActivity(), R.style.PauseDialog);
        m_dialod.setCancelable(false);

        cb_reject_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the preference is not changed, and the box goes back to
                // what it showed. The stored value is flipped rather than read from the box.
                if (reminderdata.size() > 0) {
                    // The click has already toggled the box. The branch below therefore looks only
                    // at the stored flag and writes the opposite value.
                    sharedPreferences = getActivity().getSharedPreferences("MyData", getActivity().MODE_PRIVATE);
                    // A missing ACTIVE key reads as "0", so on a fresh install the first click
                    // turns reject-all on.
                    if (sharedPreferences.getString("ACTIVE", "0").equals("0") == true) {
                        editor = sharedPreferences.edit();
                        editor.putString("ACTIVE", "1");
                        editor.putString("norejectACTIVE", "0");
                        // commit writes synchronously, so the new values are on disk before the
                        // toast appears and before any other reader of MyData runs.
                        editor.commit();
                        Toast.makeText(getActivity(), "تمامی کاربران به لیست رد تماس برای ردتماس شدن اضافه شدند.", Toast.LENGTH_LONG).show();
                        // Turning on "reject all" turns "reject none" off, on screen and in
                        // MyData, as SettingActivity does.
                        cb_not_reject_any.setChecked(false);
                    } else {
                        // Turning reject-all off leaves norejectACTIVE as it is, so both flags can
                        // be "0" at once.
                        editor = sharedPreferences.edit();
                        editor.putString("ACTIVE", "0");
                        editor.commit();
                        Toast.makeText(getActivity(), "تمامی کاربران از لیست رد تماس خارج شدند بجز افرادی که از قبل اضافه کرده بودید.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Undoes the toggle the click just made, so the box shows the stored state
                    // again.
                    cb_reject_all.setChecked(!cb_reject_all.isChecked());
                }
            }
        });
        // Mirror of the reject-all box for norejectACTIVE: turning it on also writes ACTIVE "0"
        // and unticks cb_reject_all, and turning it off leaves ACTIVE untouched.
        cb_not_reject_any.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reminderdata.size() > 0) {
                    sharedPreferences = getActivity().getSharedPreferences("MyData", getActivity().MODE_PRIVATE);
                    // A missing key reads as "0" here too, so the first click turns reject-none
                    // on.
                    if (sharedPreferences.getString("norejectACTIVE", "0").equals("0") == true) {
                        editor = sharedPreferences.edit();
                        editor.putString("norejectACTIVE", "1");
                        editor.putString("ACTIVE", "0");
                        editor.commit();
                        Toast.makeText(getActivity(), "هیچ کاربری ردتماس نخواهد شد.", Toast.LENGTH_LONG).show();
                        cb_reject_all.setChecked(false);
                    } else {
                        editor = sharedPreferences.edit();
                        editor.putString("norejectACTIVE", "0");
                        editor.commit();
                        Toast.makeText(getActivity(), "تنها کاربرانی که انتخاب کرده اید، ردتماس خواهند شد.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // With no rows loaded, the box goes back to what it showed before the click
                    // and nothing is stored.
                    cb_not_reject_any.setChecked(!cb_not_reject_any.isChecked());
                }

            }
        });
        // Sets the header boxes from the stored strings. Any value other than "0", including "1",
        // shows as ticked.
        sharedPreferences = getActivity().getSharedPreferences("MyData", getActivity().MODE_PRIVATE);
        String SP_isactive = sharedPreferences.getString("ACTIVE", "0");
        String SP_isnoactive = sharedPreferences.getString("norejectACTIVE", "0");
        if (SP_isactive.equals("0")) {
            cb_reject_all.setChecked(false);
        } else {
            cb_reject_all.setChecked(true);
        }
        if (SP_isnoactive.equals("0")) {
            cb_not_reject_any.setChecked(false);
        } else {
            cb_not_reject_any.setChecked(true);
        }
        // setChecked(true) keeps the tapped filter box ticked even when the tap would have cleared
        // it, so exactly one of the three stays ticked after each tap. Filter 1 lists every row.
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_active.setChecked(false);
                cb_deactive.setChecked(false);
                cb_all.setChecked(true);
                search(1);
            }
        });

        // Filter 2 lists rows whose checked column is "1".
        cb_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_all.setChecked(false);
                cb_deactive.setChecked(false);
                cb_active.setChecked(true);
                search(2);

            }
        });
        // Filter 3 lists rows whose checked column is "0".
        cb_deactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_active.setChecked(false);
                cb_all.setChecked(false);
                cb_deactive.setChecked(true);
                search(3);
            }
        });
        // Opens the manual add dialog in m_dialod.
        iv_addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddContentDialogBoxs();
            }
        });
        // First swaps ll_filter for ll_filter_on. If that throws, the panel is left alone. If the
        // panel is open, slide_out plays, and a 300 ms CountDownTimer sets GONE only after the
        // animation so the view stays visible while it slides. onTick does nothing. If the panel
        // is closed, it is made VISIBLE before slide_in starts, because a GONE view shows no
        // animation. Animation errors are ignored.
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ll_filter.setVisibility(View.GONE);
                    ll_filter_on.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    return;
                }
                try {
                    if (ll_more_filter.getVisibility() == View.VISIBLE) {
                        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
                        ll_more_filter.startAnimation(animation1);
                        new CountDownTimer(300, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                ll_more_filter.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        ll_more_filter.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                        ll_more_filter.startAnimation(animation1);
                    }
                } catch (Exception e) {
                }

            }
        });
        // Reverse swap of the filter pair. The panel toggle works the same way as for ll_filter,
        // so either view toggles ll_more_filter.
        ll_filter_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ll_filter.setVisibility(View.VISIBLE);
                    ll_filter_on.setVisibility(View.GONE);
                } catch (Exception e) {
                    return;
                }

                try {
                    if (ll_more_filter.getVisibility() == View.VISIBLE) {
                        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
                        ll_more_filter.startAnimation(animation1);
                        new CountDownTimer(300, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                ll_more_filter.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        ll_more_filter.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                        ll_more_filter.startAnimation(animation1);
                    }
                } catch (Exception e) {
                }

            }
        });
        // Same swap-and-toggle pattern for the search pair and ll_more_search.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ll_search.setVisibility(View.GONE);
                    ll_search_on.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    return;
                }

                try {
                    if (ll_more_search.getVisibility() == View.VISIBLE) {
                        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
                        ll_more_search.startAnimation(animation1);
                        new CountDownTimer(300, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                ll_more_search.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        ll_more_search.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                        ll_more_search.startAnimation(animation1);
                    }
                } catch (Exception e) {
                }

            }
        });
        // Closing the search bar first hides the keyboard, then swaps the pair back and toggles
        // ll_more_search as the other three handlers do.
        ll_search_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // This local view hides the fragment's view field inside the listener.
                    View view = getActivity().getCurrentFocus();
                    if (view == null) {
                        // getCurrentFocus returns null when nothing has focus. A new unattached
                        // View then supplies the window token for the hide call.
                        view = new View(getActivity());
                    }
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    ll_search_on.setVisibility(View.GONE);
                    ll_search.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    return;
                }

                try {
                    if (ll_more_search.getVisibility() == View.VISIBLE) {
                        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
                        ll_more_search.startAnimation(animation1);
                        new CountDownTimer(300, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                ll_more_search.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        ll_more_search.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                        ll_more_search.startAnimation(animation1);
                    }
                } catch (Exception e) {
                }

            }
        });
        ll_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showMessage opens only while isClicked is false.
                if (!isClicked) {
                    showMessage();
                }

            }
        });

        // Every edit of the search text runs search again with the filter that is ticked. When
        // neither all nor active is ticked, filter 3 is used.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cb_all.isChecked()) {
                    search(1);
                } else if (cb_active.isChecked()) {
                    search(2);
                } else {
                    search(3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is empty or only spaces after the edit, the list is loaded again
                // without a text condition, and the adapter is notified once more.
                if (et_search.getText().toString().trim().equals("")) {
                    if (cb_all.isChecked()) {
                        search(1);
                    } else if (cb_active.isChecked()) {
                        search(2);
                    } else {
                        search(3);
                    }
                    lstAdapter.notifyDataSetChanged();
                }
            }
        });
        lst_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap only hides the keyboard. Rows react through their own controls in
                // listadapter.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
        // Starts the first load last, after every control is bound, because its onPostExecute
        // installs the adapter on lst_content.
        AscyncLoadContact myTask = new AscyncLoadContact();
        myTask.execute();
    }

    /**
     * Confirmation before importing contacts. Yes closes the dialog and starts contactAsync, which
     * shows its own progress dialog. No only cancels.
     */
    private void showMessage() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Setting Dialog Title
        alertDialog.setTitle("بروز رسانی");

        // Setting Dialog Message
        alertDialog.setMessage("آیا می خواهید شماره های ثبت شده جدید به لیست زیر اضافه شود؟");
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new contactAsync().execute();
            }
        });
        // on pressing cancel button
        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Manual add of one number. Later calls reuse m_dialod after it already has content, and
     * requestWindowFeature can throw then. The catch lets the method go on to replace the content
     * view.
     */
    public void AddContentDialogBoxs() {
        try {
            m_dialod.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // setContentView inflates the layout again on every call, so the fields and buttons found
        // below are new views each time.
        m_dialod.setContentView(R.layout.single_row_add_person);
        m_dialod.show();
        final EditText et_name = (EditText) m_dialod.findViewById(R.id.edittext_name);
        et_name.setImeOptions(EditorInfo.IME_ACTION_DONE);

        final EditText et_number = (EditText) m_dialod.findViewById(R.id.edittext_number);
        et_number.setImeOptions(EditorInfo.IME_ACTION_DONE);

        et_name.setText("");
        final LinearLayout btn_Yes = (LinearLayout) m_dialod.findViewById(R.id.imageView_single_row_choose_Yes_payment);
        final LinearLayout btn_No = (LinearLayout) m_dialod.findViewById(R.id.imageView_single_row_choose_No_payment);
        btn_Yes.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // Only the number is required. An empty name is accepted and saved as an empty
                    // Name and MAIN_NAME.
                    if (et_number.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "شماره تلفن را وارد نمایید!", Toast.LENGTH_LONG).show();
                    } else {
                        String name = et_name.getText().toString();
                        String number = et_number.getText().toString();
                        List<DBItems> reminderdataa;
                        try {
                            // Spaces are removed, and LIKE with % on both sides matches any stored
                            // number that contains the typed one. Typing "0912" is refused when
                            // "09121234567" is already stored, which is why the message also
                            // mentions an incomplete entry.
                            reminderdataa = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where NUMBERS LIKE ?", "%" + number.toString().replaceAll(" ", "") + "%");
                        } catch (Exception e) {
                            // When the query fails, nothing is saved and the dialog stays open.
                            return;
                        }
                        if (reminderdataa != null && reminderdataa.size() > 0) {
                            customMessage("شماره مورد نظر قبلا ثبت شده است و یا بصورت صحیح و کامل وارد نشده است.");
                            return;
                        } else {
                            try {
                                // Rows that share MAIN_NAME get a numbered display name. With two
                                // "Ali" rows stored, size 2 plus 1 gives "3", and the new row is
                                // saved as Name "Ali 3" with MAIN_NAME "Ali". The int sum is done
                                // before the empty string is appended.
                                reminderdataa = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where MAIN_NAME=?", name);
                            } catch (Exception e) {
                                return;
                            }
                            if (reminderdataa != null && reminderdataa.size() > 0) {
                                String count = reminderdataa.size() + 1 + "";
                                saveItem(name + " " + count, name, number);
                            } else {
                                saveItem(name, name, number);
                            }
                        }
                        // Reloads the list with the ticked filter so the new row appears if it
                        // matches.
                        if (cb_all.isChecked()) {
                            search(1);
                        } else if (cb_active.isChecked()) {
                            search(2);
                        } else {
                            search(3);
                        }
                        // The keyboard is hidden before the dialog closes, so it does not stay
                        // open over the list.
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        m_dialod.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Closes the dialog without saving.
        btn_No.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                try {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    m_dialod.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call. It can only be closed through linearLayout_yes, because it
     * is non-cancelable.
     */
    protected void customMessage(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        try {
            // The feature request comes before setContentView because this dialog is new.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_messagebox);
        dialog.show();
        TextView Title = (TextView) dialog.findViewById(R.id.txt_dia);
        Title.setText(Message);

        LinearLayout Exit = (LinearLayout) dialog.findViewById(R.id.linearLayout_yes);
        Exit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    // filter: 1 = all, 2 = active (checked=1), otherwise inactive (checked=0)
    private void search(int filter) {
        // The raw text is wrapped in % signs, so it matches anywhere in Name or numbers. Text that
        // is empty after trim takes the query without a text condition. For example, "12" with
        // filter 2 runs (Name LIKE %12% OR numbers LIKE %12%) and checked=1. Spaces only count as
        // empty.
        try {
            String pattern = "%" + et_search.getText().toString() + "%";
            if (filter == 1) {
                if (et_search.getText().toString().trim().equals("")) {
                    reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS");
                } else {
                    reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where Name LIKE ? OR numbers LIKE ?", pattern, pattern);
                }
            } else if (filter == 2) {
                if (et_search.getText().toString().trim().equals("")) {
                    reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where checked=?", "1");
                } else {
                    reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where (Name LIKE ? OR numbers LIKE ?) and checked=?", pattern, pattern, "1");
                }
            } else {
                if (et_search.getText().toString().trim().equals("")) {
                    reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where checked=?", "0");
                } else {
                    reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where (Name LIKE ? OR numbers LIKE ?) and checked=?", pattern, pattern, "0");
                }
            }
        } catch (Exception e) {
            // If the query fails, reminderdata keeps its previous rows and the adapter is not
            // notified.
            return;
        }
        // listadapter reads reminderdata directly, so this makes it bind again from the new list.
        lstAdapter.notifyDataSetChanged();
    }

    /**
     * Imports device contacts. Runs on contactAsync's background thread. For each contact that has
     * a phone number, its phone rows are read and one number of each kind is kept. Those numbers
     * are saved in the order mobile, home, other, skipping any number already contained in a
     * stored one.
     */
    public void updateContacts() {
        ContentResolver cr = getActivity().getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        cur.getCount();
        if (cur.getCount() > 0) {
            int cnt = 1;
            while (cur.moveToNext()) {
                cnt++;
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // HAS_PHONE_NUMBER comes back as a numeric string, so it is parsed before the
                // comparison. Contacts without numbers are skipped.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    if (name.equals("بانک دی")) {
                    }
                    System.out.println("name : " + name);
                    // Selects only this contact's phone rows through the CONTACT_ID selection
                    // argument.
                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                    // A single space marks a kind that was not found. trim turns it into "", and
                    // the checks below then skip that kind.
                    String Phone1 = " ", Phone2 = " ", Phone3 = " ";

                    while (pCur.moveToNext()) {
                        String phonetype = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        String MainNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // TYPE is a numeric string: "1" is TYPE_HOME and "2" is TYPE_MOBILE, and
                        // any other type goes to Phone3. When a contact has several numbers of one
                        // kind, the last one read replaces the others.
                        if (phonetype.equalsIgnoreCase("1")) {
                            Phone1 = MainNumber;
                        } else if (phonetype.equalsIgnoreCase("2")) {
                            Phone2 = MainNumber;
                        } else {
                            Phone3 = MainNumber;
                        }
                    }
                    // The phone cursor is closed before the database writes that follow.
                    pCur.close();
                    List<DBItems> reminderdata;
                    // The mobile number is handled first, so it gets the plain name. For a new
                    // contact "Sara" with a mobile and a home number, the mobile row is saved as
                    // "Sara". The MAIN_NAME query then finds 1 row, so the home row becomes "Sara
                    // 2".
                    if (Phone2 != null && !Phone2.trim().equals("")) {
                        try {
                            // The same contains check as the manual add: spaces are removed and
                            // the number is wrapped in % signs.
                            reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where NUMBERS LIKE ?", "%" + Phone2.toString().replaceAll(" ", "") + "%");
                        } catch (Exception e) {
                            // A failed query ends the whole import after closing the contacts
                            // cursor. Rows saved before it stay in the table.
                            cur.close();
                            return;
                        }
                        if (reminderdata == null || reminderdata.size() <= 0) {
                            try {
                                reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where MAIN_NAME=?", name);
                            } catch (Exception e) {
                                cur.close();
                                return;
                            }
                            if (reminderdata != null && reminderdata.size() > 0) {
                                String count1 = reminderdata.size() + 1 + "";
                                saveItem(name + " " + count1, name, Phone2);
                            } else {
                                saveItem(name, name, Phone2);
                            }
                        }
                    }
                    // Home number, with the same duplicate check and name numbering as the mobile
                    // one.
                    if (Phone1 != null && !Phone1.trim().equals("")) {
                        try {
                            reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where NUMBERS LIKE ?", "%" + Phone1.toString().replaceAll(" ", "") + "%");
                        } catch (Exception e) {
                            cur.close();
                            return;
                        }
                        if (reminderdata == null || reminderdata.size() <= 0) {
                            try {
                                reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where MAIN_NAME=?", name);
                            } catch (Exception e) {
                                cur.close();
                                return;
                            }
                            if (reminderdata != null && reminderdata.size() > 0) {
                                String count1 = reminderdata.size() + 1 + "";
                                saveItem(name + " " + count1, name, Phone1);
                            } else {
                                saveItem(name, name, Phone1);
                            }
                        }
                    }
                    // Numbers of any other type, with the same rules.
                    if (Phone3 != null && !Phone3.trim().equals("")) {
                        try {
                            reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where NUMBERS LIKE ?", "%" + Phone3.toString().replaceAll(" ", "") + "%");
                        } catch (Exception e) {
                            cur.close();
                            return;
                        }
                        if (reminderdata == null || reminderdata.size() <= 0) {
                            try {
                                reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS where MAIN_NAME=?", name);
                            } catch (Exception e) {
                                cur.close();
                                return;
                            }
                            if (reminderdata != null && reminderdata.size() > 0) {
                                String count1 = reminderdata.size() + 1 + "";
                                saveItem(name + " " + count1, name, Phone3);
                            } else {
                                saveItem(name, name, Phone3);
                            }
                        }
                    }

                }

            }
            // Reset only when the contacts cursor had rows, so the update button can open the
            // import dialog again.
            isClicked = false;
        }
        cur.close();
    }

    public void saveItem(String name, String mainname, String number) {
        // Spaces are removed so "0912 123 4567" is stored as "09121234567", which matches the
        // space-free LIKE patterns used in the duplicate checks.
        String msisdn = number.replaceAll(" ", "");
        // The remaining constructor arguments are fixed strings. This is the starting state of
        // each row added by hand or imported.
        DBItems item = new DBItems(name, mainname, msisdn, "", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
        item.save();
    }

    /**
     * Called through the Communication interface. It runs search with the ticked filter and then
     * replaces setting._contact with the result. If search throws, the method returns before
     * touching the shared list.
     */
    @Override
    public void refresh() {
        try {
            if (cb_all.isChecked()) {
                search(1);
            } else if (cb_active.isChecked()) {
                search(2);
            } else {
                search(3);
            }
        } catch (Exception e) {
            return;
        }
        // The transfer screen lists setting._contact, so it follows the reloaded rows.
        setting._contact.clear();
        setting._contact.addAll(reminderdata);

        // The adapter is notified only when rows were found. An empty result leaves the rows
        // already bound on screen.
        if (reminderdata != null && reminderdata.size() > 0) {
            lstAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Edits the message of the row at position in the shared m_dialod. oldMessage fills the text
     * field, and yes writes the new text to the list entry and to the stored record found by its
     * id.
     */
    public void PackagesDialogBoxs(final int position, String oldMessage) {
        try {
            // On a reused dialog this request can throw because content was set earlier. The catch
            // lets the new content view go in.
            m_dialod.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        m_dialod.setContentView(R.layout.single_row_packages);
        m_dialod.show();
        final EditText et_messages = (EditText) m_dialod.findViewById(R.id.edittext_message);
        et_messages.setText(oldMessage);
        final LinearLayout btn_Yes = (LinearLayout) m_dialod.findViewById(R.id.imageView_single_row_choose_Yes_payment);
        final LinearLayout btn_No = (LinearLayout) m_dialod.findViewById(R.id.imageView_single_row_choose_No_payment);
        btn_Yes.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // The record is loaded again by id, so the save writes the stored values plus
                    // the new message. The list entry is updated too, so the row shows it without
                    // a query.
                    DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                    String message = et_messages.getText().toString();
                    reminderdata.get(position).message = message;
                    data.message = message;
                    data.save();

                    // The keyboard is hidden and the dialog closed only after a successful save. A
                    // failure is printed and leaves the dialog open.
                    lstAdapter.notifyDataSetChanged();
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    m_dialod.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        btn_No.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                try {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    m_dialod.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adapter over the fragment's reminderdata. It holds no copy, so any change to that list shows
     * after notifyDataSetChanged. getItemId returns the position, not the record id. Row handlers
     * look the record up by the entry's id.
     */
    class listadapter extends BaseAdapter {

        private Context main_context;
        /**
         * Position of the row whose message field last took focus, or -1 when none has it. The
         * value is shared by every row the adapter binds.
         */
        private int lastFocussedPosition = -1;
        /**
         * Created on the UI thread with the adapter, so the delayed focus runnables run there too.
         */
        private Handler handler = new Handler();

        public listadapter(Context context) {
            this.main_context = context;
        }

        @Override
        public int getCount() {
            return reminderdata.size();
        }

        @Override
        public Object getItem(int position) {
            return reminderdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final View view;
            // Recycled views keep their old listeners. Every listener below is set again on each
            // bind, so it captures the current position.
            if (convertView == null) {
                final LayoutInflater inflater = (LayoutInflater) main_context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.single_row_content, parent, false);
            } else {
                view = convertView;
            }
            final TextView tv_name = (TextView) view.findViewById(R.id.textview_name);
            final TextView tv_number = (TextView) view.findViewById(R.id.textview_number);
            final TextView tv_rownumber = (TextView) view.findViewById(R.id.Rownumber);

            final EditText et_message = (EditText) view.findViewById(R.id.edittext_message);

            // Restore focus to the message field after the list re-lays out its rows
            et_message.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // After 200 ms the row takes focus back when no row is recorded, or when
                        // it is the recorded row. Any other row leaves the focus where it is.
                        // Losing focus clears the record to -1.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (lastFocussedPosition == -1) {
                                    lastFocussedPosition = position;
                                    et_message.requestFocus();
                                } else if (lastFocussedPosition == position) {
                                    lastFocussedPosition = position;
                                    et_message.requestFocus();
                                }
                            }
                        }, 200);

                    } else {
                        lastFocussedPosition = -1;
                    }
                }
            });
            final LinearLayout ll_cancel = (LinearLayout) view.findViewById(R.id.linearLayout_cancel);
            final LinearLayout ll_save = (LinearLayout) view.findViewById(R.id.linearLayout_save);
            final LinearLayout ll_condition = (LinearLayout) view.findViewById(R.id.linearLayout_condition);
            final LinearLayout ll_condition_parent = (LinearLayout) view.findViewById(R.id.linearLayout_condition_parent);
            final LinearLayout ll_condition_show = (LinearLayout) view.findViewById(R.id.linearLayout_condition_show);

            LinearLayout ll_add = (LinearLayout) view.findViewById(R.id.linearLayout_add);
            LinearLayout ll_add_main = (LinearLayout) view.findViewById(R.id.linearLayout_addmessage);
            LinearLayout ll_call = (LinearLayout) view.findViewById(R.id.linearLayout_call);

            final CheckBox cb_checked = (CheckBox) view.findViewById(R.id.checkbox_checked);
            final CheckBox cb_log = (CheckBox) view.findViewById(R.id.checkbox_log);
            final CheckBox cb_logsms = (CheckBox) view.findViewById(R.id.checkbox_log_sms);
            final CheckBox cb_log_main = (CheckBox) view.findViewById(R.id.checkbox_log_main);
            final CheckBox cb_sms = (CheckBox) view.findViewById(R.id.checkbox_sms);
            final CheckBox cb_sms_app = (CheckBox) view.findViewById(R.id.checkbox_sms_app);

            // The message field shows the stored text on every bind, which replaces any text left
            // in a recycled view.
            et_message.setText(reminderdata.get(position).message);

            ll_call.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + reminderdata.get(position).numbers));
                    getActivity().startActivity(callIntent);
                }
            });
            ll_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens PackagesDialogBoxs with this row's current message.
                    PackagesDialogBoxs(position, reminderdata.get(position).message);
                }
            });

            tv_name.setText(reminderdata.get(position).Name);
            tv_number.setText(reminderdata.get(position).numbers);
            // Each flag is a "1"/"0" string. Any value other than "1" shows as unticked.
            if (reminderdata.get(position).Checked.equals("1")) {
                cb_checked.setChecked(true);
            } else {
                cb_checked.setChecked(false);
            }
            if (reminderdata.get(position).calllog.equals("1")) {
                cb_log.setChecked(true);
            } else {
                cb_log.setChecked(false);
            }
            if (reminderdata.get(position).calllogmain.equals("1")) {
                cb_log_main.setChecked(true);
            } else {
                cb_log_main.setChecked(false);
            }
            if (reminderdata.get(position).smsState.equals("1")) {
                cb_sms.setChecked(true);
            } else {
                cb_sms.setChecked(false);
            }
            if (reminderdata.get(position).smsStateapp.equals("1")) {
                cb_sms_app.setChecked(true);
            } else {
                cb_sms_app.setChecked(false);
            }

            // The call-log message flag also shows or hides the add-message area, ll_add_main.
            if (reminderdata.get(position).calllogmessage.equals("1")) {
                cb_logsms.setChecked(true);
                ll_add_main.setVisibility(View.VISIBLE);
            } else {
                cb_logsms.setChecked(false);
                ll_add_main.setVisibility(View.GONE);
            }

            // The row number label is shown when at least one of the five flags is "1".
            if (reminderdata.get(position).smsState.equals("1") ||
                    reminderdata.get(position).smsStateapp.equals("1") ||
                    reminderdata.get(position).calllogmain.equals("1") ||
                    reminderdata.get(position).calllog.equals("1") ||
                    reminderdata.get(position).calllogmessage.equals("1")) {
                tv_rownumber.setVisibility(View.VISIBLE);
            } else {
                tv_rownumber.setVisibility(View.GONE);
            }


            // Cancel clears all five flags and the message in the list entry and the stored
            // record. Checked is left as it is. Setting condition "1" with savecancel "0" makes
            // the next bind show the closed layout.
            ll_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_condition_show.setVisibility(View.GONE);
                    ll_condition.setVisibility(View.VISIBLE);
                    ll_condition_parent.setVisibility(View.VISIBLE);
                    DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                    reminderdata.get(position).calllog = "0";
                    reminderdata.get(position).calllogmessage = "0";
                    reminderdata.get(position).calllogmain = "0";
                    reminderdata.get(position).smsState = "0";
                    reminderdata.get(position).message = "";
                    reminderdata.get(position).smsStateapp = "0";
                    data.calllog = "0";
                    data.calllogmessage = "0";
                    data.calllogmain = "0";
                    data.smsState = "0";
                    data.smsStateapp = "0";
                    data.message = "";
                    data.save();
                    // condition and savecancel are set only on the in-memory entry. They are not
                    // saved, so they last until the next query replaces reminderdata.
                    reminderdata.get(position).condition ="1";
                    reminderdata.get(position).savecancel ="0";
                    lstAdapter.notifyDataSetChanged();
                }
            });
            // Opens the condition panel directly on this view. condition "1" with savecancel "1"
            // keeps it open when the row is bound again later.
            ll_condition.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reminderdata.get(position).condition ="1";
                    reminderdata.get(position).savecancel ="1";
                    ll_condition_show.setVisibility(View.VISIBLE);
                    ll_condition.setVisibility(View.GONE);
                    ll_condition_parent.setVisibility(View.GONE);
                }
            });
            ll_save.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save closes the panel but, unlike cancel, keeps the flags.
                    // ll_condition_parent is made visible again by the bind rules when
                    // notifyDataSetChanged binds the row.
                    ll_condition_show.setVisibility(View.GONE);
                    ll_condition.setVisibility(View.VISIBLE);
                    reminderdata.get(position).condition ="1";
                    reminderdata.get(position).savecancel ="0";
                    // Save always leaves the row marked Checked="1", both in the list and in the
                    // record; under "inactive" the row then leaves the list, as a ticked box does.
                    if (!cb_checked.isChecked()) {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).Checked = "1";
                        if (cb_deactive.isChecked()) {
                            reminderdata.remove(position);
                        }
                        data.Checked = "1";
                        data.save();
                    }
                    lstAdapter.notifyDataSetChanged();
                }
            });
            // The click has already toggled the box, so its new state is written to Checked.
            // Unticking under the active filter, or ticking under the inactive filter, removes the
            // entry so the row leaves the list. Under the all filter it stays. The record is
            // fetched before the removal, so the save still has it.
            cb_checked.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cb_checked.isChecked()) {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).Checked = "0";
                        if (cb_active.isChecked()) {
                            reminderdata.remove(position);
                        }
                        data.Checked = "0";
                        data.save();
                    } else {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).Checked = "1";
                        if (cb_deactive.isChecked()) {
                            reminderdata.remove(position);
                        }
                        data.Checked = "1";
                        data.save();
                    }
                    lstAdapter.notifyDataSetChanged();
                }
            });
            // Writes the new state of the box to smsState in the list entry and the record.
            cb_sms.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cb_sms.isChecked()) {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).smsState = "0";
                        data.smsState = "0";
                        data.save();
                    } else {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).smsState = "1";
                        data.smsState = "1";
                        data.save();
                        // Blocking needs this app to be the default SMS app since Android 4.4.
                        if (!getActivity().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(getActivity()))) {
                            // The flag is already saved, whatever the user then chooses in the
                            // default-app dialog.
                            changeDefaultApp(getActivity(), true);
                        }
                    }
                    lstAdapter.notifyDataSetChanged();
                }
            });
            // Same pattern for smsStateapp, without the default-app check.
            cb_sms_app.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cb_sms_app.isChecked()) {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).smsStateapp = "0";
                        data.smsStateapp = "0";
                        data.save();
                    } else {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).smsStateapp = "1";
                        data.smsStateapp = "1";
                        data.save();
                    }
                    lstAdapter.notifyDataSetChanged();
                }
            });
            // Same pattern for calllog.
            cb_log.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cb_log.isChecked()) {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).calllog = "0";
                        data.calllog = "0";
                        data.save();
                    } else {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).calllog = "1";
                        data.calllog = "1";
                        data.save();
                    }
                    lstAdapter.notifyDataSetChanged();
                }
            });
            // Same pattern for calllogmain.
            cb_log_main.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cb_log_main.isChecked()) {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).calllogmain = "0";
                        data.calllogmain = "0";
                        data.save();
                    } else {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).calllogmain = "1";
                        data.calllogmain = "1";
                        data.save();
                    }
                    lstAdapter.notifyDataSetChanged();
                }
            });
            // Same pattern for calllogmessage. The rebind after notify then shows or hides
            // ll_add_main to match.
            cb_logsms.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cb_logsms.isChecked()) {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).calllogmessage = "0";
                        data.calllogmessage = "0";
                        data.save();
                    } else {
                        DBItems data = DBItems.findById(DBItems.class, reminderdata.get(position).getId());
                        reminderdata.get(position).calllogmessage = "1";
                        data.calllogmessage = "1";
                        data.save();
                    }
                    lstAdapter.notifyDataSetChanged();
                }
            });
            // Panel state at bind: condition "1" with savecancel "0" shows the closed layout, and
            // "1" with "1" shows the open panel. Any other condition shows the closed layout with
            // the row number label worked out from the five flags.
            if (reminderdata.get(position).condition.equals("1")) {
                if (reminderdata.get(position).savecancel.equals("0")) {
                    ll_condition_show.setVisibility(View.GONE);
                    ll_condition_parent.setVisibility(View.VISIBLE);
                    ll_condition.setVisibility(View.VISIBLE);
                }else {
                    ll_condition_show.setVisibility(View.VISIBLE);
                    ll_condition_parent.setVisibility(View.GONE);
                    ll_condition.setVisibility(View.GONE);
                }
            } else {
                if (reminderdata.get(position).smsState.equals("1") ||
                        reminderdata.get(position).smsStateapp.equals("1") ||
                        reminderdata.get(position).calllogmain.equals("1") ||
                        reminderdata.get(position).calllog.equals("1") ||
                        reminderdata.get(position).calllogmessage.equals("1")) {
                    tv_rownumber.setVisibility(View.VISIBLE);
                } else {
                    tv_rownumber.setVisibility(View.GONE);
                }
                ll_condition_show.setVisibility(View.GONE);
                ll_condition.setVisibility(View.VISIBLE);
                ll_condition_parent.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Contact import with a progress dialog: onPreExecute shows pd, updateContacts runs in the
     * background, and onPostExecute closes pd. onPostExecute then runs search with the ticked
     * filter, refills setting._contact and notifies the adapter.
     */
    public class contactAsync extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {

            updateContacts();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            pd.dismiss();
            if (cb_all.isChecked()) {
                search(1);
            } else if (cb_active.isChecked()) {
                search(2);
            } else {
                search(3);
            }
            // When search finds no rows, setting._contact keeps its previous contents.
            if (reminderdata.size() > 0) {
                if (setting._contact.size() > 0) {
                    setting._contact.clear();
                }
                for (DBItems contactsModel : reminderdata) {
                    setting._contact.add(contactsModel);
                }
            }
            lstAdapter.notifyDataSetChanged();

        }

        @Override
        protected void onPreExecute() {

            // Create a new progress dialog
            pd = new ProgressDialog(getActivity());
            pd.setTitle("بروزرسانی شماره های تماس");
            pd.setMessage("چند ثانیه صبر کنید....");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            // Display the progress dialog on screen
            pd.show();
        }

    }

    /**
     * First load of the table. The query runs off the UI thread. onPostExecute shows the rows, or
     * starts an import when the table is empty.
     */
    private class AscyncLoadContact extends AsyncTask<String, String, List<DBItems>> {
        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("بارگزاری تماس ها");
            progressDialog.setMessage("چند ثانیه صبر کنید....");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected List<DBItems> doInBackground(final String... params) {
            try {
                // The result goes straight into the fragment's reminderdata field, and
                // onPostExecute reads that field rather than its argument. If the query fails, the
                // field keeps its previous value.
                reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS ");
            } catch (Exception e) {
                return null;
            }
            return reminderdata;
        }


        @Override
        protected void onPostExecute(final List<DBItems> result) {
            if (reminderdata != null && reminderdata.size() > 0) {
                noData = false;
            }
            // The adapter is created and attached only now, after reminderdata holds the loaded
            // rows.
            lstAdapter = new listadapter(getActivity());
            lst_content.setAdapter(lstAdapter);
            // An empty table starts the first contact import. This dialog is closed first because
            // contactAsync shows its own.
            if (reminderdata.size() <= 0) {
                progressDialog.dismiss();
                new contactAsync().execute();

            } else {
                // The counter reaches the list size on the last row copied, so the dialog closes
                // once copying ends. With 3 rows it closes after the third add.
                int i = 0;
                // setting._contact outlives this fragment, so it is cleared before refilling, as
                // contactAsync does.
                setting._contact.clear();
                for (DBItems itm : reminderdata) {
                    setting._contact.add(itm);
                    i++;
                    if (i == reminderdata.size()) {
                        progressDialog.dismiss();
                    }
                }

            }
        }
    }


}
