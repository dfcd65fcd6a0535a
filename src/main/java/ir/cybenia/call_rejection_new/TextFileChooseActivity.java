/*
 * Lets the user browse the file system from "/" and pick a ".db" file, whose absolute path goes
 * back to the caller. fill rebuilds the list for one directory: at root only sdcard, sdcard0 and
 * storage are shown, under local labels; elsewhere every subfolder and every ".db" file with a
 * readable size. A ".." entry is added everywhere except root. Tapping a folder or ".." sets the
 * shared currentDir and calls fill again. Tapping a file calls onFileClick, which sets the result
 * and finishes.
 */
package ir.cybenia.call_rejection_new;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextFileChooseActivity extends AppCompatActivity {
    ListView LV_Items;
    TextView TV_Path;
    String FullPath = null;
    Context context;
    int counterPlace = 0;
    ArrayList<String> FilePath = new ArrayList<>();
    Boolean RootFolder = true;
    private SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor editor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_file_choose);

        setTitle("انتخاب پوشه");
        this.context = this;

        TV_Path = (TextView) findViewById(R.id.TextView_Path);
        LV_Items = (ListView) findViewById(R.id.list_item_files);
        sharedPreferences = this.context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // No grouping and at most two decimals, so 1536 bytes shows as "1.5 KB" and 1234567 bytes
        // as "1.18 MB".
        numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(2);
        currentDir = new File("/");
        fill(currentDir);
    }


    private NumberFormat numberFormat;
    private File currentDir;

    private void fill(File f) {
        // Shows currentDir rather than f; every call passes currentDir, so the two agree.
        TV_Path.setText(currentDir.toString());
        // listFiles returns null for a directory it cannot read; the loop then throws, the catch
        // swallows it, and the list shows only the ".." entry.
        File[] dirs = f.listFiles();
        List<Option> dir = new ArrayList<>();
        List<Option> fls = new ArrayList<>();
        try {
            for (File ff : dirs) {
                if (ff.isDirectory()) {
                    String nameIt = ff.getName();
                    // True only at "/", whose parent is null; at root every other folder is
                    // skipped by the continue below.
                    if (f.getParent() == null && f.getPath().equals("/")) {
                        if (nameIt.toLowerCase().equals("sdcard") || nameIt.toLowerCase().equals("sdcard0")) {
                            nameIt = "حافظه داخلی";
                        } else if (nameIt.toLowerCase().equals("storage")) {
                            nameIt = "مموری کارت";
                        } else {
                            continue;
                        }
                    }
                    dir.add(new Option(nameIt, "Folder", ff.getAbsolutePath()));
                } else {
                    if (ff.getName().endsWith(".db")) {
                        String myTotalSize;
                        // Binary units: 5242880 bytes is not under 1 MiB, so it shows as "5 MB";
                        // 800 bytes stays under 1 KiB and shows as "800 B".
                        if ((ff.length() / 1073741824.0) < 1) {
                            if ((ff.length() / 1048576.0) < 1) {
                                if ((ff.length() / 1024.0) < 1) {
                                    myTotalSize = numberFormat.format((ff.length())) + " B";
                                } else {
                                    myTotalSize = numberFormat.format((ff.length() / 1024.0)) + " KB";
                                }
                            } else {
                                myTotalSize = numberFormat.format((ff.length() / 1048576.0)) + " MB";
                            }
                        } else {
                            myTotalSize = numberFormat.format((ff.length() / 1073741824.0)) + " GB";
                        }
                        // The "File Size: " data text is what tells a file apart from the "Folder"
                        // and "Parent Directory" entries in the click handler.
                        fls.add(new Option(ff.getName(), "File Size: " + myTotalSize, ff.getAbsolutePath()));
                    }
                }
            }
        } catch (Exception e1) {
        }
        dir.addAll(fls);
        // Root's name is empty, so "/" gets no ".." entry. A top-level folder such as "/storage"
        // has "/" as its parent.
        if (!f.getName().toString().equals("")) {
            dir.add(0, new Option("..", "Parent Directory", f.getParent()));
        }
        Collections.sort(dir);
        Collections.sort(fls);
        // A new adapter and listener are set on every fill; the listener reads the adapter field,
        // so it always looks up positions in the list just shown.
        adapter = new FileArrayAdapter(TextFileChooseActivity.this, R.layout.file_view, dir);
        LV_Items.setAdapter(adapter);
        LV_Items.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Option o = adapter.getItem(position);
                    // Case-insensitive match against the data strings set in fill; anything else
                    // is a ".db" file.
                    if (o.getData().equalsIgnoreCase("folder") || o.getData().equalsIgnoreCase("parent directory")) {
                        currentDir = new File(o.getPath());
                        // Going ".." from a memory-card folder jumps straight back to root, since
                        // "/storage" itself was never shown. Choosing "/storage" instead descends
                        // into a subdirectory not named like sdcard0 or emulated, the first such
                        // one that has entries.
                        if (o.getPath().equals("/storage")) {
                            if (o.getName().equals("..")) {
                                currentDir = new File("/");
                            } else {
                                // An unreadable "/storage" gives a null array here; the resulting
                                // exception is caught below and the list stays as it was.
                                File[] dir = currentDir.listFiles();
                                if (dir.length == 0) {
                                    return;
                                } else {
                                    Boolean returnIt = true;
                                    for (File ff : dir) {
                                        // Directories whose names contain "sdcard0" or "emulat"
                                        // are skipped, as are empty or unreadable ones; if none
                                        // qualifies, a toast is shown and the list is not
                                        // refilled.
                                        if (ff.isDirectory() && !ff.getName().toLowerCase().contains("sdcard0") && !ff.getName().toLowerCase().contains("emulat")) {
                                            currentDir = new File(ff.getPath());
                                            File[] dir1 = currentDir.listFiles();
                                            if (dir1 != null && dir1.length > 0) {
                                                returnIt = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (returnIt) {
                                        Toast.makeText(context, "مموری کارت یافت نشد", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                        fill(currentDir);
                    } else {
                        onFileClick(o);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private FileArrayAdapter adapter;

    /**
     * Builds FullPath from the FilePath segments. For example, ["sdcard","db"] gives
     * "/sdcard/db/", which split turns into ["", "sdcard", "db"], so the loop from index 2
     * rebuilds "/sdcard/db/". The file name is then appended. The path sent back is taken from the
     * Option itself, o.getPath(), not from FullPath.
     */
    private void onFileClick(final Option o) {


        FullPath = "/";
        for (String FPath : FilePath) {
            FullPath = FullPath + FPath + "/";
        }
        String[] separated = FullPath.split("/");
        String s = FullPath;
        if (FullPath.startsWith("/sdcard") || FullPath.startsWith("sdcard")) {
            String MainPATH = "/sdcard/";

            for (int i = 2; i < separated.length; i++)
                MainPATH = MainPATH + separated[i] + "/";
            FullPath = MainPATH;
        }
        FullPath = FullPath + o.getName();
        // Only names ending in ".db" reach the list as files, so any file entry tapped returns a
        // result here.
        if (o.getName().endsWith(".db")) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("SELECTEDPATH", o.getPath());
            // The caller must test for MainActivity.DATABASE_CHOSEN as the result code, not
            // RESULT_OK, and read the path from the "SELECTEDPATH" extra.
            setResult(MainActivity.DATABASE_CHOSEN, returnIntent);
            finish();

        }

    }
}
