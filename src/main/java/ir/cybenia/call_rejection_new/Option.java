package ir.cybenia.call_rejection_new;

/**
 * One entry of TextFileChooseActivity: its shown name, a data line ("Folder", "Parent Directory"
 * or the file size) and its absolute path. Entries sort by name.
 */
public class Option implements Comparable<Option> {
    private String name;
    private String data;
    private String path;

    public Option(String name, String data, String path) {
        this.name = name;
        this.data = data;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int compareTo(Option other) {
        return name.toLowerCase().compareTo(other.getName().toLowerCase());
    }
}
