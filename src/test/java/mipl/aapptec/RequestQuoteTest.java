/*
 * Fills the quote form for the API section and submits it to ShopServer. It checks which field
 * groups the section shows, that a missing first name blocks sending, and which form fields reach
 * the server. It also counts NetworkDispatcher threads before and after to check that sending adds
 * no Volley threads.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.ShopServer;

@RunWith(ShopTestRunner.class)
public class RequestQuoteTest {

    @Test
    public void sectionShowsItsFieldsAndACompleteRequestReachesTheShop() throws Exception {
        RequestQuote quote = Robolectric.buildActivity(RequestQuote.class).setup().get();
        ((RadioGroup) quote.findViewById(R.id.radio_section)).check(R.id.api);
        // Choosing api is expected to hide the section picker and the GMP fields and to show the
        // API catalog field.
        assertEquals(View.GONE, quote.findViewById(R.id.selection_layout).getVisibility());
        assertEquals(View.VISIBLE, quote.findViewById(R.id.layout_api_catalog_no).getVisibility());
        assertEquals(View.GONE, quote.findViewById(R.id.layout_gmp_quantity).getVisibility());

        int[] fields = {R.id.last_name, R.id.tel_no, R.id.email_address, R.id.address, R.id.company_name,
                R.id.api_catalog_no, R.id.api_quantity};
        String[] values = {"Lee", "5025551234", "ada@mail.example", "1 Main Street", "Labs Inc", "API-7", "5 g"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) quote.findViewById(fields[i])).setText(values[i]);
        }
        // quotes() returns a copy, and requests are appended in arrival order. Its size now is
        // therefore the index the new request will take.
        final int sent = ShopServer.start().quotes().size();
        // The app's one queue exists before its threads are counted.
        CustomVolleyRequest.getInstance(quote).getRequestQueue();
        long threads = Shop.volleyThreads();
        // The first name is still empty, so this first submit must stop on it.
        quote.findViewById(R.id.submitquote).performClick();
        assertEquals("Enter First Name.", ((TextInputLayout) quote.findViewById(R.id.layout_first_name)).getError());

        ((EditText) quote.findViewById(R.id.first_name)).setText("Ada");
        quote.findViewById(R.id.submitquote).performClick();
        // After a request is sent, the form is expected to hide and the section picker to show
        // again. That change marks the arrival of the answer.
        Shop.await(() -> quote.findViewById(R.id.selection_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, quote.findViewById(R.id.form_layout).getVisibility());

        Map<String, String> request = ShopServer.start().quotes().get(sent);
        assertEquals("api", request.get("selected_section"));
        assertEquals("Ada", request.get("First_Name"));
        assertEquals("API-7", request.get("Catalog_Number"));
        assertEquals("5 g", request.get("Catalog_Quantity"));
        // Only the chosen section's fields should be sent, so a peptide field must be absent.
        assertFalse(request.containsKey("Peptide_Sequence"));
        // An equal count means the request used the existing queue rather than a new one.
        assertEquals(threads, Shop.volleyThreads());
    }
}
