/*
 * Maintenance help screen. After its views are bound it sets the title and fills two text views
 * from HTML string resources. For languages other than Chinese it also swaps in an English image
 * and shows a third caption.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_maintain)
public class MaintainActivity extends BaseActivity {

    @ViewById
    TextView maintainMsg1;
    @ViewById
    TextView maintainMsg2;
    @ViewById
    TextView maintainFig3;
    @ViewById
    ImageView maintainErrImage;

    private long lastClickTime = 0;

    /**
     * Reads the language code of the current configuration's locale; any code ending in "zh"
     * counts as Chinese.
     */
    private boolean isChineseLocale() {
        String lang = getResources().getConfiguration().locale.getLanguage();
        if (lang.endsWith("zh")) {
            return true;
        }
        return false;
    }

    @AfterViews
    void initViews() {
        showTitle(R.string.maintain);
        maintainMsg1.setText(Html.fromHtml(getString(R.string.maintain_msg1)));
        maintainMsg2.setText(Html.fromHtml(getString(R.string.maintain_msg2)));

        // Chinese locales keep whatever image and caption visibility the layout itself sets.
        if (!isChineseLocale()) {
            maintainErrImage.setImageResource(R.drawable.err2_en);
            maintainFig3.setVisibility(View.VISIBLE);
        }
    }

}
