/*
 * Resolves the package's launcher intent as Android would and builds MainActivity from it, then
 * checks its title. It also checks that the search button passes the typed text to Serachresult
 * under TAG_SEARCHSTRING, and that the categories button opens PlaceOrder.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ShopTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensHomeWhoseSearchAndButtonsStartTheirScreens() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mipl.aapptec");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The launch intent is expected to name MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Shop", home.getSupportActionBar().getTitle());

        ((EditText) home.findViewById(R.id.search_text)).setText("fmoc resin");
        home.findViewById(R.id.search).performClick();
        // getNextStartedActivity removes the intent from the queue, so the read after the
        // categories click sees only that start.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(Serachresult.class.getName(), search.getComponent().getClassName());
        assertEquals("fmoc resin", search.getStringExtra(Serachresult.TAG_SEARCHSTRING));

        home.findViewById(R.id.categories).performClick();
        assertEquals(PlaceOrder.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
