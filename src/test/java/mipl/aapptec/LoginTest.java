/*
 * Drives the Login activity through Robolectric against ShopServer, which ShopTestRunner starts.
 * Each test first makes an account by posting to the server, then types into the form and clicks
 * sign in. The first test checks that a good sign-in opens MainActivity and stores the customer id
 * and cart count in the shared preferences, and that screens built later read that state. The
 * second test checks the refusal paths and the link to Signup.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(ShopTestRunner.class)
public class LoginTest {

    /**
     * Each call builds a fresh Login, so the two sign-ins in one test have separate
     * started-activity queues.
     */
    private static Login signIn(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.email_address)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in).performClick();
        return login;
    }

    @Test
    public void accountSignsInAndUnlocksBadgePricesAndCart() throws Exception {
        String email = Shop.newEmail();
        String account = Shop.createAccount(email);
        // The account answer is one JSON record such as {"data":[{"customers_id":"3",...}]}. The
        // regex keeps only the digits of customers_id, here "3".
        String customer = account.replaceAll(".*\"customers_id\":\"(\\d+)\".*", "$1");
        // Four of product 1006 go into the cart before sign-in, so the count of 4 checked below
        // can only come from the cart_qty in the login answer.
        Shop.addToCart(customer, "1006", 4);

        Login login = signIn(email, "secret");
        // The sign-in answer arrives asynchronously, so the test pumps the main looper until a
        // start is queued. Peek leaves the intent in place for the get below.
        Shop.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(customer, Shop.preferences().getString("CustomerID", ""));
        assertEquals("4", Shop.preferences().getString("Cartqty", ""));

        // Resources is built only after sign-in, so its badge is expected to show the stored count
        // of 4.
        Resources resources = Robolectric.buildActivity(Resources.class).setup().get();
        assertEquals("4", ((TextView) resources.findViewById(R.id.badge_notification_1)).getText().toString());

        ChemDetails details = Robolectric.buildActivity(ChemDetails.class, new Intent()
                .putExtra("products_id", "1006").putExtra("info_title", "Rink Amide Resin").putExtra("type", "p")).setup().get();
        final RecyclerView prices = details.findViewById(R.id.price_recycle);
        // One price row is awaited for 1006. Then the sign-in request text must be hidden, since a
        // customer is now stored.
        Shop.await(() -> prices.getChildCount() == 1);
        assertEquals(View.GONE, details.findViewById(R.id.tvsignInRequest).getVisibility());

        ViewCart cart = Robolectric.buildActivity(ViewCart.class).setup().get();
        final RecyclerView rows = cart.findViewById(R.id.rv);
        // The test waits for two child rows and checks that the first names the product added
        // above.
        Shop.await(() -> rows.getChildCount() == 2);
        assertEquals("Rink Amide Resin", ((TextView) rows.getChildAt(0).findViewById(R.id.cart_name)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyEmailStopsOnTheField() throws Exception {
        String email = Shop.newEmail();
        Shop.createAccount(email);

        Login login = signIn(email, "wrong");
        // For a wrong password the server answers "0". The test waits for the toast and then
        // checks that no Status preference was written.
        Shop.await(() -> "Incorrect email or password, Pl try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Shop.preferences().contains("Status"));

        // The error is read right after the click, without pumping the looper.
        Login empty = signIn("", "secret");
        assertEquals("Incorrect Email!", ((TextInputLayout) empty.findViewById(R.id.layout_email_address)).getError());
        // Reads the first Login's queue: the refused sign-in must have started nothing.
        assertNull(shadowOf(login).getNextStartedActivity());

        empty.findViewById(R.id.create_account).performClick();
        assertEquals(Signup.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }
}
