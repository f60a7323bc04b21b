/*
 * Shows a fixed catalog of product categories as an expandable list, and opens Chemicals for a
 * chosen category or sub-category. onCreate fills courses and deptList through prepareListData and
 * addProduct. It then hands deptList to a CategoryAdapter, and the adapter's callbacks and the
 * child-click listener read back from that same list by position. Tapping a group's text opens
 * Chemicals with the group's catid, except for the Boc and Fmoc groups; tapping a child opens
 * Chemicals with the child's ID. The options menu shows a cart badge read from the MyPrefs
 * preferences, and onResume rebuilds the menu so the badge is refreshed on each return.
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

public class PlaceOrder extends AppCompatActivity {
    static final List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    public static final String MyPREFERENCES = "MyPrefs";
    ActionBar actionbar;

    int lastExpandedPosition = -1;

    CategoryAdapter listAdapter;
    ExpandableListView expListView;

    /**
     * Maps a group name to its GroupInfo so addProduct finds an existing group in one lookup.
     * deptList holds the same objects in insertion order and is what the adapter shows, so every
     * group position in the list is a deptList index.
     */
    private LinkedHashMap<String, GroupInfo> courses = new LinkedHashMap<String, GroupInfo>();
    private ArrayList<GroupInfo> deptList = new ArrayList<GroupInfo>();
    RelativeLayout notificationCount1;
    /**
     * Opened in onCreate on MyPrefs. onCreateOptionsMenu reads Status and Cartqty from it, so it
     * must be set before the menu is first built.
     */
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        // The field is reassigned in onCreateOptionsMenu to the cart item's action view, and that
        // view is where the badge is actually drawn.
        notificationCount1=(RelativeLayout)findViewById(R.id.badge_layout1);
        sharedpreferences = getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(" Categories");
        actionbar.setDisplayHomeAsUpEnabled(true);
        // get the listview
        expListView = (ExpandableListView) findViewById(R.id.lvExp);

        // prepareListData only appends, so clearing first keeps groups and children from being
        // doubled if these collections already hold entries.
        courses.clear();
        deptList.clear();
        prepareListData();
        // The anonymous subclass supplies the two click callbacks. Both receive a group position
        // and index deptList directly, which holds because the adapter was built on that same
        // list.
        listAdapter = new CategoryAdapter(getApplicationContext(), deptList) {

            @Override
            public void OnIndicatorClick(boolean isExpanded, int pos) {
                // isExpanded is the state reported by the adapter, so each tap flips it: an
                // expanded group collapses and a collapsed one expands.
                if (isExpanded) {
                    expListView.collapseGroup(pos);
                } else {
                    expListView.expandGroup(pos);
                }
            }

            @Override
            public void OnTextClick(int pos) {
                GroupInfo headerInfo = deptList.get(pos);
                String cat_id=headerInfo.getCatid();
                Log.d("cat_id",cat_id);
                // The Boc and Fmoc groups only open through their children
                if (!cat_id.equals("304")&&!cat_id.equals("307"))
                {
                Intent i = new Intent(getApplicationContext(), Chemicals.class);
                i.putExtra("info_title", headerInfo.getName());
                // The catid string is parsed with Integer.valueOf, so "58" is sent as 58. Every
                // catid passed in prepareListData is a digit string, which this parse requires.
                i.putExtra("information_id", Integer.valueOf(headerInfo.getCatid()));
                startActivity(i);
                }

            }
        };
        expListView.setAdapter(listAdapter);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Positions map straight onto deptList and the group's product list. For example,
                // group 0, child 1 is Boc-L-Amino Acids with ID 295, and that ID goes out as
                // information_id.
                GroupInfo headerInfo = deptList.get(groupPosition);
                ArrayList<ChildInfo> productList = headerInfo.getProductList();
                ChildInfo detailInfo = productList.get(childPosition);
                String type= detailInfo.getType();
                Log.d("", type);
                Intent i = new Intent(getApplicationContext(), Chemicals.class);
                i.putExtra("info_title", detailInfo.getName());
                i.putExtra("information_id",detailInfo.getID());
                startActivity(i);
                return false;
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Forces onCreateOptionsMenu to run again, so the cart badge is rebuilt from preferences
        // after coming back from another screen, such as the cart.
        invalidateOptionsMenu();
    }

    /*
    * Fills the category groups. An entry with an empty product name only
    * adds the group; otherwise the product is added as a child of the group.
    */
    private void prepareListData() {
        // Groups appear in the order of their first addProduct call. This call creates group 0,
        // Boc-Amino Acids, with child 294; the next call finds that group in courses and only adds
        // child 295.
        addProduct("Boc-Amino Acids", "304", "Boc-D-Amino Acids", "c",294);
        addProduct("Boc-Amino Acids", "304", "Boc-L-Amino Acids", "c", 295);
        addProduct("Fmoc-Amino Acids", "307", "Fmoc-D-Amino Acids", "c", 45);
        addProduct("Fmoc-Amino Acids", "307", "Fmoc-L-Amino Acids", "c", 46);
        addProduct("Fmoc-Amino Acids", "307", "Fmoc-OPfp Amino Acids", "c", 47);

        // An empty product name gives a childless group, here Amino Acid Alcohols with catid 26.
        // Its type "c" and detail id 0 are never stored.
        addProduct("Amino Acid Alcohols", "26", "", "c",0);
        addProduct("Amino Acid Derivatives", "27", "", "c",0);
        addProduct("Azido Amino Acids", "290", "", "c",0);
        addProduct("Alkynyl Amino Acids", "309", "", "c",0);
        addProduct("beta-Amino Acids", "300", "", "c",0);
        addProduct("Beta Homo Amino Acids", "29", "", "c",0);
        addProduct("Click Chemistry Building Blocks", "291", "", "c",0);
        addProduct("Glyco Amino Acids", "292", "", "c",0);
        addProduct("Hmb and Dmb Dipeptides", "48", "", "c",0);

        addProduct("HPLC's", "286", "Analytical Columns", "c",28);
        addProduct("HPLC's", "286", "Prep Columns", "c", 56);
        addProduct("HPLC's", "286", "Semi-Prep Columns", "c", 59);

        addProduct("Isoacyl Dipeptides", "50", "", "c",0);
        addProduct("Linkers", "51", "", "c",0);
        addProduct("N-Methyl Amino Acids", "53", "", "c",0);
        addProduct("PEG Derivatives", "55", "", "c",0);
        addProduct("Fmoc Phosphorylated Amino Acids", "299", "", "c",0);
        addProduct("Pseudoproline Dipeptides", "57", "", "c",0);
        addProduct("Reagents", "58", "", "c",0);
        addProduct("Coupling Reagents", "310", "","c",0);
        addProduct("Fluorescent Labeling Reagents","303","","c",0);
        // Resins gets six children in call order, because each one is appended to the group's
        // existing product list.
        addProduct("Resins", "1", "OctaGel Resins", "c",311);
        addProduct("Resins", "1", "Rink Amide Resin", "c",297);
        addProduct("Resins", "1", "Amino Acid 2-Cl-Trt Resins", "c",25);
        addProduct("Resins", "1", "Fmoc-Amino Acid 2-Cl-Trt Resins", "c",301);
        addProduct("Resins", "1", "Fmoc-Amino Acid-Wang Resins", "c",44);
        addProduct("Resins", "1", "MAP Resins", "c",52);

        addProduct("Unsubstituted Resins", "61", "", "c",0);
        addProduct("Solvents", "60", "", "c",0);
        addProduct("Alkenyl Building Blocks for Stapled Peptides", "288","", "c",0);
        addProduct("Substituted Phenylalanines", "302","","c",0);

        addProduct("Unusual Amino Acids", "62", "", "c",0);
        addProduct("Z-Amino Acids", "84", "", "c",0);
        addProduct("Fmoc-AA Quick Prep Bottles", "296", "", "c",0);
        addProduct("Boc-AA Quick Prep Bottles", "298", "", "c",0);

    }

    //Add the product details
    private int addProduct(String department, String categoryid, String product, String type,Integer details_id) {

        // Returns the group's index in deptList and creates the group at the end when the name is
        // new. courses and deptList always hold the same GroupInfo objects.
        // Check the hash map if the group already exists
        GroupInfo headerInfo = courses.get(department);

        // Add the group if it doesn't exists
        if (headerInfo == null) {
            headerInfo = new GroupInfo();
            headerInfo.setName(department);
            headerInfo.setCatid(categoryid);
            courses.put(department, headerInfo);
            deptList.add(headerInfo);
        }

        if (!product.equals("")) {
            // Get the product list of the group
            ArrayList<ChildInfo> productList = headerInfo.getProductList();

            // Create a new child details object to add into ProductList of the group
            ChildInfo detailInfo = new ChildInfo();
            detailInfo.setName(product);
            detailInfo.setType(type);
            detailInfo.setID(details_id);
            // Children keep the order of the addProduct calls within their group.
            productList.add(detailInfo);
            headerInfo.setProductList(productList);

        }

        // Find the group position inside the list
        return deptList.indexOf(headerInfo);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem menuItem = menu.findItem(R.id.action_cart);

        MenuItemCompat.setActionView(menuItem, R.layout.notification_update_count_layout);

        notificationCount1=(RelativeLayout)MenuItemCompat.getActionView(menuItem);

        Button btn=(Button)notificationCount1.findViewById(R.id.button1);
        final TextView cart=(TextView)notificationCount1.findViewById(R.id.badge_notification_1);

        // The badge shows Cartqty only when Status is a non-empty string. With no Status saved,
        // the default empty string hides the badge completely.
        if(!sharedpreferences.getString("Status","").equals("")) {
            String Cartcount = sharedpreferences.getString("Cartqty","");
            cart.setText(Cartcount);
        }
        else
        {
            cart.setVisibility(View.GONE);
        }

        // Both the button and the badge text open ViewCart, so a tap on either part of the action
        // view reaches the cart.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(PlaceOrder.this,ViewCart.class);
                startActivity(i);
            }
        });

        cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent i = new Intent(PlaceOrder.this,ViewCart.class);
                startActivity(i);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        int itemId = item.getItemId();

        // The checks are separate ifs, and every item id still falls through to
        // super.onOptionsItemSelected after its action.
        if (itemId == android.R.id.home) {
            // app icon in action bar clicked; goto parent activity.
            this.onBackPressed();
        }

        if (itemId == R.id.action_search) {
            Intent i = new Intent(PlaceOrder.this, MainActivity.class);
            startActivity(i);
        }

        if (itemId == R.id.action_cart) {
            Intent intent = new Intent(PlaceOrder.this, ViewCart.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
