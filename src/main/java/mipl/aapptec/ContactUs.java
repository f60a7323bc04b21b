/*
 * Presents a fixed directory of regional contacts as an expandable list: regions are the groups
 * and distributors are the children. prepareListData feeds hard-coded entries through addProduct,
 * which builds GroupInfo groups and ChildInfo children in deptList, the list handed to
 * CategoryAdapter. Only one group stays expanded at a time, and tapping a child opens
 * ContactDetails with that child's name and location id. Back navigation opens MainActivity before
 * finishing, and the cart badge menu follows the same preferences-driven pattern as the other
 * screens.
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

public class ContactUs extends AppCompatActivity {


    /**
     * subjects finds a region's group by name, while deptList keeps groups in insertion order for
     * adapter positions; both hold the same GroupInfo objects.
     */
    private LinkedHashMap<String, GroupInfo> subjects = new LinkedHashMap<String, GroupInfo>();
    private ArrayList<GroupInfo> deptList = new ArrayList<GroupInfo>();
    CategoryAdapter listAdapter;
    ExpandableListView expListView;

    /**
     * -1 means no group has been expanded yet, so the first expansion collapses nothing.
     */
    int lastExpandedPosition = -1;
    ActionBar actionbar;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;

    static final List<HashMap<String, String>> list = new ArrayList<>();
    RelativeLayout notificationCount1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        notificationCount1 = (RelativeLayout) findViewById(R.id.badge_layout1);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle(" Contact ");

        expListView = (ExpandableListView) findViewById(R.id.lvExp);

        subjects.clear();
        deptList.clear();

        prepareListData();
        listAdapter = new CategoryAdapter(getApplicationContext(), deptList);
        expListView.setAdapter(listAdapter);
        // Keep only one group expanded at a time
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                // For example, if group 2 is open and group 0 is expanded, group 2 collapses and
                // lastExpandedPosition becomes 0.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Group and child positions index straight into deptList, the same list given to
                // the adapter, so their order must match what is displayed.
                ChildInfo contactName = deptList.get(groupPosition).getProductList().get(childPosition);

                String type = contactName.getType();

                Log.d("", type);

                Intent intent = new Intent(getApplicationContext(),ContactDetails.class);
                intent.putExtra("companyname",contactName.getName());
                // ContactDetails reads these back under the same keys, "companyname" and
                // "locationid".
                intent.putExtra("locationid",contactName.getID());
                startActivity(intent);

                // Returning false leaves the click unconsumed.
                return false;
            }
        });

    }
    /**
     * Groups appear in order of first mention: America, Europe, Eurasia, Australia, Asia. The last
     * integer of each call is the location id that ContactDetails puts into its page URL.
     */
    private void prepareListData() {

        addProduct("America","Example Maker(USA)","contact",1);
        addProduct("America","Sample Trading (Mexico)","contact",54);
        addProduct("America","Gamma Analytics (Argentina)","contact",115);

        addProduct("Europe","Alpha Scientific(Greece)","contact",34);
        addProduct("Europe","Alpha Scientific(Cyprus)","contact",35);
        addProduct("Europe","Delta Lab Supply(Poland)","contact",92);
        addProduct("Europe","Beta Chroma (Portugal)","contact",93);
        addProduct("Europe","Beta Chroma (Spain)","contact",101);

        addProduct("Eurasia","Epsilon Research (Russia)","contact",116);

        addProduct("Australia","Zeta Supplies (Australia)","contact",10);

        addProduct("Asia","Eta Labs (Peoples Republic of China)","contact",36);
        addProduct("Asia","Theta Trading (Dubai)","contact",31);
        addProduct("Asia","Iota Imports (Japan)","contact",48);
        addProduct("Asia","Kappa Scientific (India)","contact",49);
        addProduct("Asia","Lambda Supply (Malaysia))","contact",53);
        addProduct("Asia","Mu Traders (Pakistan)","contact",91);

        addProduct("Asia","Nu Partners (Thailand)","contact",111);
        addProduct("Asia","Xi Solutions (Taiwan)","contact",110);
    }


    /**
     * Looks up the region's group, creating and registering it in both subjects and deptList on
     * first sight, then appends a new child. It returns the group's index in deptList: the first
     * "America" call gives 0 and the first "Europe" call gives 1. prepareListData ignores this
     * value.
     */
    private int addProduct(String department, String product,String type,Integer id) {

          GroupInfo headerInfo = subjects.get(department);
        if (headerInfo == null) {
            headerInfo = new GroupInfo();
            headerInfo.setName(department);
            subjects.put(department, headerInfo);
            deptList.add(headerInfo);
        }
         ArrayList<ChildInfo> productList = headerInfo.getProductList();


        ChildInfo detailInfo = new ChildInfo();
        detailInfo.setName(product);
        detailInfo.setType(type);
        detailInfo.setID(id);
        productList.add(detailInfo);
        // The child was already added to the group's list in place; this hands the same list back
        // to the group.
        headerInfo.setProductList(productList);
         return deptList.indexOf(headerInfo);
    }

    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

        }
        if(id == R.id.action_search)
        {
            Intent startintent1 = new Intent(ContactUs.this,MainActivity.class);
           startActivity(startintent1);
        }

        if(id == R.id.action_cart)
        {
            Intent startintent1 = new Intent(ContactUs.this,ViewCart.class);

            startActivity(startintent1);
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem menuItem1 = menu.findItem(R.id.action_cart);
        MenuItemCompat.setActionView(menuItem1, R.layout.notification_update_count_layout);
        notificationCount1 = (RelativeLayout) MenuItemCompat.getActionView(menuItem1);
        Button view = (Button) notificationCount1.findViewById(R.id.button1);
        TextView countText = (TextView)notificationCount1.findViewById(R.id.badge_notification_1);
        String cartstatus = sharedpreferences.getString("Status", "");
        if(!cartstatus.equals("")){
            String cartqty = sharedpreferences.getString("Cartqty", "");
            countText.setText(cartqty);
        }else {
            countText.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startintent1 = new Intent(ContactUs.this, ViewCart.class);
                startActivity(startintent1);
            }

        });
        countText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startintent1 = new Intent(ContactUs.this, ViewCart.class);

                startActivity(startintent1);
            }

        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {

        // Opens MainActivity first, then the superclass call finishes this screen.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }
}
