/*
 * Runs a four-step account sign-up form in one screen: personal details, address, contact and
 * password sections, with the handlers keeping one section shown at a time. Next advances only
 * when the checks for the current step pass, and Back steps back without checking. Each failing
 * check switches the screen itself to the step that holds the bad field and marks that field. Done
 * reruns every check in step order, copies the trimmed inputs into fields and posts them with
 * Volley. A good reply is parsed by getUserData into the shared preferences before MainActivity is
 * started.
 */
package mipl.aapptec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the whole form. Which step container and which of the three buttons are visible
 * is the only record of the current step, so every handler and validator reads or sets those
 * visibilities.
 */
public class Signup extends AppCompatActivity {

    /**
     * Anchor for the failure Snackbar shown when the server reply is rejected.
     */
    private CoordinatorLayout coordinatorLayout;
    /**
     * Wrappers around the matching EditTexts. The validators put error text on these, not on the
     * EditTexts.
     */
    private TextInputLayout layout_first_name, layout_last_name, layout_acc_no, layout_email_address, layout_company_name, layout_tax_id, layout_street_address, layout_city, layout_state, layout_zipcode, layout_tel_no, layout_fax_no, layout_password, layout_pass_conf;
    private EditText first_name, last_name, acc_no, email_address, company_name, tax_id, street_address, city, state, zipcode, tel_no, fax_no, password, pass_conf, country;
    private Button navigate_back, navigate_next, navigate_done;
    /**
     * The four step containers. Next, Back and the validators decide the current step by testing
     * which of these is VISIBLE.
     */
    private LinearLayout layout_contact, layout_address, layout_personal, layout_password_section;
    private RelativeLayout layout_navigate;
    /**
     * country_name shows the chosen country, or the placeholder text that validate_country looks
     * for. country_code holds the matching id, which is what gets submitted.
     */
    TextView country_name, country_code;

    StringRequest stringRequest;
    /**
     * Snapshot of the trimmed inputs taken on Done. The request's getParams reads these fields,
     * not the views.
     */
    private String str_first_name, str_last_name, str_acc_no, str_email_address, str_company_name, str_tax_id, str_street_address, str_city, str_state, str_zipcode, str_country, str_tel_no, str_fax_no, str_password, str_pass_conf;
    /**
     * Name of the preferences file that getUserData writes the customer record into.
     */
    public final static String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;
    ProgressDialog progressDialog;



    /*JSON*/
    public static final String TAG_CUSTOMERID = "customers_id";
    /**
     * Keys read from each customer record by getUserData. JSON_ARRAY names the array in the reply
     * that holds the records.
     */
    public static final String TAG_FNAME = "customers_firstname";
    public static final String TAG_LNAME = "customers_lastname";
    public static final String TAG_EMAIL = "customers_email_address";
    public static final String TAG_QTY = "cart_qty";
    public static final String TAG_STATUS="customers_status";
    public static final String JSON_ARRAY = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        ActionBar actionBar = getSupportActionBar();
        // Showing the up arrow is what makes onOptionsItemSelected receive android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);
        actionBar.setTitle("Create Account");

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        layout_first_name = (TextInputLayout) findViewById(R.id.layout_first_name);
        layout_last_name = (TextInputLayout) findViewById(R.id.layout_last_name);
        layout_acc_no = (TextInputLayout) findViewById(R.id.layout_acc_no) ;
        layout_email_address = (TextInputLayout) findViewById(R.id.layout_email_address) ;
        layout_company_name = (TextInputLayout) findViewById(R.id.layout_company_name) ;
        layout_tax_id = (TextInputLayout) findViewById(R.id.layout_tax_id) ;
        layout_street_address = (TextInputLayout) findViewById(R.id.layout_street_address) ;
        layout_city = (TextInputLayout) findViewById(R.id.layout_city) ;
        layout_state = (TextInputLayout) findViewById(R.id.layout_state) ;
        layout_zipcode = (TextInputLayout) findViewById(R.id.layout_zipcode) ;
        layout_tel_no = (TextInputLayout) findViewById(R.id.layout_tel_no) ;
        layout_fax_no = (TextInputLayout) findViewById(R.id.layout_fax_no) ;
        layout_password = (TextInputLayout) findViewById(R.id.layout_password) ;
        layout_pass_conf = (TextInputLayout) findViewById(R.id.layout_pass_conf) ;
        country_name = (TextView) findViewById(R.id.country_name);

