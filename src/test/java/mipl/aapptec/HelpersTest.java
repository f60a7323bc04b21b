/*
 * Robolectric checks of two small helpers. The first is CountryAdapter over a mixed list, where a
 * String gives a header that cannot be tapped and a Country gives an enabled row. The second is
 * the ContinueShopping screen, which must show its text.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ShopTestRunner.class)
public class HelpersTest {

    @Test
    public void countryAdapterShowsCountriesAsRowsUnderHeadersThatCannotBeTapped() {
        CountryAdapter adapter = new CountryAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<Object>(Arrays.asList("Europe", new Country("Alpha Scientific (Greece)", 34))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View header = adapter.getView(0, null, parent);
        assertEquals("Europe", ((TextView) header.findViewById(R.id.headerTitle)).getText().toString());
        // The header is disabled, so tapping it selects nothing, while the row stays enabled.
        assertFalse(adapter.isEnabled(0));

        View row = adapter.getView(1, null, parent);
        assertEquals("Alpha Scientific (Greece)", ((TextView) row.findViewById(R.id.companyCountry)).getText().toString());
        // The Country's numeric id is shown as the text "34" in the row's locationid view.
        assertEquals("34", ((TextView) row.findViewById(R.id.locationid)).getText().toString());
        assertTrue(adapter.isEnabled(1));
    }

    @Test
    public void continueShoppingShowsItsLayout() {
        ContinueShopping screen = Robolectric.buildActivity(ContinueShopping.class).setup().get();
        // Shop.texts gathers the texts under the decor view, and the test checks only that this
        // one is among them.
        assertTrue(Shop.texts(screen.getWindow().getDecorView()).contains("Continue shopping"));
    }
}
