/*
 * Robolectric tests of product pricing and the cart, run 1000dp tall so that every row asserted on
 * is laid out as a child. They sign in through Shop, open ChemDetails with product, wait for
 * asynchronous loads with Shop.await and drive the quantity dialogs with enterQuantity. The
 * Cartqty preference and the badge show what each add, edit or removal did. Shop.volleyThreads is
 * read before and after each run of requests, so an equal count shows the screens reuse the shared
 * Volley queue and start no new threads.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(ShopTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CartTest {

    /**
     * Builds ChemDetails the way a tap on a product would: the id as a string extra, the name as
     * the title and type "p", which appears in the details URL as type=p.
     */
    private static ActivityController<ChemDetails> product(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChemDetails.class)
                .putExtra("products_id", id).putExtra("info_title", name).putExtra("type", "p");
        return Robolectric.buildActivity(ChemDetails.class, intent).setup();
    }

    /**
     * Types a quantity into the dialog that a tap on button opened, and presses its positive button.
     */
    private static void enterQuantity(View button, String quantity) {
        button.performClick();
        // The cast needs the tap to have just opened a support AlertDialog with a qty field,
        // because only the latest dialog is taken.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.qty)).setText(quantity);
        // Pressing the positive button submits; setting the text alone sends nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInProductShowsPricesAndAddsValidQuantitiesToTheCart() throws Exception {
        // Final so the lambdas below can read Cartqty again on each poll.
        final SharedPreferences preferences = Shop.signIn();
        ChemDetails details = product("1004", "Fmoc-L-Ala-OH").get();
        assertEquals("https://shop.example/details_app.php?type=p&info_id=1004", ListsTest.loaded(details, R.id.DetailView));
        final RecyclerView prices = details.findViewById(R.id.price_recycle);
        // The price list loads asynchronously, so this polls until its single row appears instead
        // of checking at once.
        Shop.await(() -> prices.getChildCount() == 1);
        View row = prices.getChildAt(0);
        assertEquals("Fmoc-L-Ala-OH", text(row, R.id.cart_name));
        assertEquals("Price : $30", text(row, R.id.cart_price));
        assertEquals(View.GONE, details.findViewById(R.id.tvsignInRequest).getVisibility());
        // Taken after the first load, so four more add attempts must start no extra Volley
        // threads.
        long threads = Shop.volleyThreads();

        enterQuantity(row.findViewById(R.id.addtocart), "2");
        // Cartqty goes from empty to 2, and the badge in the decor view must show the same value.
        Shop.await(() -> preferences.getString("Cartqty", "").equals("2"));
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.badge_notification_1));

        // Empty, zero and 100 are each refused with the same toast and none is added, as the later
        // total of 3 shows after one valid add of 1.
        for (String refused : new String[]{"", "0", "100"}) {
            enterQuantity(row.findViewById(R.id.addtocart), refused);
            // Idling the main looper lets the toast appear before ShadowToast reads it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Pl add valid quantity.", ShadowToast.getTextOfLatestToast());
        }
        enterQuantity(row.findViewById(R.id.addtocart), "1");
        Shop.await(() -> preferences.getString("Cartqty", "").equals("3"));
        assertEquals(threads, Shop.volleyThreads());
    }

    @Test
    public void productNoLongerPricedShowsNoRowsOnReturn() throws Exception {
        Shop.signIn();
        ActivityController<ChemDetails> controller = product("1004", "Fmoc-L-Ala-OH");
        final RecyclerView prices = controller.get().findViewById(R.id.price_recycle);
        Shop.await(() -> prices.getChildCount() == 1);
        // Pointing productid at an id with no prices, then pausing and resuming, shows that resume
        // reloads the prices for the current id and removes the old row when the new list is
        // empty.
        controller.get().productid = "1999";
        controller.pause().resume();
        Shop.await(() -> prices.getChildCount() == 0);
    }

    @Test
    public void signedOutProductAsksToSignIn() {
        // There is no sign-in here, so the price list is hidden and the prompt leads to Login.
        ChemDetails details = product("1004", "Fmoc-L-Ala-OH").get();
        assertEquals(View.GONE, details.findViewById(R.id.price_recycle).getVisibility());
        details.findViewById(R.id.tvsignInRequest).performClick();
        assertEquals(Login.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartShowsLineAndGrandTotalsAndEditsAndRemovesRows() throws Exception {
        final SharedPreferences preferences = Shop.signIn();
        String customer = preferences.getString("CustomerID", "");
        // Puts two lines in the cart before the screen opens: 2 of 1004 and 1 of 1006.
        Shop.addToCart(customer, "1004", 2);
        Shop.addToCart(customer, "1006", 1);

        ViewCart cart = Robolectric.buildActivity(ViewCart.class).setup().get();
        final RecyclerView rows = cart.findViewById(R.id.rv);
        // Three children: two item rows followed by a totals row.
        Shop.await(() -> rows.getChildCount() == 3);
        View first = rows.getChildAt(0);
        assertEquals("Fmoc-L-Ala-OH", text(first, R.id.cart_name));
        assertEquals("Unit Price : $30", text(first, R.id.cart_price));
        assertEquals("2", text(first, R.id.cart_qty));
        assertEquals("Total : $60", text(first, R.id.price_total));
        // 210 is 60 for two at 30 plus 150 for the single 1006 line; total items counts
        // quantities, 2 + 1 = 3.
        assertEquals("Grand Total : $210", text(rows.getChildAt(2), R.id.total_price));
        assertEquals("Total Items : 3", text(rows.getChildAt(2), R.id.total_items));
        long threads = Shop.volleyThreads();

        // Two reloads in a row must not stack rows: once every dialog has closed, the adapter
        // still holds 3 items, not 6 or 9.
        cart.loadCartItems(customer);
        cart.loadCartItems(customer);
        Shop.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(3, rows.getAdapter().getItemCount());

        // Editing the first line to 5 makes Cartqty 5 + 1 = 6; the wait covers the preference and
        // the row shown again with the new quantity.
        enterQuantity(first.findViewById(R.id.editcart), "5");
        Shop.await(() -> preferences.getString("Cartqty", "").equals("6") && rows.getChildCount() == 3
                && text(rows.getChildAt(0), R.id.cart_qty).equals("5"));
        // Removing the 1006 line drops Cartqty to 5 and leaves one item row plus the totals row,
        // with a grand total of 5 × 30 = 150.
        rows.getChildAt(1).findViewById(R.id.removecart).performClick();
        Shop.await(() -> preferences.getString("Cartqty", "").equals("5") && rows.getChildCount() == 2);
        assertEquals("Grand Total : $150", text(rows.getChildAt(1), R.id.total_price));
        assertEquals(threads, Shop.volleyThreads());

        // Continue shopping goes to PlaceOrder, while checkout leaves the app as an ACTION_VIEW
        // intent for the checkout page.
        cart.findViewById(R.id.continue_shopping).performClick();
        assertEquals(PlaceOrder.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        cart.findViewById(R.id.checkout).performClick();
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, checkout.getAction());
        assertEquals("https://www.shop.example/checkout.php", checkout.getDataString());
    }
}
