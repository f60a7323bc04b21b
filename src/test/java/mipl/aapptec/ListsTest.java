/*
 * Robolectric tests of the lists that lead to detail screens. They check group counts and names,
 * the styling of child rows, that Products keeps one department open at a time, and that
 * PlaceOrder's group text and indicator act separately. They also check that chosen rows carry the
 * right title and int information_id to the next screen, whose web view URL is read with loaded.
 * clickChild and loaded are shared helpers; CartTest uses loaded too.
 */
package mipl.aapptec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(ShopTestRunner.class)
public class ListsTest {

    @Test
    public void productsShowDepartmentsOneOpenAtATimeAndOpenDetailsOrChemicals() {
        Products products = Robolectric.buildActivity(Products.class).setup().get();
        ExpandableListView list = products.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(4, adapter.getGroupCount());
        assertEquals("Synthesizers", ((GroupInfo) adapter.getGroup(0)).getName());
        assertEquals("HPLC Columns and Systems", ((GroupInfo) adapter.getGroup(3)).getName());

        // In a department, child 0 is a heading drawn in #33A6D5 and child 1 is a product drawn in
        // black; both use textcatagory.
        TextView heading = adapter.getChildView(0, 0, false, null, list).findViewById(R.id.textcatagory);
        TextView product = adapter.getChildView(0, 1, false, null, list).findViewById(R.id.textcatagory);
        assertEquals("Peptide Synthesizers", heading.getText().toString());
        assertEquals(Color.parseColor("#33A6D5"), heading.getCurrentTextColor());
        assertEquals(Color.BLACK, product.getCurrentTextColor());

        // Expanding group 1 collapses group 0, so only one department stays open.
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));

        // Child 1 of group 0 is a product, so it opens ProductDetails with id 130, while child 0
        // of group 1 opens Chemicals.
        clickChild(list, 0, 1);
        Intent details = shadowOf(products).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("Apex 396 Parallel Peptide Synthesizer", details.getStringExtra("info_title"));
        assertEquals(130, details.getIntExtra("information_id", 0));
        ProductDetails page = Robolectric.buildActivity(ProductDetails.class, details).setup().get();
        // The details URL is built from type i and the id extra 130.
        assertEquals("https://www.catalog.example/details_app.php?type=i&info_id=130", loaded(page, R.id.DetailView));
        assertEquals("Apex 396 Parallel Peptide Synthesizer", page.getSupportActionBar().getTitle());

        clickChild(list, 1, 0);
        Intent chemicals = shadowOf(products).getNextStartedActivity();
        assertEquals(Chemicals.class.getName(), chemicals.getComponent().getClassName());
        assertEquals(288, chemicals.getIntExtra("information_id", 0));
    }

    @Test
    public void categoriesOpenChemicalsFromGroupTextAndChildrenWhileTheIndicatorToggles() {
        PlaceOrder categories = Robolectric.buildActivity(PlaceOrder.class).setup().get();
        ExpandableListView list = categories.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // Tapping the text of group 0 starts nothing, while the text of group 2 starts its
        // category with id 26.
        adapter.getGroupView(0, false, null, list).findViewById(R.id.lblListHeader).performClick();
        assertNull(shadowOf(categories).getNextStartedActivity());
        adapter.getGroupView(2, false, null, list).findViewById(R.id.lblListHeader).performClick();
        Intent group = shadowOf(categories).getNextStartedActivity();
        assertEquals("Amino Acid Alcohols", group.getStringExtra("info_title"));
        assertEquals(26, group.getIntExtra("information_id", 0));

        // The indicator toggles expansion instead of navigating; the second call passes isExpanded
        // as true to get the view for the expanded state.
        adapter.getGroupView(0, false, null, list).findViewById(R.id.ivGroupIndicator).performClick();
        assertTrue(list.isGroupExpanded(0));
        adapter.getGroupView(0, true, null, list).findViewById(R.id.ivGroupIndicator).performClick();
        assertFalse(list.isGroupExpanded(0));

        clickChild(list, 0, 1);
        Intent child = shadowOf(categories).getNextStartedActivity();
        assertEquals(Chemicals.class.getName(), child.getComponent().getClassName());
        assertEquals(295, child.getIntExtra("information_id", 0));
    }

    @Test
    public void contactLocationOpensItsPage() {
        ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
        ExpandableListView list = contact.findViewById(R.id.lvExp);
        // Five regions, with Europe at index 1; its child 3 is the location whose page URL carries
        // id 93.
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Europe", ((GroupInfo) list.getExpandableListAdapter().getGroup(1)).getName());

        clickChild(list, 1, 3);
        Intent location = shadowOf(contact).getNextStartedActivity();
        ContactDetails page = Robolectric.buildActivity(ContactDetails.class, location).setup().get();
        assertEquals("https://www.store.example/contact_details_app.php?location_id=93", loaded(page, R.id.webcountry));
        assertEquals("Beta Chroma (Portugal)", page.getSupportActionBar().getTitle());
    }

    @Test
    public void resourceRowOpensItsPage() {
        Resources resources = Robolectric.buildActivity(Resources.class).setup().get();
        ListView list = resources.findViewById(R.id.list);
        // The row is made from the adapter so performItemClick has a view to pass, at position 1
        // with id 1.
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 1);

        Intent intent = shadowOf(resources).getNextStartedActivity();
        DetailsPage page = Robolectric.buildActivity(DetailsPage.class, intent).setup().get();
        assertEquals("https://www.store.example/details_app.php?type=i&info_id=177", loaded(page, R.id.DetailView));
        assertEquals("Catalogs", page.getSupportActionBar().getTitle());
    }

    /**
     * Expands the group first, since only children of expanded groups have flat positions; the
     * packed position is then turned into the flat index that performItemClick takes.
     */
    static void clickChild(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        long packed = ExpandableListView.getPackedPositionForChild(group, child);
        list.performItemClick(null, list.getFlatListPosition(packed), 0);
    }

    /**
     * Returns the URL the shadow recorded as last loaded into that WebView, so no page is fetched.
     */
    static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }
}
