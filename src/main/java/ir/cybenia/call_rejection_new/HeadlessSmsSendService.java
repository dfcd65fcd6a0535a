/*
 * A service that cannot be bound, because onBind throws UnsupportedOperationException on every
 * call.
 */
package ir.cybenia.call_rejection_new;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeadlessSmsSendService extends Service {

    public HeadlessSmsSendService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
