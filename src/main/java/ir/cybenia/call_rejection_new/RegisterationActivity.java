/*
 * Lets the user into MainActivity only after a password check, and asks for a chain of runtime
 * permissions. On create it reads "PASSONE" from the "MyData" preferences. A non-blank value
 * switches the layout from sign-up (two password fields) to login (one field). Sign-up saves the
 * first field when it is non-empty and both fields match, while login compares the first field
 * with the saved value. Either success starts MainActivity and finishes this screen. Permissions
 * are asked for one at a time: phone state, then accounts, then contacts, each from the result of
 * the one before, and any denial clears the app's data and closes the screen.
 */
package ir.cybenia.call_rejection_new;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class RegisterationActivity extends AppCompatActivity {

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult;
     * a grant for one code leads to the request with the next code.
     */
    public static final int READ_PHONE_STATE_PERMISSION = 100;
    public static final int GET_ACCOUNTS_PERMISSION = 101;
    public static final int READ_CONTACTS_PERMISSION = 102;

    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
    EditText et_pass_one, et_pass_two;

    Context context;
    String pass_one, pass_two;
    LinearLayout ll_passtwo, ll_login_main, ll_login, ll_signin_main, ll_signin;
    /**
     * The "MyData" preferences file, which SettingActivity and TextFileChooseActivity also open by
     * the same name.
     */
    private SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor editor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        et_pass_one = (EditText) findViewById(R.id.edittext_pass_one);
        et_pass_two = (EditText) findViewById(R.id.edittext_pass_two);
        this.context = this;
        sharedPreferences = this.context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // The empty default means no password has been saved yet, so the sign-up layout from the
        // layout file stays as it is.
        pass_one = sharedPreferences.getString("PASSONE", "");
        ll_passtwo = (LinearLayout) findViewById(R.id.linearLayout_pass_two);
        ll_login_main = (LinearLayout) findViewById(R.id.linearLayout_login_main);
        ll_login = (LinearLayout) findViewById(R.id.linearLayout_login);
        ll_signin_main = (LinearLayout) findViewById(R.id.linearLayout_signin_main);
        ll_signin = (LinearLayout) findViewById(R.id.linearLayout_signin);
        // Trimmed before testing, so a saved value made only of spaces counts as no password and
        // sign-up is shown again.
        if (!pass_one.trim().equals("")) {
            ll_passtwo.setVisibility(View.GONE);
            ll_signin.setVisibility(View.GONE);
            ll_signin_main.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
            ll_login_main.setVisibility(View.VISIBLE);
        }
        ll_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exact, case-sensitive match of the untrimmed field text against the saved value;
                // any difference, including extra spaces, shows the error toast.
                if (et_pass_one.getText().toString().equals(pass_one)) {
                    // Hides the keyboard before leaving. getCurrentFocus can return null, so a new
                    // unattached View supplies the window token instead. Failures are swallowed so
                    // the move to MainActivity still happens.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        View view = getCurrentFocus();
                        if (view == null) {
                            view = new View(context);
                        }
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } catch (Exception aa) {

                    }
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception d) {

                    }
                    Intent ii = new Intent(context, MainActivity.class);
                    startActivity(ii);
                    // finish removes this screen from the back stack, so Back from MainActivity
                    // does not return to the password prompt.
                    finish();
                } else {
                    Toast.makeText(RegisterationActivity.this, "رمز عبور وارد شده صحیح نمی باشد.", Toast.LENGTH_SHORT).show();

                }
            }
        });
        ll_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first field is tested for emptiness; once it is non-empty, the second
                // must equal it exactly.
                if (et_pass_one.getText().toString().equals("")) {
                    Toast.makeText(RegisterationActivity.this, "رمز عبور را وارد کنید.", Toast.LENGTH_SHORT).show();
                } else {
                    if (et_pass_one.getText().toString().equals(et_pass_two.getText().toString())) {
                        editor = sharedPreferences.edit();
                        editor.putString("PASSONE", et_pass_one.getText().toString());
                        // commit writes synchronously, so the password is on disk before
                        // MainActivity starts.
                        editor.commit();
                        Intent ii = new Intent(context, MainActivity.class);
                        startActivity(ii);
                        finish();
                    } else {
                        Toast.makeText(RegisterationActivity.this, "رمز عبور وارد شده صحیح نمی باشد.", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        // Runtime permissions exist only from API 23; below that they are granted at install and
        // no chain runs. If phone state is already granted, the chain does not start here, so the
        // other two permissions are not requested from this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request asks for a single permission, so grantResults[0] is its result.
        switch (requestCode) {
            case READ_PHONE_STATE_PERMISSION:
                // A grant moves the chain on to GET_ACCOUNTS, unless that permission is already
                // held.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionState = checkSelfPermission(Manifest.permission.GET_ACCOUNTS);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, GET_ACCOUNTS_PERMISSION);
                        }
                    }
                } else {
                    // A denial at any step wipes the app's data and closes this screen.
                    deleteAppData();
                    finish();
                }
                break;

            case GET_ACCOUNTS_PERMISSION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionState = checkSelfPermission(Manifest.permission.READ_CONTACTS);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_PERMISSION);
                        }
                    }
                } else {
                    deleteAppData();
                    finish();
                }
                break;

            case READ_CONTACTS_PERMISSION:
                // Last link of the chain, so a grant needs no further step.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    deleteAppData();
                    finish();
                }
                break;

        }
    }

    /**
     * Runs the Android "pm clear" shell command on this package, which erases the app's stored
     * data, including the saved password and preferences. Any exception from exec is printed and
     * otherwise ignored.
     */
    private void deleteAppData() {
        try {
            String packageName = this.getApplicationContext().getPackageName();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("pm clear "+packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
