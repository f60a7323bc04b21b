/*
 * Robolectric tests of the cart badge. The first writes Status and Cartqty to the app preferences
 * and checks that the Resources action bar shows and refreshes the stored count, that the count
 * and the cart button open ViewCart and the search item opens MainActivity, and that a Chemicals
 * screen hides the badge once Status is gone. The second draws a layered icon through
 * Utils2.setBadgeCount into a bitmap and counts red and white pixels, checking that an empty count
 * keeps the same layer but paints nothing.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(ShopTestRunner.class)
public class BadgeTest {

    @Test
    public void menuShowsTheStoredCartCountWhileSignedInAndOpensCartAndHome() {
        SharedPreferences.Editor editor = Shop.preferences().edit();
        // commit writes the values synchronously, so they are in place before the activity reads
        // them during setup.
        editor.putString("Status", "1").putString("Cartqty", "7").commit();
        Resources resources = Robolectric.buildActivity(Resources.class).setup().get();
        assertEquals("7", ((TextView) resources.findViewById(R.id.badge_notification_1)).getText().toString());

        editor.putString("Cartqty", "9").commit();
        VersionHelper.refreshActionBarMenu(resources);
        // Idling the main looper runs whatever the refresh queued before the badge is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again instead of reusing the earlier view, since rebuilding the menu can
        // produce a new one.
        TextView count = resources.findViewById(R.id.badge_notification_1);
        assertEquals("9", count.getText().toString());

        count.performClick();
        assertEquals(ViewCart.class.getName(), shadowOf(resources).getNextStartedActivity().getComponent().getClassName());
        resources.findViewById(R.id.button1).performClick();
        assertEquals(ViewCart.class.getName(), shadowOf(resources).getNextStartedActivity().getComponent().getClassName());
        shadowOf(resources).clickMenuItem(R.id.action_search);
        assertEquals(MainActivity.class.getName(), shadowOf(resources).getNextStartedActivity().getComponent().getClassName());

        // Only Status is removed and Cartqty stays 9, so the hidden badge shows that visibility
        // follows the signed-in state, not the count.
        editor.remove("Status").commit();
        Chemicals signedOut = Robolectric.buildActivity(Chemicals.class, new Intent()
                .putExtra("information_id", 45)).setup().get();
        assertEquals(View.GONE, signedOut.findViewById(R.id.badge_notification_1).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badgeLayerDrawsItsCountAndNothingWhenEmpty() {
        LayerDrawable icon = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT)});
        // The layer must carry R.id.ic_badge, because that is where the test then expects
        // setBadgeCount to have put the BadgeDrawable.
        icon.setId(0, R.id.ic_badge);
        Utils2.setBadgeCount(RuntimeEnvironment.getApplication(), icon, "3");
        Drawable badge = icon.findDrawableByLayerId(R.id.ic_badge);
        assertTrue(badge instanceof BadgeDrawable);
        // Both colours must appear: red from the circle and white from the glyphs of "3".
        assertTrue(pixels(icon, Color.RED) > 0);
        assertTrue(pixels(icon, Color.WHITE) > 0);

        Utils2.setBadgeCount(RuntimeEnvironment.getApplication(), icon, "");
        // assertSame shows that an empty count reuses the existing layer rather than replacing it.
        assertSame(badge, icon.findDrawableByLayerId(R.id.ic_badge));
        assertEquals(0, pixels(icon, Color.RED) + pixels(icon, Color.WHITE));
    }

    /**
     * Counts pixels exactly equal to color in a 48 by 48 render; anti-aliased edges blend into
     * other values and are not counted, which is why callers assert only more than zero or exactly
     * zero.
     */
    private static int pixels(Drawable drawable, int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }
}
