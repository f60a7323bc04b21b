/*
 * Opens Serachresult with a padded keyword string and checks the title, header and rows against
 * ShopServer's catalogue. A product row must load its picture and open ChemDetails, and an FAQ row
 * must open SearchResOther on its page. A second search with an ampersand checks that the keyword
 * reaches the server whole and that no Volley threads are added.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ShopTestRunner.class)
public class SearchTest {

    @Test
    public void keywordsListMatchingProductsAndPagesThatOpenTheirScreens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Serachresult.class)
                .putExtra(Serachresult.TAG_SEARCHSTRING, " fmoc amino ");
        Serachresult search = Robolectric.buildActivity(Serachresult.class, intent).setup().get();
        final RecyclerView rows = search.findViewById(R.id.rv);
        Shop.await(() -> rows.getChildCount() == 2);
        // The title shows the trimmed keywords joined with +, while the header shows them joined
        // with a space.
        assertEquals("Search Results for fmoc+amino", search.getSupportActionBar().getTitle());
        assertEquals("2 results found for fmoc amino", ((TextView) search.findViewById(R.id.srch_header)).getText().toString());

        View product = rows.getChildAt(0);
        View faq = rows.getChildAt(1);
        assertEquals("Fmoc-L-Ala-OH", ((TextView) product.findViewById(R.id.srch_title)).getText().toString());
        // The FAQ row has no picture, so its image view must be hidden.
        assertEquals(View.GONE, faq.findViewById(R.id.srch_image).getVisibility());
        final ImageView picture = product.findViewById(R.id.srch_image);
        // Waits until the image view holds a decoded bitmap 64 pixels wide.
        Shop.await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);

        product.performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChemDetails.class.getName(), details.getComponent().getClassName());
        // The product row is expected to pass id 1004 with type p, the type the server's search
        // gives products.
        assertEquals("1004", details.getStringExtra("products_id"));
        assertEquals("p", details.getStringExtra("type"));

        faq.performClick();
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchResOther page = Robolectric.buildActivity(SearchResOther.class, other).setup().get();
        // The FAQ row's id, 12, becomes que_id in the page address.
        assertEquals("http://www.shop.example/faq_app.php?que_id=12", ListsTest.loaded(page, R.id.result));
        assertEquals("Frequently Asked Questions", page.getSupportActionBar().getTitle());

        long threads = Shop.volleyThreads();
        // Reuses the same intent with a new keyword. The & must reach the server inside the
        // keyword: if it split the form, only "amide" would be searched. "1 results" shows that
        // the header text isn't pluralised.
        intent.putExtra(Serachresult.TAG_SEARCHSTRING, "amide & ester");
        Serachresult ampersand = Robolectric.buildActivity(Serachresult.class, intent).setup().get();
        final TextView header = ampersand.findViewById(R.id.srch_header);
        Shop.await(() -> header.getText().length() > 0);
        assertEquals("1 results found for amide & ester", header.getText().toString());
        assertEquals(threads, Shop.volleyThreads());
    }
}
