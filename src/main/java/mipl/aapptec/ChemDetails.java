/*
 * Product detail screen that shows an HTML detail page in a WebView and, for a signed-in user, a
 * list of price options that can be added to the cart. onCreate reads the product id, title and
 * type from the launching intent and binds a CartAdapter to priceList. Each onResume clears that
 * list and calls CheckUserData, which loads the page and, when a Status preference is stored,
 * fetches pricing JSON with Volley into priceList. The adapter's quantity dialog calls back into
 * updatecart, which posts the item and saves the returned text as the Cartqty preference.
 * invalidateOptionsMenu then rebuilds the action bar, whose badge shows that preference.
 */
package mipl.aapptec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChemDetails extends AppCompatActivity {

    /**
     * These keys name the fields of the pricing JSON and of the row maps. CartAdapter reads the
     * same strings literally, so a change here must be matched there.
     */
    public static final String TAG_PRODUCTID = "products_id";
    public static final String TAG_PRODUCTNAME = "products_name";
    public static final String TAG_PRICE = "products_price";


        public static final String TAG_infoId = "information_id";
    public static final String TAG_STATUS = "customers_status";
    public static final String TAG_PNAME = "info_title";
    public static final String JSON_ARRAY = "data";
    public static final String TAG_type = "type";
    /**
     * Name of the private preferences file that holds Email, CustomerID, Status and Cartqty.
     */
    public static final String MyPREFERENCES= "MyPrefs" ;
    /**
     * This list is owned here and displayed by the adapter. onResume clears it and getProductPrice
     * appends to it.
     */
    ArrayList<HashMap<String, String>> priceList;
    TableLayout tl;
    WebView DetailView;
    RecyclerView recycle;
    private LayerDrawable layerDrawableCartMenu;
    /**
     * Set from the stored Cartqty when the user is signed in.
     */
    private Integer mCartCount;
    RelativeLayout notificationCount1;


    String productid;
    String PRICEURL;
    SharedPreferences sharedpreferences;
    String pname;
    String pprice;
    String spemail;
    String type;
    String ppid;
    String ppid1;
    Integer infoid;
    int q;
    double total,p;
    TextView tvsignInrequest;
    String calquantity,calprice,jsonstring;
    private CoordinatorLayout coordinatorLayout;

    JSONArray jsonarray;
    String products_id,products_name,products_price;
    String title;

    CartAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chem_details);

        notificationCount1 = (RelativeLayout) findViewById(R.id.badge_layout1);


        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        priceList = new ArrayList<HashMap<String, String>>();


        Bundle extras = getIntent().getExtras();

        // getExtras returns null when the intent carries no extras, and the getString calls then
        // throw. The launching intent must supply products_id, info_title and type.
        productid = extras.getString("products_id");
        Log.d("ProductPricingURL", "" + productid);
        title = extras.getString("info_title");
        type = extras.getString("type");
        Log.e("TypeCDetails", infoid + title + type);

        recycle = (RecyclerView)findViewById(R.id.price_recycle);
        // A fixed size lets the RecyclerView skip relayout of itself when only item contents
        // change.
        recycle.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        recycle.setLayoutManager(llm);

        // The adapter shares priceList. getProductPrice appends to it and onResume clears it.
        adapter = new CartAdapter(this, priceList);
        recycle.setAdapter(adapter);

        ActionBar aBar = getSupportActionBar();
        // The title comes from the info_title extra. The up arrow arrives as android.R.id.home in
        // onOptionsItemSelected.
        aBar.setTitle(title);
        aBar.setDisplayHomeAsUpEnabled(true);
        aBar.setElevation(0);

    }

    /**
     * Runs on every resume with the product id from the intent. It reloads the detail page and
     * then decides from the stored Status whether to fetch prices or show the sign-in prompt.
     */
    public void CheckUserData(String infoId){
        spemail = sharedpreferences.getString("Email", "");

        String cid = sharedpreferences.getString("CustomerID", "");
        Log.v("found in register.java:", spemail);
        Log.v("CustomerID :", cid);

        // A new dialog is made on each call. The WebView callbacks show it when a page starts and
        // dismiss it when the page finishes.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");


        DetailView = (WebView) findViewById(R.id.DetailView);

        // The page is chosen by the type extra and the given id. For example, type "x" and id "42"
        // load details_app.php?type=x&info_id=42.
        DetailView.loadUrl("https://shop.example/details_app.php?type="+type+"&info_id="+infoId);
        DetailView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                pDialog.dismiss();
                // The view is shown once the page has loaded.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                pDialog.show();
            }

        });


        tvsignInrequest = (TextView) findViewById(R.id.tvsignInRequest);
        String status = sharedpreferences.getString("Status","");
        // Sign-in is judged only by a non-empty Status preference. Any stored value counts as
        // signed in.
        if(!status.equals(""))
        {
            // The stored count is parsed as an integer, and "0" is used when no count has been
            // saved yet.
            mCartCount = Integer.valueOf(sharedpreferences.getString("Cartqty", "0"));
            tvsignInrequest.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);

            getPriceDetails(infoId);
        }else{

            // When signed out, the price list is hidden and a prompt is shown that opens Login.
            // Coming back from Login triggers onResume, which runs this check again.
            recycle.setVisibility(View.GONE);
            tvsignInrequest.setVisibility(View.VISIBLE);

            tvsignInrequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(ChemDetails.this, Login.class);
                    startActivity(i);
                }
            });

        }
    }

    /**
     * Shows a progress dialog, then queues a GET for the pricing URL on the shared queue from
     * CustomVolleyRequest. The dialog is hidden on both success and failure.
     */
    private void getPriceDetails(final String productId){
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        PRICEURL = "https://shop.example/pricingdetails_app.php?products_id="+productId;
        Log.d("checkurl",""+PRICEURL);

        StringRequest jsonPriceRequest = new StringRequest(PRICEURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("WhatsNewResponce", response);

                // The response is parsed into priceList before the dialog is hidden, so the rows
                // appear as the spinner goes away.
                getProductPrice(response);
                pDialog.hide();
            }

        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("App", "Error: " + error.getMessage());
                // A failed request shows Volley's error message. priceList stays empty, so no rows
                // appear.
                Toast.makeText(ChemDetails.this, error.getMessage(), Toast.LENGTH_LONG).show();
                pDialog.hide();
            }

        });
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(jsonPriceRequest);

    }


    /**
     * Expects an object whose "data" array holds objects with products_id, products_name and
     * products_price, and appends each as a string map to priceList. For example,
     * {"data":[{"products_id":5,"products_name":"A","products_price":"9.00"}]} adds one row with
     * products_id "5", because toString turns numbers into strings. A missing key or malformed
     * text throws JSONException and stops the loop, and rows added before that remain.
     */
    private void getProductPrice(String response) {


        try {
            JSONObject obj = new JSONObject(response);
            jsonarray = obj.getJSONArray(JSON_ARRAY);





            Log.e("jsonarray",jsonarray.toString());
            Log.e("counter",String.valueOf(jsonarray.length()));
            for (int i = 0; i < jsonarray.length(); i++) {

                JSONObject jsonObject = jsonarray.getJSONObject(i);

                products_id = jsonObject.get(TAG_PRODUCTID).toString();
                products_name = jsonObject.get(TAG_PRODUCTNAME).toString();
                products_price = jsonObject.get(TAG_PRICE).toString();



                HashMap<String, String> price = new HashMap<String, String>();
                price.put(TAG_PRODUCTID, products_id);
                price.put(TAG_PRODUCTNAME, products_name);
                price.put(TAG_PRICE, products_price);
                priceList.add(price);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("count", String.valueOf(priceList.size()));
        // onResume has already told the adapter of the cleared list, so an empty result shows no
        // rows.
        if (priceList.size() != 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs again on every invalidateOptionsMenu, which refreshes the badge. The cart item uses a
     * custom action view that takes its own clicks, so its button and badge each get a listener
     * that opens ViewCart.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem item = menu.findItem(R.id.action_cart);

        MenuItemCompat.setActionView(item, R.layout.notification_update_count_layout);
         // From here on the field points at the menu's action view, no longer at the view found in
         // onCreate.
         notificationCount1 = (RelativeLayout) MenuItemCompat.getActionView(item);

        Button btncartview = (Button)notificationCount1.findViewById(R.id.button1);


        TextView btnupdatequantity = (TextView)notificationCount1.findViewById(R.id.badge_notification_1);
        String status = sharedpreferences.getString("Status","");
        if(!status.equals(""))
        {
            // The badge shows the stored Cartqty text exactly as the server returned it.
            btnupdatequantity.setText(sharedpreferences.getString("Cartqty", ""));
        }else{
            // Signed-out users see no badge, but the button still opens the cart.
            btnupdatequantity.setVisibility(View.GONE);
        }


        btncartview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ChemDetails.this,ViewCart.class);
                startActivity(intent);
            }
        });


        btnupdatequantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ChemDetails.this,ViewCart.class);
                startActivity(intent);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each id is checked in turn, and super is still called afterwards.
        if(id==android.R.id.home)
        {
            onBackPressed();
        }
        if(id==R.id.action_search)
        {
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
        }

        if(id==R.id.action_cart){

            Intent intent=new Intent(this,ViewCart.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and notifying before the new fetch keeps the adapter's count in step with the
        // list while the request runs. Without it, each resume would append a second copy of the
        // rows.
        priceList.clear();
        adapter.notifyDataSetChanged();
        CheckUserData(productid);
        // Rebuilds the menu so the badge shows a Cartqty that another screen may have changed.
        invalidateOptionsMenu();

    }

    /**
     * Called by CartAdapter once a quantity passes its checks. It posts the customer id, product
     * id and quantity and, on success, saves the response as the new cart count.
     */
    public void updatecart(final String productid,final String qty){

        Log.e("productid",productid);
        Log.e("qty",qty);

        // The customer id comes from preferences; an empty string is sent if none is stored.
        String spcustomer_id = sharedpreferences.getString("CustomerID", "");
        Log.e("spcustomer_id", spcustomer_id);

        // The map becomes a JSONObject, which is wrapped in a one-element JSONArray. The key order
        // in the text follows the HashMap and is not fixed.
        Map<String, String> jsonValues = new HashMap<String, String>();
        jsonValues.put("customers_basket_quantity",qty);
        jsonValues.put("products_id",productid);
        jsonValues.put("customers_id",spcustomer_id);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(new JSONObject(jsonValues));
        // getParams posts this request's own copy when Volley builds the request body.
        final String jsonstring = ""+jsonArray;
        Log.d("json", jsonstring);


        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Adding to cart...");
        pDialog.show();
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/addtocart_app.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response_________", response);
                        Log.e("sharedprefcartqty", sharedpreferences.getString("Cartqty", ""));
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        // The whole response body is stored as the cart count, so the badge shows
                        // whatever text the server returns.
                        editor.putString("Cartqty", response);
                        editor.commit();
                        Log.e("sharedprefcartqty", sharedpreferences.getString("Cartqty", ""));
                        // Triggers onCreateOptionsMenu again so the badge reads the new count.
                        invalidateOptionsMenu();
                        pDialog.hide();
                        Snackbar.make(coordinatorLayout, "Added to cart successfully!!", Snackbar.LENGTH_LONG).show();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On failure the stored count is left unchanged and the error text is shown.
                Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_LONG).show();
                pDialog.hide();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("paramJSON", jsonstring);
                params.put("addtocart", jsonstring);


                return params;
            }
        };
        // Uses the same shared queue as the pricing request.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);

    }


    /**
     * Opens the cart screen, the same one the menu item and badge open.
     */
    public void display_cart() {

    startActivity(new Intent(ChemDetails.this, ViewCart.class));
    }
}
