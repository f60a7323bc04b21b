/*
 * Shows a fixed list of resource titles, each paired by index with a numeric id, and opens
 * DetailsPage for the row the user taps. ResourcesList writes each title and id into the row's
 * views, and the click handler reads both back from those views to fill the intent. The action bar
 * holds a cart badge that onCreateOptionsMenu builds from the "Status" and "Cartqty" values in the
 * "MyPrefs" preferences. onResume rebuilds the menu, so the badge picks up cart changes made on
 * other screens. Back and the home arrow both lead to MainActivity.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Resources extends AppCompatActivity {
    TextView tvresourceId;
    TextView tvresource;
    ListView list;
    RelativeLayout notificationCount1;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    /**
     * Titles shown in the list. Entry i goes with resourceId[i], so both arrays must keep the same
     * order and length; each now holds 25 entries.
     */
    String[] resources={
            "Technical Bulletins",
            "Catalogs",
            "Newsletters",
            "Peptide Synthesis Resins",
            "Certificate of Analysis",
            "MSDS",
            "Abbreviations and Their Meanings",
            "Videos",
            "Resins for Solid Phase Peptide Synthesis - Core Resins",
            "Storage and Handling of Peptides",
            "Dissolving Purified Peptides",
            "Solid Phase Peptide Synthesis",
            "Solvents for Solid Phase Peptide Synthesis",
            "How to Synthesize a Peptide",
            "Solid Phase Peptide Synthesis History",
            "Overview of Solid Phase Peptide Synthesis (SPPS)",
            "Equipment for Solid Phase Peptide Synthesis",
            "Amino Acid Derivatives for Peptide Synthesis",
            "Coupling Reagents",
            "Monitoring of Peptide Coupling and Capping",
            "Attaching the First Amino Acid to a Resin",
            "Standard Coupling Procedures",
            "Solid Phase Peptide Synthesis Capping Procedure",
            "Cleavage Cocktails",
            "Amino Acid Sidechain Deprotection"
    };

    /**
     * Ids sent to DetailsPage, matched by index to resources; for example the first title is
     * paired with 180.
     */
    Integer[] resourceId={
            180, 177, 188, 253, 187, 186, 231,
            243, 250, 525, 526, 241, 240, 238,
            247, 248, 249, 265, 414, 415, 502,
            504, 509, 522, 523
    };
    /**
     * Extra key under which the chosen id is passed to DetailsPage.
     */
    public static final String TAG_infoId = "information_id";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);
        // This lookup is replaced in onCreateOptionsMenu, which assigns the cart item's action
        // view to the same field.
        notificationCount1 = (RelativeLayout) findViewById(R.id.badge_layout1);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        //ToolBar
        ActionBar actionBar = getSupportActionBar();
        // The home arrow is handled in onOptionsItemSelected, which routes it through
        // onBackPressed.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(" Resources ");
        list = (ListView) findViewById(R.id.list);
        // The adapter renders each id as text into the row's textresourceid view, which is where
        // the click handler reads it back.
        ResourcesList adapter = new ResourcesList(this, resources,resourceId);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                Log.d("position", list.getItemAtPosition(position).toString());
                tvresource = (TextView)view.findViewById(R.id.textresource);
                tvresourceId= (TextView)view.findViewById(R.id.textresourceid);
                // The id is parsed from the row's text rather than taken from
                // resourceId[position]. It is the same value, because the adapter wrote
                // String.valueOf(resourceId[position]) into that view.
                Integer location = Integer.valueOf(tvresourceId.getText().toString());
                Log.d("location",""+location);
                // DetailsPage receives the id, the row's title as "info_title" and the fixed type
                // "i".
                Intent intent = new Intent(getApplicationContext(), DetailsPage.class);
                intent.putExtra(TAG_infoId, location);
                intent.putExtra("info_title", tvresource.getText().toString());
                intent.putExtra("type", "i");

                startActivity(intent);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem item = menu.findItem(R.id.action_cart);
        // The cart item's default view is replaced by a custom layout that holds a button and a
        // badge text.
        MenuItemCompat.setActionView(item, R.layout.notification_update_count_layout);

        notificationCount1 = (RelativeLayout) MenuItemCompat.getActionView(item);
        Button notification_button = (Button) notificationCount1.findViewById(R.id.button1);
        TextView Notificationcount =(TextView)notificationCount1.findViewById(R.id.badge_notification_1);
        // The badge shows Cartqty only when Status is non-empty; a missing or empty Status hides
        // it. If Status is set but Cartqty is absent, the badge is visible with empty text.
        if(!sharedpreferences.getString("Status", "").equals("")){
            Notificationcount.setText(sharedpreferences.getString("Cartqty", ""));
        }else{
            Notificationcount.setVisibility(View.GONE);
        }
        notification_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Resources.this, ViewCart.class);

                startActivity(intent);
            }
        });

        //badge count
        Notificationcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Resources.this, ViewCart.class);

                startActivity(intent);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        // The ids are checked one after another rather than as alternatives. The home arrow goes
        // through onBackPressed and so to MainActivity, and the search item also opens
        // MainActivity.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.action_search) {

            startActivity(new Intent(Resources.this, MainActivity.class));
        }
        if (id == R.id.action_cart) {
            startActivity(new Intent(Resources.this, ViewCart.class));
        }
        return super.onOptionsItemSelected(item);
    }
    protected void onResume() {
        super.onResume();
        // Makes onCreateOptionsMenu run again, so the badge reflects any cart quantity stored in
        // preferences while this screen was hidden.
        invalidateOptionsMenu();

    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before super finishes this activity, so Back leads to
        // MainActivity rather than simply to whatever screen lies below.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }
}
