package lib.common.app.base.util;

import android.content.Context;

/**
 * UiHelper's generated bean class: a new bean for each screen that asks.
 */
public final class UiHelper_ extends UiHelper {
    private UiHelper_(Context context) {
        super(context);
    }

    public static UiHelper_ getInstance(Context context) {
        return new UiHelper_(context);
    }
}
