/*
 * Shows a fixed text, built by repeating one string, centred in a full-size LinearLayout, and
 * keeps that text across recreation through the saved instance state.
 */
package app.device.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment extends Fragment {

    private static final String KEY_CONTENT="TestFragment:Content";

    /**
     * Stays "???" when the fragment is created without newInstance and no saved text exists.
     */
    private String content = "???";

    public static PlaceholderFragment newInstance(String content) {
        PlaceholderFragment fragment=new PlaceholderFragment();
        StringBuilder builder = new StringBuilder();

        // Twenty copies, each followed by a space: "ab" gives 60 characters before the trim and 59
        // after.
        for (int i = 0; i < 20; i++) {
            builder.append(content).append(" ");
        }

        // The builder always holds at least 20 characters, so this never fails; an empty content
        // leaves 19 spaces, and a null content appends the text "null".
        builder.deleteCharAt(builder.length()-1);

        fragment.content=builder.toString();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(content);
        // Size is 20 sp, which the view scales by the display density: 40 pixels at density 2.0.
        text.setTextSize(20.0f);
        text.setPadding(20, 20, 20, 20);

        LinearLayout layout=new LinearLayout(getActivity());
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        layout.addView(text);

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved text replaces the field only when the key is present, so a bundle without it
        // keeps the current value.
        if ((savedInstanceState != null)
               && savedInstanceState.containsKey(KEY_CONTENT)) {
            content = savedInstanceState.getString(KEY_CONTENT);
        }
    }
}
