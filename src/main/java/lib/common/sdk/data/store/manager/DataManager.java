package lib.common.sdk.data.store.manager;

import android.content.Context;

/**
 * The app's data store, one for the application.
 */
public class DataManager {
    private static DataManager instance;

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }
}
