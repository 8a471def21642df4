package lib.base.app.common.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The routers to choose from, by name.
 */
public class SsidSpinnerAdapter extends ArrayAdapter<String> {
    public SsidSpinnerAdapter(Context context, String[] ssids) {
        super(context, android.R.layout.simple_spinner_item, ssids);
    }
}
