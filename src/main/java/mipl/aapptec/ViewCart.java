/*
 * Shows the signed-in customer's shopping cart and lets the list adapter change it through the
 * server. onResume reads CustomerID from the MyPrefs preferences. An empty value shows a sign-in
 * prompt; otherwise onResume clears cartList and calls loadCartItems, whose GET reply goes to
 * getCartItems to rebuild the list shared with ViewCartAdapter. The adapter calls updatecart for
 * edits and removals; the POST reply is stored as Cartqty and onResume runs again, so every change
 * ends in a full reload. Both buttons check connectivity first, then open PlaceOrder or the
 * checkout page.
 */
package mipl.aapptec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class ViewCart extends AppCompatActivity {

    ViewCartAdapter adapter;
    /**
     * Passed to the adapter, which keeps this same list, so every clear or add here must be
     * followed by notifyDataSetChanged.
     */
    ArrayList<HashMap<String, String>> cartList = new ArrayList<>();
    RecyclerView rv;
    Button continue_shopping,checkout;
    String customers_id, products_id, customers_basket_quantity, products_name, products_price;
    TextView total_items, total_price,tvsignInrequest;
    JSONArray jsonarray;
    /**
     * Reset on each parse in getCartItems; the totals on screen come from the adapter's footer
     * row.
     */
    Integer all_items = 0, all_price = 0;
    LinearLayout totals;
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;
    String spcustomer_id;
    /**
     * Holds the last update request as JSON array text, in a static field shared by all instances.
     */
    static String jsonstring;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_cart);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Shopping Cart");
        ab.setDisplayHomeAsUpEnabled(true);
        // When offline the dialog opens, but setup still continues, so the views and listeners
        // exist behind it.
        if (NetworkUtil.getConnectivityStatusString(ViewCart.this).equals("Not connected to Internet")) {
            Intent i2 = new Intent(this, ConnectionDialog.class);
            startActivity(i2);
        }
        tvsignInrequest = (TextView) findViewById(R.id.tvsignInRequest);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(llm);
        // Attached before any data arrives; it first shows only its footer row, because its count
        // is list size plus one.
        adapter = new ViewCartAdapter(ViewCart.this, cartList);
        rv.setAdapter(adapter);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        totals = (LinearLayout) findViewById(R.id.totals);
        total_items = (TextView) findViewById(R.id.total_items);
        total_price = (TextView) findViewById(R.id.total_price);
        continue_shopping = (Button) findViewById(R.id.continue_shopping);
        continue_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.getConnectivityStatusString(ViewCart.this).equals("Not connected to Internet")) {
                    Intent i2 = new Intent(ViewCart.this, ConnectionDialog.class);
                    startActivity(i2);
                } else {
                    Intent iCartActivity = new Intent(ViewCart.this, PlaceOrder.class);
                    startActivity(iCartActivity);
                }
            }
        });


        checkout = (Button) findViewById(R.id.checkout);
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.getConnectivityStatusString(ViewCart.this).equals("Not connected to Internet")) {
                    Intent i2 = new Intent(ViewCart.this, ConnectionDialog.class);
                    startActivity(i2);
                } else {
                    Uri uri = Uri.parse("https://www.shop.example/checkout.php");
                    // ACTION_VIEW hands the checkout page to an external app rather than showing
                    // it inside this one.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });




    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read in onResume rather than onCreate, so signing in on Login and coming back switches
        // the screen from the prompt to the cart.
        spcustomer_id = sharedpreferences.getString("CustomerID", "");
        Log.e("spcustomer", spcustomer_id);

        if (spcustomer_id.equals("")) {
            tvsignInrequest.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            totals.setVisibility(View.GONE);
            tvsignInrequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i2 = new Intent(ViewCart.this, Login.class);
                    startActivity(i2);
                }
            });

        } else {
            rv.setVisibility(View.VISIBLE);
            // totals stays hidden in both branches; the grand totals appear in the adapter's
            // footer row.
            totals.setVisibility(View.GONE);
            tvsignInrequest.setVisibility(View.GONE);
            // Clearing before the load keeps the old cart off screen while the request runs.
            cartList.clear();
            adapter.notifyDataSetChanged();
            loadCartItems(spcustomer_id);
        }

    }

    public void loadCartItems(final String spcustomer_id) {
        final ProgressDialog pDialog = new ProgressDialog(ViewCart.this);
        pDialog.setMessage("Loading Cart...");
        pDialog.show();
        // The customer id is appended without encoding as the customers_id query value.
        String url = "https://www.shop.example/shoppingcart_app.php?customers_id=" + spcustomer_id;
        Log.e("data_url", url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("WhatsNewResponce", s);
                getCartItems(s);
                // The dialog is hidden on both outcomes; on error the list stays empty, because
                // onResume cleared it.
                pDialog.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d("App", "Error: " + volleyError.getMessage());
                pDialog.hide();

            }
        });
        RequestQueue queue = CustomVolleyRequest.getInstance(ViewCart.this).getRequestQueue();
        queue.add(request);
    }


    public void getCartItems(String result) {
        // Each reply replaces the list, so overlapping loads do not show the cart twice.
        cartList.clear();
        try {
            JSONObject object = new JSONObject(result);
            // Expects a "data" array whose elements hold customers_id, products_id,
            // customers_basket_quantity, products_name and products_price. Each element becomes
            // one map with the same keys, all values kept as strings.
            jsonarray = object.getJSONArray("data");
            Log.e("jsonarray", jsonarray.toString());
            int counter = jsonarray.length();
            Log.e("counter", String.valueOf(counter));
            all_items = 0;
            all_price = 0;
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject data = jsonarray.getJSONObject(i);
                customers_id = data.get("customers_id").toString();
                products_id = data.get("products_id").toString();
                customers_basket_quantity = data.get("customers_basket_quantity").toString();
                Log.e("qty_while_loading", customers_basket_quantity);

                products_name = data.get("products_name").toString();
                products_price = data.get("products_price").toString();

                HashMap<String, String> map = new HashMap<>();
                map.put("customers_id", customers_id);
                map.put("products_id", products_id);
                map.put("customers_basket_quantity", customers_basket_quantity);
                map.put("products_name", products_name);
                map.put("products_price", products_price);
                cartList.add(map);


            }


        } catch (JSONException e) {
            // If parsing fails partway, rows added before the bad element stay and are still shown
            // by the notify below; a missing "data" key leaves the list empty.
            e.printStackTrace();
        }

        Log.e("count", String.valueOf(cartList.size()));
        Log.e("test case", "test");
        adapter.notifyDataSetChanged();
    }




    public void updatecart(final String c_product_id, final String c_customer_id, final String c_qty, final String c_action) {

        Log.e("product_id", c_product_id);
        Log.e("customer_id", c_customer_id);
        Log.e("qty", c_qty);
        Log.e("action", c_action);


        // This map and its JSON text are only logged and kept in jsonstring; the POST body comes
        // from getParams below, which uses the keys products_id and customers_id.
        Map map = new HashMap();
        map.put("product_id",c_product_id);
        map.put("customer_id", c_customer_id);
        map.put("action", c_action);
        map.put("quantity", c_qty);

        JSONArray jsonarray = new JSONArray();
        jsonarray.put(new JSONObject(map));

        jsonstring = jsonarray+"";

        Log.d("json",jsonstring);

        final ProgressDialog pDialog = new ProgressDialog(ViewCart.this);
        pDialog.setMessage("Updating Cart...");
        pDialog.show();

        // Volley sends the map returned by getParams as the form-encoded body of this POST.
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/update_cart_app.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response_________",response);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        // The whole reply body is stored unparsed as Cartqty.
                        editor.putString("Cartqty", response);
                        editor.commit();
                        Log.e("sharedprefcartqty",sharedpreferences.getString("Cartqty", ""));
                        cartList.clear();
                        // Calling onResume directly reruns the customer check and a fresh
                        // loadCartItems, so the list matches the server after the change.
                        onResume();
                        pDialog.cancel();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the cart is left as it was and the error text is shown.
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                        pDialog.cancel();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("products_id",c_product_id);
                params.put("customers_id",c_customer_id);
                params.put("action",c_action);
                params.put("quantity",c_qty);
                return params;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(this).getRequestQueue();
        requestQueue.add(strRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
