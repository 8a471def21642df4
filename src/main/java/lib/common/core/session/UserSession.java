package lib.common.core.session;

/**
 * The id of the user signed in in this run of the app.
 */
public class UserSession {
    private static String userId;

    public static void setUserId(String uid) {
        userId = uid;
    }
}
