/*
 * ArrayAdapter that shows each language name in the platform's one-line list row, in the order of
 * the array passed in.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One row per language name in the language dropdown.
 */
public class LanguageAdapter extends ArrayAdapter<String> {
    public LanguageAdapter(Context context, String[] languages) {
        super(context, android.R.layout.simple_list_item_1, languages);
    }
}
