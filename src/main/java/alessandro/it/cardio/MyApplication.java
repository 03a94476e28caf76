/*
 * Application subclass whose only member names the SharedPreferences file that the activities
 * share.
 */
package alessandro.it.cardio;

import android.app.Application;

public class MyApplication extends Application {
        public static final String SHARED_PREF = "shared";
}
