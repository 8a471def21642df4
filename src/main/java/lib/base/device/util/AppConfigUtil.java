package lib.base.device.util;

import android.content.Context;

import com.talvefen.dongyuan.bigualu.R;

/**
 * This app's settings for configuring devices.
 */
public class AppConfigUtil {
    /** The company the app's devices are registered under. */
    public static String getCompanyId(Context context) {
        return context.getString(R.string.company_id);
    }
}
