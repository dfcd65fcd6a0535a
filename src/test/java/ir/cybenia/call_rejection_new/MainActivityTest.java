/*
 * Starts MainActivity through Helpers.startMain and checks its options menu. Each of four items
 * must start its own screen. The restore item opens TextFileChooseActivity, and the path it
 * returns under SELECTEDPATH is copied over the Sugar database; the activity's list and the shared
 * setting._contact list are then reloaded. A file that is not a database must leave the data, the
 * list and the file itself unchanged, and show a failure toast.
 */
package ir.cybenia.call_rejection_new;

import static ir.cybenia.call_rejection_new.Helpers.idle;
import static ir.cybenia.call_rejection_new.Helpers.row;
import static ir.cybenia.call_rejection_new.Helpers.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBHandler.DBItems;

import android.content.Intent;
import android.widget.ListView;

import com.orm.SugarContext;
import com.orm.util.ManifestHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * MainActivity's options menu, and the restore: the chooser's .db file replaces the database.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gives each test its own files, which are removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void menuOpensEachScreen() {
        row("Ali", "09121112222", "0");
        ShadowActivity main = shadowOf(startMain());
        // The two arrays run in parallel, so menu item i must start screens[i].
        int[] items = {R.id.action_setting, R.id.action_history, R.id.action_transfer, R.id.action_about};
        Class<?>[] screens = {SettingActivity.class, HistoryActivity.class, TransferActivity.class, AboutCallRejectActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.clickMenuItem(items[i]);
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against only its own start.
            assertEquals(screens[i].getName(), main.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void restoreReplacesTheDatabaseWithTheChosenFileAndReloadsTheList() throws Exception {
        row("Ali", "09121112222", "0");
        row("Sara", "09122223333", "0");
        File backup = folder.newFile("backup.db");
        File database = Helpers.context().getDatabasePath(ManifestHelper.getDatabaseName(Helpers.context()));
        // Sugar is shut down while the file is copied, so the copy is a complete, closed database;
        // it is started again before further queries.
        SugarContext.terminate();
        Files.copy(database.toPath(), backup.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        SugarContext.init(Helpers.context());
        // Sara is deleted after the backup, so the backup holds two rows while the live database
        // holds one, and the list shows 1 before the restore.
        DBItems.deleteAll(DBItems.class, "NAME = ?", "Sara");
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.listcontent);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(main).clickMenuItem(R.id.action_restore);
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TextFileChooseActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // Delivers what the chooser would: the result code DATABASE_CHOSEN and the path under
        // SELECTEDPATH.
        shadowOf(main).receiveResult(chooser.intent, MainActivity.DATABASE_CHOSEN, new Intent().putExtra("SELECTEDPATH", backup.getPath()));
        idle();

        assertEquals(2, DBItems.count(DBItems.class));
        assertEquals(2, list.getAdapter().getCount());
        // The static shared list must be refreshed from the restored rows too.
        assertEquals(2, setting._contact.size());
    }

    @Test
    public void aFileThatIsNotADatabaseLeavesTheListAsItIs() throws Exception {
        row("Ali", "09121112222", "0");
        File broken = folder.newFile("broken.db");
        // Plain text under a .db name, so the restore has to fail when it reads the file.
        Files.write(broken.toPath(), "not a database\n".getBytes());
        MainActivity main = startMain();

        shadowOf(main).clickMenuItem(R.id.action_restore);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, MainActivity.DATABASE_CHOSEN, new Intent().putExtra("SELECTEDPATH", broken.getPath()));
        idle();

        assertEquals("بازیابی فایل انجام نشد.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBItems.count(DBItems.class));
        assertEquals(1, ((ListView) main.findViewById(R.id.listcontent)).getAdapter().getCount());
        // The chosen file must survive the failed restore.
        assertTrue(broken.exists());
    }
}