        first_name = (EditText) findViewById(R.id.first_name);
        last_name = (EditText) findViewById(R.id.last_name) ;
        acc_no = (EditText) findViewById(R.id.acc_no) ;
        email_address = (EditText) findViewById(R.id.email_address) ;
        company_name = (EditText) findViewById(R.id.company_name) ;
        tax_id = (EditText) findViewById(R.id.tax_id) ;
        street_address = (EditText) findViewById(R.id.street_address) ;
        city = (EditText) findViewById(R.id.city) ;
        state = (EditText) findViewById(R.id.state) ;
        zipcode = (EditText) findViewById(R.id.zipcode) ;
        tel_no = (EditText) findViewById(R.id.tel_no) ;
        fax_no = (EditText) findViewById(R.id.fax_no) ;
        password = (EditText) findViewById(R.id.password) ;
        pass_conf = (EditText) findViewById(R.id.pass_conf) ;
        country_code = (TextView) findViewById(R.id.country_code);
        layout_personal = (LinearLayout) findViewById(R.id.layout_personal);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_contact = (LinearLayout) findViewById(R.id.layout_contact);
        layout_password_section = (LinearLayout) findViewById(R.id.layout_password_section);
        layout_navigate = (RelativeLayout) findViewById(R.id.layout_navigate);


