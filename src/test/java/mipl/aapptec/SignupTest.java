/*
 * Walks the Signup wizard step by step with its Next button and then Done, against ShopServer. The
 * first test checks each step's field checks and the country picker's code. It then checks the
 * stored sign-in once the account is made, and that a second sign-up with the same email is
 * refused without replacing the stored customer or adding Volley threads. The second test gives
 * getUserData a reply that isn't JSON.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(ShopTestRunner.class)
public class SignupTest {

    private static void type(Signup signup, int field, String text) {
        ((EditText) signup.findViewById(field)).setText(text);
    }

    private static void pickUnitedStates(Signup signup) {
        signup.findViewById(R.id.country_name).performClick();
        // Item 7 of the country dialog is expected to be the United States, whose code shows as
        // 223.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(7);
    }

    /**
     * Fills every step but the first names and the country, which the wizard test checks on the way.
     */
    private static void fillRest(Signup signup, String email) {
        type(signup, R.id.last_name, "Lee");
        type(signup, R.id.email_address, email);
        type(signup, R.id.street_address, "1 Main Street");
        type(signup, R.id.city, "Louisville");
        type(signup, R.id.state, "KY");
        type(signup, R.id.zipcode, "40228");
        type(signup, R.id.tel_no, "5025551234");
        type(signup, R.id.password, "secret");
        type(signup, R.id.pass_conf, "secret");
    }

    private static boolean shown(Signup signup, int section) {
        return signup.findViewById(section).getVisibility() == View.VISIBLE;
    }

    @Test
    public void wizardChecksEachStepThenCreatesTheAccountOnceForAnEmail() throws Exception {
        String email = Shop.newEmail();
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        fillRest(signup, email);
        View next = signup.findViewById(R.id.navigate_next);

        // The first name is still empty, so Next must stay on the personal step and show an error.
        next.performClick();
        assertTrue(shown(signup, R.id.layout_personal));
        assertEquals("Enter First Name.", ((TextInputLayout) signup.findViewById(R.id.layout_first_name)).getError());
        type(signup, R.id.first_name, "Ada");
        next.performClick();
        assertTrue(shown(signup, R.id.layout_address));
        // No country is picked yet, so Next must stay on the address step and colour the country
        // field red.
        next.performClick();
        assertTrue(shown(signup, R.id.layout_address));
        assertEquals(Color.RED, ((TextView) signup.findViewById(R.id.country_name)).getCurrentTextColor());
        pickUnitedStates(signup);
        assertEquals("223", ((TextView) signup.findViewById(R.id.country_code)).getText().toString());
        // Two more clicks are expected to reach the password step.
        next.performClick();
        next.performClick();
        assertTrue(shown(signup, R.id.layout_password_section));

        signup.findViewById(R.id.navigate_done).performClick();
        final SharedPreferences preferences = Shop.preferences();
        // Waits for the account answer. The new customer is expected to be stored with Status 1,
        // its email and a cart count of 0.
        Shop.await(() -> shadowOf(signup).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", preferences.getString("Status", ""));
        assertEquals(email, preferences.getString("Email", ""));
        assertEquals("0", preferences.getString("Cartqty", ""));

        // Fills every field, including first name and country, with the same email. The server
        // refuses a taken email with "0".
        Signup again = Robolectric.buildActivity(Signup.class).setup().get();
        type(again, R.id.first_name, "Bo");
        fillRest(again, email);
        pickUnitedStates(again);
        long threads = Shop.volleyThreads();
        again.findViewById(R.id.navigate_done).performClick();
        // Shop.texts collects the shown texts of the whole window, so the message is found
        // wherever it appears.
        Shop.await(() -> Shop.texts(again.getWindow().getDecorView()).contains("Something went wrong, Pl try again!"));
        // The first account's first name must still be stored, so the refusal overwrote nothing.
        assertEquals("Ada", preferences.getString("FirstName", ""));
        assertEquals(threads, Shop.volleyThreads());
    }

    @Test
    public void replyThatIsNotTheCustomerRecordSignsNobodyIn() {
        // A reply that isn't the customer record must return false and leave no Status behind.
        assertFalse(Signup.getUserData(Shop.preferences(), "<html>Service Unavailable</html>"));
        assertFalse(Shop.preferences().contains("Status"));
    }
}
