/*
 * Robolectric tests of the Chemicals list for a category. The first opens a category by its int
 * information_id and waits for three cards. It then checks the title, the name and catalog text,
 * and that the card picture becomes the 64-pixel-wide bitmap. A tap must start ChemDetails with
 * the product's id and name, and building the screen again must add no Volley threads. The second
 * binds a card to another row and back, and checks that the other picture, arriving late, does not
 * replace the card's own.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ShopTestRunner.class)
public class ChemicalsTest {

    @Test
    public void categoryListsItsProductsAsCardsWithPicturesThatOpenTheProduct() throws Exception {
        // info_title becomes the action bar title, and information_id is put as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chemicals.class)
                .putExtra("info_title", "Fmoc-D-Amino Acids").putExtra("information_id", 45);
        Chemicals chemicals = Robolectric.buildActivity(Chemicals.class, intent).setup().get();
        final RecyclerView rv = chemicals.findViewById(R.id.rv);
        Shop.await(() -> rv.getChildCount() == 3);

        assertEquals("Fmoc-D-Amino Acids", chemicals.getSupportActionBar().getTitle());
        RecyclerView.ViewHolder card = rv.findViewHolderForAdapterPosition(0);
        assertEquals("Fmoc-D-Ala-OH", ((TextView) card.itemView.findViewById(R.id.chem_product)).getText().toString());
        assertEquals("Catalog : FAD101", ((TextView) card.itemView.findViewById(R.id.chem_catalog)).getText().toString());

        final ImageView picture = card.itemView.findViewById(R.id.chem_image);
        // The picture loads asynchronously through the image loader, and the width check makes
        // sure the fetched bitmap is shown.
        Shop.await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);

        card.itemView.performClick();
        // Read from the application's shadow, where the test expects the card tap's start to be
        // recorded.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChemDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("products_id"));
        assertEquals("Fmoc-D-Ala-OH", details.getStringExtra("info_title"));

        // A second setup stands in for the screen being created again; an equal thread count shows
        // it reuses the shared queue.
        long threads = Shop.volleyThreads();
        final RecyclerView rotated = Robolectric.buildActivity(Chemicals.class, intent).setup().get().findViewById(R.id.rv);
        Shop.await(() -> rotated.getChildCount() == 3);
        assertEquals(threads, Shop.volleyThreads());
    }

    @Test
    public void cardBoundToAnotherRowAndBackKeepsItsOwnPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chemicals.class).putExtra("information_id", 45);
        Chemicals chemicals = Robolectric.buildActivity(Chemicals.class, intent).setup().get();
        final RecyclerView rv = chemicals.findViewById(R.id.rv);
        Shop.await(() -> rv.getChildCount() == 3);
        RVAdapter.ChemViewHolder card = (RVAdapter.ChemViewHolder) rv.findViewHolderForAdapterPosition(0);
        Shop.await(() -> card.chem_image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) card.chem_image.getDrawable()).getBitmap().getWidth() == 64);
        // Kept so the end of the test can compare by identity.
        Bitmap amino = ((BitmapDrawable) card.chem_image.getDrawable()).getBitmap();

        // A copy of row 0 whose picture URL has "amino" swapped for "resin", so it points at
        // another image; it is added as index 3.
        HashMap<String, String> resin = new HashMap<>(chemicals.chemList.get(0));
        resin.put("chemimage", resin.get("chemimage").replace("amino", "resin"));
        chemicals.chemList.add(resin);
        // Binding to row 3 and straight back to 0 leaves the resin request running for a card that
        // now shows row 0.
        rv.getAdapter().onBindViewHolder(card, 3);
        rv.getAdapter().onBindViewHolder(card, 0);
        // Waiting for a separate fetch of the resin URL gives the card's abandoned request time to
        // finish before the card is checked.
        final ImageLoader.ImageContainer fetched = CustomVolleyRequest.getInstance(chemicals).getImageLoader()
                .get(resin.get("chemimage"), ImageLoader.getImageListener(new ImageView(chemicals), 0, 0));
        Shop.await(() -> fetched.getBitmap() != null);
        // The card must still hold the very same amino bitmap, not the resin one.
        assertSame(amino, ((BitmapDrawable) card.chem_image.getDrawable()).getBitmap());
    }
}
