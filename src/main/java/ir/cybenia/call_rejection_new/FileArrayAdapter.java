package ir.cybenia.call_rejection_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each Option's name and data in the given row layout.
 */
public class FileArrayAdapter extends ArrayAdapter<Option> {
    private int layout;

    public FileArrayAdapter(Context context, int layout, List<Option> options) {
        super(context, layout, options);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        Option option = getItem(position);
        ((TextView) view.findViewById(R.id.file_name)).setText(option.getName());
        ((TextView) view.findViewById(R.id.file_data)).setText(option.getData());
        return view;
    }
}