        // Tapping the country label opens a single-choice list. Tapping an entry applies it at
        // once, so the dialog's buttons add nothing to the choice.
        country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Signup.this);
                builder.setTitle("Select Country"); //title
                builder.setCancelable(true);
                // -1 means no entry starts checked, so the previous choice is not highlighted when
                // the dialog reopens.
                builder.setSingleChoiceItems(getResources().getStringArray(R.array.country), -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int selectedIndex) {

                        // The same index is used in both the country and country_id arrays, so
                        // they must match in length and order. With index 2 the label shows
                        // country[2] and country_code gets country_id[2].
                        String selectedItem= Arrays.asList(getResources().getStringArray(R.array.country)).get(selectedIndex);
                        Log.e("selecteditem",selectedItem);
                        country_name.setText(selectedItem);
                        // Black undoes the red that validate_country sets when no country was
                        // chosen.
                        country_name.setTextColor(Color.BLACK);
                        country_code.setText(getResources().getStringArray(R.array.country_id)[selectedIndex]);

                        String selectedcode= Arrays.asList(getResources().getStringArray(R.array.country_id)).get(selectedIndex);
                        Log.e("selectcode",selectedcode);
                    }
                });
                // OK only closes the dialog. The selection has already been written by the item
                // listener above.
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                    }
                });
                builder.show();

            }
        });

        navigate_back = (Button) findViewById(R.id.navigate_back);
        navigate_next = (Button) findViewById(R.id.navigate_next);
        navigate_done = (Button) findViewById(R.id.navigate_done);

        // Checks the containers in step order and advances only from the first visible one whose
        // checks pass. On the password step none of the three branches match, and the button is
        // hidden there anyway.
        navigate_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // On failure validatefirst has already shown the personal step and marked the
                // field, so nothing else is needed here.
                if((layout_personal.getVisibility()==View.VISIBLE)){
                    if(validatefirst()){
                    layout_personal.setVisibility(View.GONE);
                    layout_address.setVisibility(View.VISIBLE);
                    navigate_back.setVisibility(View.VISIBLE);
                    navigate_done.setVisibility(View.GONE);
                    }
                }else if((layout_address.getVisibility()==View.VISIBLE)){
                    if(validatesecond()){

                    // Back was made visible when leaving the personal step, so it stays as it is
                    // here.
                    layout_address.setVisibility(View.GONE);
                    layout_contact.setVisibility(View.VISIBLE);
                    navigate_done.setVisibility(View.GONE);
                    }
                }else if((layout_contact.getVisibility()==View.VISIBLE)){
                    if(validatethird()){
                    layout_contact.setVisibility(View.GONE);
                    layout_password_section.setVisibility(View.VISIBLE);
                    // Last step: Next is swapped for Done, which runs the full check and submits.
                    navigate_next.setVisibility(View.GONE);
                    navigate_done.setVisibility(View.VISIBLE);
                    }
                }


            }
        });

        // Walks one step back without validating. From the personal step none of the branches
        // match, and Back is hidden there.
        navigate_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Going back from the password step restores Next, which was hidden when that step
                // was entered.
                if((layout_password_section.getVisibility()==View.VISIBLE)){
                    layout_password_section.setVisibility(View.GONE);
                    layout_contact.setVisibility(View.VISIBLE);
                    navigate_next.setVisibility(View.VISIBLE);
                    navigate_done.setVisibility(View.GONE);
                }else if((layout_contact.getVisibility()==View.VISIBLE)){
                    layout_contact.setVisibility(View.GONE);
                    layout_address.setVisibility(View.VISIBLE);
                    navigate_done.setVisibility(View.GONE);
                }else if((layout_address.getVisibility()==View.VISIBLE)){
                    // The personal step is first, so Back is hidden again.
                    layout_address.setVisibility(View.GONE);
                    layout_personal.setVisibility(View.VISIBLE);
                    navigate_back.setVisibility(View.GONE);
                    navigate_next.setVisibility(View.VISIBLE);
                    navigate_done.setVisibility(View.GONE);
                }

            }
        });

        // Done first forces the password step to be shown and then runs every check. A failing
        // check moves the screen to its own step. If all checks pass the password step stays on
        // screen while the request runs.
        navigate_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                layout_personal.setVisibility(View.GONE);
                layout_address.setVisibility(View.GONE);
                layout_contact.setVisibility(View.GONE);
                layout_password_section.setVisibility(View.VISIBLE);
                navigate_back.setVisibility(View.GONE);
                navigate_next.setVisibility(View.GONE);
                navigate_done.setVisibility(View.VISIBLE);

                // validateForm stops at the first failure, so only that one field gets an error
                // and the focus.
                if (validateForm()) {

                    // Trimming here matches the trimming in the validators. A first name of "  Ann
                    // " is checked and sent as "Ann".
                    str_first_name = first_name.getText().toString().trim();
                    str_last_name = last_name.getText().toString().trim();
                    str_acc_no = acc_no.getText().toString().trim();
                    str_email_address = email_address.getText().toString().trim();
                    str_company_name = company_name.getText().toString().trim();
                    str_tax_id = tax_id.getText().toString().trim();
                    str_street_address = street_address.getText().toString().trim();
                    str_city = city.getText().toString().trim();
                    str_state = state.getText().toString().trim();
                    str_zipcode = zipcode.getText().toString().trim();
                    // The country sent is the code from country_id, not the displayed name.
                    str_country = country_code.getText().toString().trim();
                    str_tel_no = tel_no.getText().toString().trim();
                    str_fax_no = fax_no.getText().toString().trim();
                    str_password = password.getText().toString().trim();
                    str_pass_conf = pass_conf.getText().toString().trim();

                    // A new dialog is made for each submit. Both reply listeners dismiss it before
                    // doing anything else.
                    progressDialog = new ProgressDialog(Signup.this);
                    progressDialog.setMessage("Creating Account...");
                    progressDialog.show();

                    // POST whose form body comes from getParams below. The reply body is handled
                    // as plain text.
                    stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/create_account_app.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // Dismiss first so the dialog is gone on both the failure and
                                    // the success branch.
                                    progressDialog.dismiss();
                                    // A body of exactly "0" means the account was not created. A
                                    // body that is not the customer record shows the same failure.
                                    if(response.equals("0") || !getUserData(sharedpreferences, response)){
                                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Something went wrong, Pl try again!", Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        CoordinatorLayout.LayoutParams params=(CoordinatorLayout.LayoutParams)sbView.getLayoutParams();
                                        params.gravity=Gravity.CENTER_HORIZONTAL|Gravity.CENTER;
                                        sbView.setLayoutParams(params);
                                        snackbar.show();
                                    }else{
                                        // By this point getUserData has stored the customer
                                        // record, so MainActivity can read it from the
                                        // preferences.
                                        Toast.makeText(getApplicationContext(), "You are logged in successfully!", Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(
                                                Signup.this,
                                                MainActivity.class);
                                        startActivity(intent);
                                    }


                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A network or HTTP failure shows the Volley error text in a
                                    // toast. The form stays on the password step for another try.
                                    progressDialog.dismiss();
                                    Toast.makeText(Signup.this,error.toString(),Toast.LENGTH_LONG).show();
                                }
                            }){
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {

                            Map<String, String> params  = new HashMap<String, String>();
                            params.put("firstname", str_first_name);
                            params.put("lastname", str_last_name);
                            params.put("acct_no", str_acc_no);
                            params.put("email_address", str_email_address);
                            params.put("company", str_company_name);
                            params.put("company_tax_id", str_tax_id);
                            params.put("street_address", str_street_address);
                            params.put("postcode", str_zipcode);
                            params.put("city", str_city);
                            params.put("state", str_state);
                            params.put("country", str_country);
                            params.put("telephone", str_tel_no);
                            params.put("fax", str_fax_no);
                            params.put("password", str_password);
                            return params;
                        }
                    };

                    // Queuing the request is what sends it. Both listeners later run back on the
                    // main thread.
                    CustomVolleyRequest.getInstance(Signup.this).getRequestQueue().add(stringRequest);

                }
            }
        });


    }

    /**
     * The switch has no break, so after the home case runs onBackPressed control still reaches the
     * super call and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the system Back key and leaves the activity, not just the
                // current step.
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


        /**
         * Checks the personal step in screen order and stops at the first failure. Example: with
         * first name empty and a bad email, only the first-name error is set. The email's old
         * error state is left as it was.
         */
        public boolean validatefirst(){

            if (!validate_first_name()) {
                return false;
            }

            if (!validate_last_name()) {
                return false;
            }

            if (!validate_email_address()) {
                return false;
            }

            return true;
        }

    /**
     * Checks the address step top to bottom and ends with the country pick. Each failing check
     * shows the address step itself.
     */
    public boolean validatesecond(){


        if (!validate_street_address()) {
            return false;
        }

        if (!validate_city()) {
            return false;
        }

        if (!validate_state()) {
            return false;
        }

        if (!validate_zipcode()) {
            return false;
        }

        if (!validate_country()) {
            return false;
        }
        return true;
    }

    /**
     * The contact step has one required field. The fax number is never checked.
     */
    public boolean validatethird(){


        if (!validate_tel_no()) {
            return false;
        }

        return true;
    }

    /**
     * Runs the checks of all four steps in order, so the field reported is the earliest bad one in
     * the form. When everything passes, the last success branch of validate_cnf_password leaves
     * the password step on screen.
     */
    public boolean validateForm(){


        if (!validate_first_name()) {
            return false;
        }

        if (!validate_last_name()) {
            return false;
        }

        if (!validate_email_address()) {
            return false;
        }

        if (!validate_street_address()) {
            return false;
        }

        if (!validate_city()) {
            return false;
        }

        if (!validate_state()) {
            return false;
        }

        if (!validate_zipcode()) {
            return false;
        }

        if (!validate_country()) {
            return false;
        }

        if (!validate_tel_no()) {
            return false;
        }

        if (!validate_password()) {
            return false;
        }
        if (!validate_cnf_password()) {
            return false;
        }

        return true;


    }

    /**
     * A value of spaces only counts as empty after trimming. On failure the personal step is shown
     * with Back hidden, because it is the first step.
     */
    private boolean validate_first_name() {
        String str_first_name = first_name.getText().toString().trim();
        if (str_first_name.isEmpty()) {
            layout_personal.setVisibility(View.VISIBLE);
            layout_address.setVisibility(View.GONE);
            layout_contact.setVisibility(View.GONE);
            layout_password_section.setVisibility(View.GONE);
            navigate_back.setVisibility(View.GONE);
            navigate_next.setVisibility(View.VISIBLE);
            navigate_done.setVisibility(View.GONE);
            layout_first_name.setError("Enter First Name.");
            requestFocus(first_name);
            return false;
        } else {
            // Clearing error-enabled removes both the message and the space reserved for it under
            // the field.
            layout_first_name.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_last_name() {
        String str_last_name = last_name.getText().toString().trim();
        if (str_last_name.isEmpty()) {
            layout_personal.setVisibility(View.VISIBLE);
            layout_address.setVisibility(View.GONE);
            layout_contact.setVisibility(View.GONE);
            layout_password_section.setVisibility(View.GONE);
            navigate_back.setVisibility(View.GONE);
            navigate_next.setVisibility(View.VISIBLE);
            navigate_done.setVisibility(View.GONE);
            layout_last_name.setError("Enter Last Name.");
            requestFocus(last_name);
            return false;
        } else {
            layout_last_name.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_email_address() {
        String email = email_address.getText().toString().trim();
        // The empty test is covered by isValidEmail too, and both cases give the same message.
        if (email.isEmpty() || !isValidEmail(email)) {
            layout_personal.setVisibility(View.VISIBLE);
            layout_address.setVisibility(View.GONE);
            layout_contact.setVisibility(View.GONE);
            layout_password_section.setVisibility(View.GONE);
            navigate_back.setVisibility(View.GONE);
            navigate_next.setVisibility(View.VISIBLE);
            navigate_done.setVisibility(View.GONE);
            layout_email_address.setError("Incorrect Email!");
            requestFocus(email_address);
            return false;
        } else {
            layout_email_address.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * On failure the address step is shown with both Back and Next, as when it is reached
     * normally.
     */
    private boolean validate_street_address() {
        String street_addr = street_address.getText().toString().trim();
        if (street_addr.isEmpty()) {
            layout_personal.setVisibility(View.GONE);
            layout_address.setVisibility(View.VISIBLE);
            layout_contact.setVisibility(View.GONE);
            layout_password_section.setVisibility(View.GONE);
            navigate_back.setVisibility(View.VISIBLE);
            navigate_next.setVisibility(View.VISIBLE);
            navigate_done.setVisibility(View.GONE);
            layout_street_address.setError("Enter Street Address.");
            requestFocus(street_address);
            return false;
        } else {
            layout_street_address.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_city() {
        String cityNM = city.getText().toString().trim();
        if (cityNM.isEmpty()) {
            layout_personal.setVisibility(View.GONE);
            layout_address.setVisibility(View.VISIBLE);
            layout_contact.setVisibility(View.GONE);
            layout_password_section.setVisibility(View.GONE);
            navigate_back.setVisibility(View.VISIBLE);
            navigate_next.setVisibility(View.VISIBLE);
            navigate_done.setVisibility(View.GONE);
            layout_city.setError("Enter City.");
            requestFocus(city);
            return false;
        } else {
            layout_city.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_state() {
        String str_state = state.getText().toString().trim();
        if (str_state.isEmpty()) {
            layout_personal.setVisibility(View.GONE);
            layout_address.setVisibility(View.VISIBLE);
            layout_contact.setVisibility(View.GONE);
            layout_password_section.setVisibility(View.GONE);
            navigate_back.setVisibility(View.VISIBLE);
            navigate_next.setVisibility(View.VISIBLE);
            navigate_done.setVisibility(View.GONE);
            layout_state.setError("Enter State.");
            requestFocus(state);
            return false;
        } else {
            layout_state.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Unlike the other checks, this one switches to the address step before testing, so it does so
     * even when the zip code is present. In validateForm the later password checks bring the
     * password step back on success.
     */
    private boolean validate_zipcode() {
        layout_personal.setVisibility(View.GONE);
        layout_address.setVisibility(View.VISIBLE);
        layout_contact.setVisibility(View.GONE);
        layout_password_section.setVisibility(View.GONE);
        navigate_back.setVisibility(View.VISIBLE);
        navigate_next.setVisibility(View.VISIBLE);
        navigate_done.setVisibility(View.GONE);
        String zipcd = zipcode.getText().toString().trim();
        if (zipcd.isEmpty()) {
            layout_zipcode.setError("Enter Zipcode.");
            requestFocus(zipcode);
            return false;
        } else {
            layout_zipcode.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_country() {

        String str_country = country_name.getText().toString().trim();

        // Only this exact placeholder text counts as no choice. Any other label text passes, and
        // this check never looks at country_code.
        if (str_country.equals("Please Select Country")) {
            layout_personal.setVisibility(View.GONE);
            layout_address.setVisibility(View.VISIBLE);
            layout_contact.setVisibility(View.GONE);
            layout_password_section.setVisibility(View.GONE);
            navigate_back.setVisibility(View.VISIBLE);
            navigate_next.setVisibility(View.VISIBLE);
            navigate_done.setVisibility(View.GONE);
            // The text is rewritten to the same placeholder, and red marks the label since it has
            // no error wrapper.
            country_name.setText("Please Select Country");
            country_name.setTextColor(Color.RED);
            return false;
                  }

        return true;
    }

    /**
     * On failure the contact step is shown with Back and Next both visible.
     */
    private boolean validate_tel_no() {
        String telephone = tel_no.getText().toString().trim();
        if (telephone.isEmpty()) {
            layout_personal.setVisibility(View.GONE);
            layout_address.setVisibility(View.GONE);
            layout_contact.setVisibility(View.VISIBLE);
            layout_password_section.setVisibility(View.GONE);
            navigate_back.setVisibility(View.VISIBLE);
            navigate_next.setVisibility(View.VISIBLE);
            navigate_done.setVisibility(View.GONE);
            layout_tel_no.setError("Enter Telephone Number.");
            requestFocus(tel_no);
            return false;
        } else {
            layout_tel_no.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The password step shows Done instead of Next, matching how Next's last branch enters it.
     */
    private boolean validate_password() {
        String str_password = password.getText().toString().trim();
        if (str_password.isEmpty()) {
            layout_personal.setVisibility(View.GONE);
            layout_address.setVisibility(View.GONE);
            layout_contact.setVisibility(View.GONE);
            layout_password_section.setVisibility(View.VISIBLE);
            navigate_back.setVisibility(View.VISIBLE);
            navigate_next.setVisibility(View.GONE);
            navigate_done.setVisibility(View.VISIBLE);
            layout_password.setError("Enter Password.");
            requestFocus(password);
            return false;
        } else {
            layout_password.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Tests for empty first, then equality with the password. Both sides are trimmed, so "abc "
     * and "abc" match.
     */
    private boolean validate_cnf_password() {
        String str_cnf_password = pass_conf.getText().toString().trim();
        if (str_cnf_password.isEmpty()) {
            layout_personal.setVisibility(View.GONE);
            layout_address.setVisibility(View.GONE);
            layout_contact.setVisibility(View.GONE);
            layout_password_section.setVisibility(View.VISIBLE);
            navigate_back.setVisibility(View.VISIBLE);
            navigate_next.setVisibility(View.GONE);
            navigate_done.setVisibility(View.VISIBLE);
            layout_pass_conf.setError("Re-Enter Password.");
            requestFocus(pass_conf);
            return false;
        } else {
            if (!(password.getText().toString().trim().equals(pass_conf.getText().toString().trim()))) {
                layout_personal.setVisibility(View.GONE);
                layout_address.setVisibility(View.GONE);
                layout_contact.setVisibility(View.GONE);
                layout_password_section.setVisibility(View.VISIBLE);
                navigate_back.setVisibility(View.VISIBLE);
                navigate_next.setVisibility(View.GONE);
                navigate_done.setVisibility(View.VISIBLE);
                layout_pass_conf.setError("Please check password.");
                requestFocus(pass_conf);
                return false;
            } else {
                // The success branch also shows the password step. validateForm relies on this to
                // undo the switch made by validate_zipcode.
                layout_personal.setVisibility(View.GONE);
                layout_address.setVisibility(View.GONE);
                layout_contact.setVisibility(View.GONE);
                layout_password_section.setVisibility(View.VISIBLE);
                navigate_back.setVisibility(View.VISIBLE);
                navigate_next.setVisibility(View.GONE);
                navigate_done.setVisibility(View.VISIBLE);
                layout_pass_conf.setErrorEnabled(false);
            }

        }
        return true;
    }

    /**
     * The soft keyboard is only forced open when the view actually takes the focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }



    /**
     * Expects a JSON object whose "data" array holds customer records. Each record overwrites the
     * same preference keys, so the last record wins. An empty array stores nothing. Returns false
     * when the body is not such an object or a record lacks a key.
     */
    static boolean getUserData(SharedPreferences sharedpreferences, String json) {
        // The whole reply body is written to the log at error level.
        Log.e("response",json);
        try {
            // Throws JSONException if the body is not a JSON object, or if "data" is missing or
            // not an array. Both cases go to the false return below.
            JSONArray jsonarray = new JSONObject(json).getJSONArray(JSON_ARRAY);
            for(int i=0; i<jsonarray.length(); i++)
            {
                JSONObject obj = jsonarray.getJSONObject(i);
                // getString throws if a key is missing. That ends the loop and returns false, but
                // records already committed stay in the preferences.
                String cust_id = obj.getString(TAG_CUSTOMERID);
                Log.d("cid",cust_id);
                String cust_fname = obj.getString(TAG_FNAME);
                Log.d("cname",cust_fname);
                String cust_lname= obj.getString(TAG_LNAME);
                Log.d("clname",cust_lname);
                String cust_email = obj.getString(TAG_EMAIL);
                Log.d("cemail",cust_email);
                String cust_qty = obj.getString(TAG_QTY);
                Log.d("cqty",cust_qty);

                // A new editor is made for each record. commit writes it to disk before the next
                // record is read.
                SharedPreferences.Editor editor = sharedpreferences.edit();


                editor.putString("CustomerID", cust_id);
                editor.putString("FirstName", cust_fname);
                editor.putString("LastName", cust_lname);
                editor.putString("Email", cust_email);
                editor.putString("Cartqty", cust_qty);
                // Status is always stored as "1" and is not read from the record.
                editor.putString("Status", "1");
                editor.commit();
                Log.e("in registeractivity","storing shared pref");

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // Also reached when the array is empty, so an empty "data" array counts as success even
        // though nothing was stored.
        return true;
    }


}
