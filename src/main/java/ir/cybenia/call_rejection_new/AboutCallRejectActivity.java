/*
 * Shows the about screen by inflating its layout; it keeps no state and handles no input.
 */
package ir.cybenia.call_rejection_new;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AboutCallRejectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_call_reject);

    }
}
