/*
 * Checks TextFileChooseActivity, which starts at "/" and lists only the two storage entries there.
 * The test links /sdcard to its temporary folder, which holds a folder, several .db files of
 * chosen sizes and one .txt file. It opens the internal entry, checks the listing and the size
 * labels, and picks one file. The chosen path must come back under SELECTEDPATH with the
 * DATABASE_CHOSEN result code.
 */
package ir.cybenia.call_rejection_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The .db chooser browses from "/", where it shows only the phone's storage folders. The
 * host has no /sdcard, so the test links one to a folder of its own for its run.
 */
@RunWith(RobolectricTestRunner.class)
public class TextFileChooseActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The host path the chooser is expected to reach; the test links it to its own folder.
     */
    Path sdcard = Paths.get("/sdcard");

    /** Removes the test's own link only, also one left dangling by an earlier run. */
    @After
    public void tearDown() throws Exception {
        // The link is removed only if it points under the directory that holds the temporary
        // folders, so a real /sdcard or any other link is left as it is.
        if (Files.isSymbolicLink(sdcard) && Files.readSymbolicLink(sdcard).startsWith(folder.getRoot().getParent())) {
            Files.delete(sdcard);
        }
    }

    private void file(String name, long length) throws Exception {
        // setLength fixes the file's size without writing its bytes, so a 2.5 GB file is cheap to
        // make.
        try (RandomAccessFile file = new RandomAccessFile(new File(folder.getRoot(), name), "rw")) {
            file.setLength(length);
        }
    }

    /**
     * Each Option is rendered as name|data, so a whole listing can be compared as one string.
     */
    private static String entries(ListView list) {
        String[] entries = new String[list.getAdapter().getCount()];
        for (int i = 0; i < entries.length; i++) {
            Option option = (Option) list.getAdapter().getItem(i);
            entries[i] = option.getName() + "|" + option.getData();
        }
        return Arrays.toString(entries);
    }

    @Test
    public void browsesFromRootAndReturnsThePickedDatabase() throws Exception {
        folder.newFolder("backups");
        // The sizes hit each unit: 1536 gives 1.5 KB, 500 gives 500 B, 3·1024² gives 3 MB, and
        // 5·1024³/2 gives 2.5 GB.
        file("calls.db", 1536);
        file("tiny.db", 500);
        file("big.db", 3L * 1024 * 1024);
        file("huge.db", 5L * 1024 * 1024 * 1024 / 2);
        file("notes.txt", 10);
        // A stale link would make createSymbolicLink fail, so any leftover one is removed first.
        tearDown();
        Files.createSymbolicLink(sdcard, folder.getRoot().toPath());

        TextFileChooseActivity chooser = Robolectric.buildActivity(TextFileChooseActivity.class).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.list_item_files);
        assertEquals("/", ((TextView) chooser.findViewById(R.id.TextView_Path)).getText().toString());
        // Whatever else the host's "/" holds, only the two storage labels may appear.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((Option) list.getAdapter().getItem(i)).getName();
            assertTrue(name, name.equals("حافظه داخلی") || name.equals("مموری کارت"));
        }

        // The order of the two entries isn't fixed, so the index is found by checking which label
        // comes first.
        int internal = entries(list).startsWith("[حافظه داخلی") ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(internal, null, list), internal, internal);
        // The parent entry comes first, then folders, then files by name; notes.txt is left out
        // because it is not a .db file.
        assertEquals("[..|Parent Directory, backups|Folder, big.db|File Size: 3 MB, calls.db|File Size: 1.5 KB, "
                + "huge.db|File Size: 2.5 GB, tiny.db|File Size: 500 B]", entries(list));

        // Position 3 is calls.db in the listing above.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals(MainActivity.DATABASE_CHOSEN, shadowOf(chooser).getResultCode());
        // The returned path is built through the /sdcard link, not the temporary folder's real
        // path.
        assertEquals("/sdcard/calls.db", shadowOf(chooser).getResultIntent().getStringExtra("SELECTEDPATH"));
        assertTrue(chooser.isFinishing());
    }
}
