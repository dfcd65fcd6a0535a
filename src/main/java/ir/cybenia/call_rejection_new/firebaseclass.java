package ir.cybenia.call_rejection_new;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Called when the instance ID token changes. It logs only whether a token exists, never its value.
 */
public class firebaseclass extends FirebaseInstanceIdService {
    private static final String TAG = "firebaseclass";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Reporting on logcat whether a token was received, without its value
        Log.d(TAG, "New Token: " + (refreshedToken != null ? "received" : "null"));

    }
}
