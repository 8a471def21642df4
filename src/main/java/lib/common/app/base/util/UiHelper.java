package lib.common.app.base.util;

import android.content.Context;

import org.androidannotations.annotations.EBean;

/**
 * The screens' injected helper bean; UiHelper_ hands it out.
 */
@EBean
public class UiHelper {
    protected final Context context;

    public UiHelper(Context context) {
        this.context = context;
    }
}
