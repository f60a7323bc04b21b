/*
 * Checks offline behaviour by setting the active NetworkInfo on Robolectric's shadow
 * ConnectivityManager. One test maps connection states to NetworkUtil's status strings. The other
 * loads screens while the network is up, then cuts it and expects each guarded tap or screen start
 * to open ConnectionDialog and nothing else.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(ShopTestRunner.class)
public class OfflineTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Passing null makes the active network info null, which is the no-network case.
     */
    private void network(NetworkInfo active) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
    }

    private static NetworkInfo network(int type, NetworkInfo.State state) {
        // The detailed state is left null, and only the type and the state vary between the cases
        // below.
        return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
    }

    @Test
    public void statusNamesTheConnectionOrItsAbsence() {
        network(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertEquals("Wifi enabled", NetworkUtil.getConnectivityStatusString(context));
        network(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertEquals("Mobile data enabled", NetworkUtil.getConnectivityStatusString(context));
        // A Wi-Fi info that is DISCONNECTED gives the same string as having no network at all.
        network(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        assertEquals("Not connected to Internet", NetworkUtil.getConnectivityStatusString(context));
        network(null);
        assertEquals("Not connected to Internet", NetworkUtil.getConnectivityStatusString(context));
    }

    @Test
    public void guardedTapsOpenTheConnectionDialogOffline() throws Exception {
        // Chemicals for information id 46 loads its cards while the network is still up. The
        // network is cut only after both cards show.
        Chemicals chemicals = Robolectric.buildActivity(Chemicals.class, new Intent().putExtra("information_id", 46)).setup().get();
        final RecyclerView cards = chemicals.findViewById(R.id.rv);
        Shop.await(() -> cards.getChildCount() == 2);
        network(null);
        cards.getChildAt(0).performClick();
        // This start is read from the application's shadow, not the activity's.
        assertOnlyDialog(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Products products = Robolectric.buildActivity(Products.class).setup().get();
        ListsTest.clickChild((ExpandableListView) products.findViewById(R.id.lvExp), 0, 0);
        assertOnlyDialog(products);

        ViewCart cart = Robolectric.buildActivity(ViewCart.class).setup().get();
        // ViewCart is expected to open the dialog on creation, and again for each of its two
        // buttons.
        assertOnlyDialog(cart);
        cart.findViewById(R.id.continue_shopping).performClick();
        assertOnlyDialog(cart);
        cart.findViewById(R.id.checkout).performClick();
        assertOnlyDialog(cart);

        RequestQuote quote = Robolectric.buildActivity(RequestQuote.class).setup().get();
        ((RadioGroup) quote.findViewById(R.id.radio_section)).check(R.id.other);
        quote.findViewById(R.id.submitquote).performClick();
        assertOnlyDialog(quote);

        ConnectionDialog dialog = Robolectric.buildActivity(ConnectionDialog.class).setup().get();
        dialog.findViewById(R.id.close).performClick();
        // The dialog's close button is expected to finish it.
        assertTrue(dialog.isFinishing());
    }

    private static void assertOnlyDialog(Activity activity) {
        assertOnlyDialog(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The given start must name ConnectionDialog, and after it the application's queue must hold
     * no further start.
     */
    private static void assertOnlyDialog(Intent started) {
        assertEquals(ConnectionDialog.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
