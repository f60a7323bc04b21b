/*
 * Builds and shows a two-level product catalog: fixed department headings, each with product rows,
 * in an expandable list where only one heading is open at a time. onCreate fills the shared
 * subjects map and deptList through prepareListData and addProduct, then gives deptList to a
 * CategoryAdapter. Tapping a product row checks connectivity and then opens ProductDetails or
 * Chemicals, depending on the row's type letter. The action bar shows a cart badge read from the
 * "MyPrefs" preferences. onResume rebuilds the menu so the badge is read again each time the
 * screen returns.
 */
package mipl.aapptec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class Products extends AppCompatActivity {
    ActionBar actionbar;
    ExpandableListView expListView;
    CategoryAdapter listAdapter;
    /**
     * Index of the group that was expanded most recently; -1 means no group has been expanded yet,
     * so the first expansion has nothing to collapse.
     */
    int lastExpandedPosition = -1;

    SharedPreferences sharedpreferences;

    public static final String MyPREFERENCES = "MyPrefs" ;

    /**
     * Set first from the activity layout, then replaced in onCreateOptionsMenu by the cart item's
     * action view, which is the one whose badge is updated.
     */
    RelativeLayout notificationCount1;

    /**
     * Maps each department name to its group, so addProduct can find an existing group in one
     * lookup. The map's order does not drive the display; deptList does.
     */
    private LinkedHashMap<String, GroupInfo> subjects = new LinkedHashMap<String, GroupInfo>();

    /**
     * Groups in the order their department first appears in prepareListData. This list is what the
     * adapter displays and what child clicks index into.
     */
    private ArrayList<GroupInfo> deptList = new ArrayList<GroupInfo>();


    static final List<HashMap<String, String>> list = new ArrayList<HashMap<String,
            String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        notificationCount1 = (RelativeLayout) findViewById(R.id.badge_layout1);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        actionbar = getSupportActionBar();

        actionbar.setTitle(" Products ");
        actionbar.setDisplayHomeAsUpEnabled(true);

        expListView = (ExpandableListView) findViewById(R.id.lvExp);

        // Both collections are emptied before prepareListData, so they hold only the entries added
        // by that call.
        subjects.clear();
        deptList.clear();


        // Must finish before the adapter is built on the next line, because the adapter is
        // constructed from deptList.
        prepareListData();

        listAdapter = new CategoryAdapter(
                getApplicationContext(), deptList);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group expanded listener: keeps only one group open at a time
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: group 0 is open and the user expands group 2, so group 0 is collapsed
                // and lastExpandedPosition becomes 2. Expanding the group that is already recorded
                // collapses nothing.
                if(lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition){
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves the click unhandled, so the list still expands or
                // collapses the group itself.
                return false;
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Group and child positions index straight into deptList and its product lists, so
                // the adapter must show them in the same order.
                ChildInfo ci = deptList.get(groupPosition).getProductList().get(childPosition);

                String type = ci.getType();

                Log.d("",type);

                // Type "i" rows open ProductDetails, and type "c" rows open Chemicals below; a row
                // with any other type does nothing when tapped.
                if(type.equals("i")){

                    String status= NetworkUtil.getConnectivityStatusString(Products.this);

                    // Offline detection relies on NetworkUtil returning this exact text; any other
                    // status is treated as online.
                    if(status.equals("Not connected to Internet")) {
                        Intent intent = new Intent(Products.this, ConnectionDialog.class);
                        startActivity(intent);
                    } else {
                        Intent i = new Intent(getApplicationContext(), ProductDetails.class);
                        i.putExtra("info_title", ci.getName());
                        i.putExtra("information_id", ci.getID());
                        i.putExtra("type", ci.getType());
                        Log.e("logid", "" +ci.getID());
                        Log.e("logtype", "" +ci.getType());
                        startActivity(i);
                    }
                }
                // Both the "i" and "c" paths send the same three extras (title, id, type) and
                // differ only in the target activity.
                if(type.equals("c")){

                    String status= NetworkUtil.getConnectivityStatusString(Products.this);

                    if(status.equals("Not connected to Internet")) {
                        Intent intent = new Intent(Products.this, ConnectionDialog.class);
                        startActivity(intent);
                    } else{
                        Intent i = new Intent(getApplicationContext(), Chemicals.class);
                        i.putExtra("info_title", ci.getName());
                        i.putExtra("information_id", ci.getID());
                        i.putExtra("type", ci.getType());
                        startActivity(i);
                    }

                }

                // Returning false leaves the click unconsumed.
                return false;
            }

        });

    }

    /**
     * Fixed catalog data. The department string groups the rows, the letter picks the screen that
     * opens, and the number is passed on as "information_id". Groups appear in the order their
     * first row is added here.
     */
    private void prepareListData() {

        addProduct("Synthesizers", "Peptide Synthesizers", "i", 96);
        addProduct("Synthesizers", "Apex 396 Parallel Peptide Synthesizer", "i", 130);
        addProduct("Synthesizers", "Apex 396HT Peptide Library Synthesizer", "i", 242);
        addProduct("Synthesizers", "Focus XC Peptide Synthesizer", "i", 133);
        addProduct("Synthesizers", "Focus Xi", "i", 133);
        addProduct("Synthesizers", "Focus XCi", "i", 133);
        addProduct("Synthesizers", "P4-400", "i", 400);
        addProduct("Synthesizers", "Matrix 384", "i", 384);
        addProduct("Synthesizers", "Titan 357", "i", 136);
        addProduct("Synthesizers", "Vantage", "i", 137);
        addProduct("Synthesizers", "Organic Peptide Synthesizer", "i", 94);
        addProduct("Synthesizers", "Lab Mate", "i", 112);
        // A name already used in the same department still becomes its own row, because addProduct
        // never checks names; this row sits beside the earlier one with a different id.
        addProduct("Synthesizers", "Matrix 384", "i", 113);
        addProduct("Synthesizers", "The Solution", "i", 114);
        addProduct("Synthesizers", "Vantage", "i", 115);
        addProduct("Synthesizers", "DNA / PNA Peptide Synthesizer", "i", 0);
        addProduct("Synthesizers", "FOCUS XCi", "i", 113);
        addProduct("Peptide Synthesis Reagents", "Alkenyl Amino Acids", "c", 288);
        addProduct("Peptide Synthesis Reagents", "Alkynyl Amino Acids", "c", 309);
        addProduct("Peptide Synthesis Reagents", "Amino Acids 2-Cl-Trt Resins", "c", 25);
        addProduct("Peptide Synthesis Reagents", "Amino Acids Alcohols", "c", 26);
        addProduct("Peptide Synthesis Reagents", "Amino Acid Derivatives", "c", 27);
        addProduct("Peptide Synthesis Reagents", "Azido Amino Acids", "c", 290);
        addProduct("Peptide Synthesis Reagents", "Beta-Amino Acids", "c", 300);
        addProduct("Peptide Synthesis Reagents", "Beta-Homo Amino Acids", "c", 29);
        addProduct("Peptide Synthesis Reagents", "Boc Amino Acids", "c", 0);
        addProduct("Peptide Synthesis Reagents", "Boc-D-Amino Acids", "c", 294);
        addProduct("Peptide Synthesis Reagents", "Boc-L-Amino Acids", "c", 295);
        addProduct("Peptide Synthesis Reagents", "Click Chemistry Building Blocks", "c", 291);
        addProduct("Peptide Synthesis Reagents", "Coupling Reagents", "c", 310);
        addProduct("Peptide Synthesis Reagents", "Fluorescent Labeling Reagents", "c", 303);
        addProduct("Peptide Synthesis Reagents", "Fmoc-Amino Acid Wang Resins", "c", 44);
        addProduct("Peptide Synthesis Reagents", "Fmoc Amino Acids", "c", 0);
        addProduct("Peptide Synthesis Reagents", "Fmoc-D-Amino Acids", "c", 45);
        addProduct("Peptide Synthesis Reagents", "Fmoc-L-Amino Acids", "c", 46);
        addProduct("Peptide Synthesis Reagents", "Fmoc-Amino Acid OPfp", "c", 47);
        addProduct("Peptide Synthesis Reagents", "Glyco-Amino Acids", "c", 292);
        addProduct("Peptide Synthesis Reagents", "Hmb and Dmb Protected Amino Acids", "c", 48);
        addProduct("Peptide Synthesis Reagents", "Isoacyl Dipeptides", "c", 50);
        addProduct("Peptide Synthesis Reagents", "Linkers", "c", 51);
        addProduct("Peptide Synthesis Reagents", "N-Methyl Amino Acids", "c", 53);
        addProduct("Peptide Synthesis Reagents", "PEG Reagents", "c", 55);
        addProduct("Peptide Synthesis Reagents", "Phospho-Amino Acids", "c", 299);
        addProduct("Peptide Synthesis Reagents", "Pseudoproline Dipeptides", "c", 57);
        addProduct("Peptide Synthesis Reagents", "Reagents", "c", 58);
        addProduct("Peptide Synthesis Reagents", "Resins", "c", 1);
        addProduct("Peptide Synthesis Reagents", "Solvents", "c", 60);
        addProduct("Peptide Synthesis Reagents", "Staple Amino Acids", "c", 288);
        addProduct("Peptide Synthesis Reagents", "Substituted Phenylalamines", "c", 302);
        addProduct("Peptide Synthesis Reagents", "Unusual Amino Acids", "c", 62);
        addProduct("Peptide Synthesis Reagents", "Z-Amino Acids", "c", 84);
        addProduct("Custom Peptide Synthesis", "Custom Peptides", "i", 91);
        addProduct("Custom Peptide Synthesis", "Custom Peptide Libraries", "i", 221);
        addProduct("Custom Peptide Synthesis", "Cosmetic Peptides", "i", 527);
        addProduct("Custom Peptide Synthesis", "Catalog Peptides", "c", 23);
        addProduct("Custom Peptide Synthesis", "API Peptides", "i", 98);
        addProduct("Custom Peptide Synthesis", "GMP Peptides", "i", 101);
        addProduct("HPLC Columns and Systems", "Analytical Columns", "i", 0);
        addProduct("HPLC Columns and Systems", "Peptide Columns", "i", 157);
        addProduct("HPLC Columns and Systems", "Organic Columns", "i", 156);
        addProduct("HPLC Columns and Systems", "Protein Columns", "i", 158);
        addProduct("HPLC Columns and Systems", "Guard Columns", "i", 155);
        addProduct("HPLC Columns and Systems", "Syringe Filters", "i", 142);
        addProduct("HPLC Columns and Systems", "Semi-preparative Columns", "i", 159);
        addProduct("HPLC Columns and Systems", "Preparative Columns", "i", 176);
        addProduct("HPLC Columns and Systems", "DAC Columns", "i", 175);
        addProduct("HPLC Columns and Systems", "HPLC Systems", "i", 0);
        addProduct("HPLC Columns and Systems", "Analytical", "i", 160);
        addProduct("HPLC Columns and Systems", "Semi-Prep and Preparative", "i", 161);
    }

    /**
     * Finds or creates the group for department, appends one child built from name, type and id,
     * and returns the group's position in deptList.
     */
    private int addProduct(String department, String name, String type, Integer id) {

        GroupInfo headerInfo = subjects.get(department);
        // A new department is added to both the lookup map and the ordered list, so the two always
        // hold the same groups.
        if (headerInfo == null) {
            headerInfo = new GroupInfo();
            headerInfo.setName(department);
            subjects.put(department, headerInfo);
            deptList.add(headerInfo);
        }

        ArrayList<ChildInfo> productList = headerInfo.getProductList();

        ChildInfo detailInfo = new ChildInfo();
        detailInfo.setName(name);
        detailInfo.setType(type);
        detailInfo.setID(id);
        productList.add(detailInfo);
        // Writes the list back after appending the child, so the group holds the updated list.
        headerInfo.setProductList(productList);

        // Example: the first "Synthesizers" call returns 0, and the first "Peptide Synthesis
        // Reagents" call returns 1 because that group is added second.
        return deptList.indexOf(headerInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem item = menu.findItem(R.id.action_cart);
        // Gives the cart item a custom layout, so its button and badge take the taps instead of
        // the normal menu item view.
        MenuItemCompat.setActionView(item, R.layout.notification_update_count_layout);
        notificationCount1 = (RelativeLayout) MenuItemCompat.getActionView(item);

        Button btn = (Button)notificationCount1.findViewById(R.id.button1);
        TextView tv = (TextView)notificationCount1.findViewById(R.id.badge_notification_1);

        // The badge shows the stored "Cartqty" only while a non-empty "Status" is saved. A missing
        // or empty Status hides the badge entirely.
        if(!sharedpreferences.getString("Status", "").equals("")){

            tv.setText(sharedpreferences.getString("Cartqty", ""));

        } else {
            tv.setVisibility(View.GONE);
        }

        // Both the cart button and the badge text open ViewCart, so a tap on either part of the
        // icon does the same thing.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Products.this, ViewCart.class);
                startActivity(intent);
            }

        });

        tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                Intent intent = new Intent(Products.this, ViewCart.class);
                startActivity(intent);
                }
                });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

                // Forces onCreateOptionsMenu to run again, so the badge rereads preferences that
                // other screens may have changed while this one was hidden.
                invalidateOptionsMenu();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up navigation goes through the overridden onBackPressed, so it also starts MainActivity.
        if (id== android.R.id.home){
            onBackPressed();
        }

        if (id == R.id.action_search) {
            startActivity(new Intent(this, MainActivity.class));
        }

        if (id == R.id.action_cart) {
            startActivity(new Intent(this, ViewCart.class));
        }

        // Every item, including those handled above, is still passed to the superclass.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before super.onBackPressed() finishes this activity, so back
        // always leads to the main screen.
        Intent a = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(a);
        super.onBackPressed();
    }

    public void display_cart(){
        Intent i = new Intent(this, ViewCart.class);
        startActivity(i);
    }


}
