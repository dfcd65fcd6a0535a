package ir.cybenia.call_rejection_new;

import static ir.cybenia.call_rejection_new.Helpers.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The password gate's branches: sign-up errors, the later login and the permission chain.
 */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

    private static RegisterationActivity gate(String first, String second) {
        RegisterationActivity gate = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        ((EditText) gate.findViewById(R.id.edittext_pass_one)).setText(first);
        ((EditText) gate.findViewById(R.id.edittext_pass_two)).setText(second);
        return gate;
    }

    @Test
    public void signUpNeedsAPasswordTypedTwiceAlike() {
        RegisterationActivity gate = gate("", "");
        gate.findViewById(R.id.linearLayout_signin).performClick();
        assertEquals("رمز عبور را وارد کنید.", ShadowToast.getTextOfLatestToast());

        gate = gate("1234", "1243");
        gate.findViewById(R.id.linearLayout_signin).performClick();
        assertEquals("رمز عبور وارد شده صحیح نمی باشد.", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("PASSONE", null));
        assertFalse(gate.isFinishing());
    }

    @Test
    public void laterRunsAskForTheStoredPassword() {
        prefs().edit().putString("PASSONE", "1234").commit();
        RegisterationActivity gate = gate("123", "");
        assertEquals(View.GONE, gate.findViewById(R.id.linearLayout_pass_two).getVisibility());
        assertEquals(View.VISIBLE, gate.findViewById(R.id.linearLayout_login).getVisibility());

        gate.findViewById(R.id.linearLayout_login).performClick();
        assertEquals("رمز عبور وارد شده صحیح نمی باشد.", ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isFinishing());

        ((EditText) gate.findViewById(R.id.edittext_pass_one)).setText("1234");
        gate.findViewById(R.id.linearLayout_login).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    /** The system's answer to the gate's open permission request. */
    private static void answer(RegisterationActivity gate, int result) {
        ShadowActivity shadow = shadowOf(gate);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void permissionsAreAskedInTurnAndARefusalCloses() {
        RegisterationActivity gate = gate("", "");
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS};
        for (int i = 0; i < asked.length; i++) {
            ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
            assertEquals(100 + i, request.requestCode);
            assertEquals(asked[i], request.requestedPermissions[0]);
            answer(gate, PackageManager.PERMISSION_GRANTED);
        }
        assertFalse(gate.isFinishing());

        gate = gate("", "");
        answer(gate, PackageManager.PERMISSION_GRANTED);
        answer(gate, PackageManager.PERMISSION_DENIED);
        assertTrue(gate.isFinishing());
    }
}
