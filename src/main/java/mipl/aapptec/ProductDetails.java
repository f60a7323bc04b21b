/*
 * Shows one product's details page in a WebView and titles the action bar with info_title. The
 * page address is built from the type and information_id extras. The options menu carries a cart
 * badge read from MyPrefs and rebuilt in onResume. Its button and badge check connectivity through
 * NetworkUtil first, and open ConnectionDialog instead of ViewCart when the status reports no
 * connection. Leaving by back, or by the home arrow, which calls onBackPressed, finishes this
 * screen and brings Products to the top.
 */
package mipl.aapptec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProductDetails extends AppCompatActivity {
    WebView DetailView;
    int infoid;
    String title;
    String type;
    RelativeLayout notificationCount1;
    public static final String MyPREFERENCES = "MyPrefs";

    SharedPreferences sharedpreferences;
    /**
     * onCreate reads the extras by these same literal key strings rather than through the
     * constants.
     */
    public static final String TAG_PNAME = "info_title";
    public static final String TAG_infoId = "information_id";
    public static final String TAG_type = "type";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        notificationCount1=(RelativeLayout)findViewById(R.id.badge_layout1);
        sharedpreferences = getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();

        actionbar.setDisplayHomeAsUpEnabled(true);

        DetailView = (WebView)findViewById(R.id.DetailView);
        // getInt gives 0 when information_id is absent, and getString gives null for a missing
        // title or type. A null type is joined into the query as the text "null".
        Bundle bundle=getIntent().getExtras();
        infoid=bundle.getInt("information_id");
        title=bundle.getString("info_title");
        type=bundle.getString("type");
        Log.e("Productdetails", infoid+"" +title+""+type);
        // The query carries type and infoid, so type "c" and id 295 give type=c&info_id=295 on the
        // details page address.
        DetailView.loadUrl("https://www.catalog.example/details_app.php?type="+type+"&info_id=" + infoid);

        actionbar.setTitle(title);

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

        // Same badge rule as the categories screen: Cartqty is shown only when Status is
        // non-empty, and otherwise the badge is hidden.
        if(!sharedpreferences.getString("Status","").equals("")) {
            String Cartcount = sharedpreferences.getString("Cartqty","");
            cart.setText(Cartcount);
        }
        else
        {
            cart.setVisibility(View.GONE);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and badge both run this check. They compare NetworkUtil's status
                // string with the exact text "Not connected to Internet", so only that string
                // routes to ConnectionDialog.
                String con =NetworkUtil.getConnectivityStatusString(ProductDetails.this);
                if(con.equals("Not connected to Internet"))
                {
                    Intent intent = new Intent(ProductDetails.this, ConnectionDialog.class);
                    startActivity(intent);
                }
                else {
                    Intent i = new Intent(ProductDetails.this,ViewCart.class);
                    startActivity(i);
                }
            }
        });

        cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String con =NetworkUtil.getConnectivityStatusString(ProductDetails.this);
                if(con.equals("Not connected to Internet"))
                {
                    Intent intent = new Intent(ProductDetails.this, ConnectionDialog.class);
                    startActivity(intent);
                }
                else {
                    Intent i = new Intent(ProductDetails.this,ViewCart.class);
                    startActivity(i);
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Rebuilds the menu so the badge picks up a Cartqty that changed while another screen was
        // open.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        int itemId = item.getItemId();

        // The home arrow goes through the onBackPressed override below, so it also brings Products
        // back rather than only finishing.
        if (itemId == android.R.id.home) {
            // app icon in action bar clicked; goto parent activity.
            this.onBackPressed();
        }

        if (itemId == R.id.action_search) {
            Intent i = new Intent(ProductDetails.this, MainActivity.class);
            startActivity(i);
        }

        // Unlike the badge's own views, this path opens ViewCart without checking connectivity.
        if (itemId == R.id.action_cart) {
            Intent intent = new Intent(ProductDetails.this, ViewCart.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first, and then Products is brought
        // back: the one below is reused rather than another stacked on it.
        super.onBackPressed();

        // When no Products is in the task, these flags still start a new one. When one exists,
        // everything above it is cleared and the intent is delivered to that instance.
        startActivity(new Intent(ProductDetails.this,Products.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

    }

    
}
