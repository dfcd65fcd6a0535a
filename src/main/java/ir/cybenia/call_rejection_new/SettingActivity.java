/*
 * Shows two checkboxes for two global modes kept in the "MyData" preferences as "0"/"1" strings:
 * "ACTIVE" (reject everyone) and "norejectACTIVE" (reject no one). Each click flips its own key
 * based on the stored value, not on the checkbox, and every click writes "0" to the other key, so
 * both are never "1" at once. Turning one mode on also unchecks the other box. Clicks only change
 * anything when DB_ITEMS held at least one row when the screen was created. Both boxes are set
 * from the stored keys at the end of onCreate.
 */
package ir.cybenia.call_rejection_new;

import DBHandler.DBItems;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.List;

public class SettingActivity extends AppCompatActivity {
    CheckBox cb_reject_all, cb_not_reject_any;
    private SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor editor = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Loaded once when the screen is created. While it is empty, clicks leave the stored
        // settings unchanged and the box goes back to what it showed.
        reminderdata = DBItems.findWithQuery(DBItems.class, "Select * from DB_ITEMS ");
        cb_reject_all=(CheckBox)findViewById(R.id.checkBox_rejectall);
        cb_not_reject_any=(CheckBox)findViewById(R.id.checkBox_norejectcalls);
        cb_reject_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reminderdata.size()>0)
                {
sharedPreferences = getSharedPreferences("MyData", Context.MODE_PRIVATE);
                // The toggle follows the stored value: stored "0" writes ACTIVE "1" and
                // norejectACTIVE "0"; stored "1" writes both as "0".
                String check_all=sharedPreferences.getString("ACTIVE", "0");
                if(check_all.equals("0")) {
                    editor = sharedPreferences.edit();
                    editor.putString("ACTIVE", "1");
                    editor.putString("norejectACTIVE", "0");
                    editor.commit();
                    Toast.makeText(SettingActivity.this,"تمامی کاربران به لیست رد تماس برای ردتماس شدن اضافه شدند.",Toast.LENGTH_LONG).show();
                    cb_not_reject_any.setChecked(false);
                }
                else {
                    // Turning reject-all off leaves both keys at "0", the mode where neither
                    // global option applies.
                    editor = sharedPreferences.edit();
                    editor.putString("ACTIVE", "0");
                    editor.putString("norejectACTIVE", "0");
                    editor.commit();
                    Toast.makeText(SettingActivity.this,"تمامی کاربران از لیست رد تماس خارج شدند بجز افرادی که از قبل اضافه کرده بودید.",Toast.LENGTH_LONG).show();
                }

                } else {
                    cb_reject_all.setChecked(!cb_reject_all.isChecked());
                }
            }
        });

        cb_not_reject_any.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reminderdata.size()>0)
                {
                    sharedPreferences = getSharedPreferences("MyData", Context.MODE_PRIVATE);
                    // Same toggle as reject-all, mirrored: stored "0" writes norejectACTIVE "1"
                    // and ACTIVE "0", otherwise both become "0".
                    String check_all=sharedPreferences.getString("norejectACTIVE", "0");
                    if(check_all.equals("0")) {
                        editor = sharedPreferences.edit();
                        editor.putString("norejectACTIVE", "1");
                        editor.putString("ACTIVE", "0");
                        editor.commit();
                        Toast.makeText(SettingActivity.this,"هیچ کاربری ردتماس نخواهد شد.",Toast.LENGTH_LONG).show();
                        cb_reject_all.setChecked(false);
                    }
                    else {
                        editor = sharedPreferences.edit();
                        editor.putString("norejectACTIVE", "0");
                        editor.putString("ACTIVE", "0");
                        editor.commit();
                        Toast.makeText(SettingActivity.this,"تنها کاربرانی که انتخاب کرده اید، ردتماس خواهند شد.",Toast.LENGTH_LONG).show();
                    }

                } else {
                    cb_not_reject_any.setChecked(!cb_not_reject_any.isChecked());
                }
            }

        });
        // Runs after the listeners are attached; setChecked does not fire an OnClickListener, so
        // loading the boxes writes nothing back to the preferences.
        sharedPreferences = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        String SP_isactive=sharedPreferences.getString("ACTIVE", "0");
        String SP_isnoactive=sharedPreferences.getString("norejectACTIVE", "0");
        if(SP_isactive.equals("0"))
        {
            cb_reject_all.setChecked(false);
        }
        else
        {
            cb_reject_all.setChecked(true);
        }
        if(SP_isnoactive.equals("0"))
        {
            cb_not_reject_any.setChecked(false);
        }
        else
        {
            cb_not_reject_any.setChecked(true);
        }
    }
    /**
     * Filled once in onCreate and read by both click listeners, so rows added later are not seen
     * until the screen is recreated.
     */
    List<DBItems> reminderdata = null;
}
