package mipl.aapptec;

import android.app.Activity;

public class VersionHelper {

    static void refreshActionBarMenu(Activity activity) {
        // Force the action bar to re-run onCreateOptionsMenu
        activity.invalidateOptionsMenu();
    }
}
