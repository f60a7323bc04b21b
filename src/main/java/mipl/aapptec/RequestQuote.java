/*
 * Collects a quote request in two steps. The user first picks a product section from a radio
 * group, then fills in a form whose extra inputs depend on that section. The radio listener
 * switches the two layouts, shows that section's inputs and records the section name. The submit
 * button first checks connectivity, then runs validate(), then posts the fields with Volley. A
 * success response, like the Up button, goes through onBackPressed, which resets the form and
 * returns to section selection. The section name is shared state that the visibility switch, the
 * validators and the request parameters all read.
 */
package mipl.aapptec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Two-stage screen: selection_layout holds the section radio group, and form_layout holds the
 * form. Only one of them is visible at a time. selected_section records the chosen section, and
 * both validate() and the request parameters branch on it.
 */
public class RequestQuote extends AppCompatActivity {

    /**
     * The two containers swapped by the radio listener and onBackPressed; the screen's state is
     * read from their visibility.
     */
    LinearLayout form_layout,selection_layout;
    RadioGroup radio_section;
    /**
     * Null until the first radio choice, then one of amino, api, gmp, instruments, antibodies,
     * custom_peptides, freeze or other. validate() and getParams() compare it with equals, so
     * every value must be spelled exactly as the listener assigns it.
     */
    String selected_section;
    /**
     * Replaced on every submit; only the latest request is held here, and the queue owns sending
     * it.
     */
    StringRequest stringRequest;
    /**
     * A new dialog is made on each submit and is dismissed by whichever Volley listener runs.
     */
    ProgressDialog progressDialog;
    /**
     * Each TextInputLayout wraps the EditText of the same suffix on the next line and shows that
     * field's validation error.
     */
    TextInputLayout layout_first_name,layout_last_name,layout_tel_no,layout_email_address,layout_address,layout_company_name,layout_acc_no,layout_api_catalog_no,layout_api_quantity,layout_gmp_peptide_sequence,layout_gmp_quantity,layout_comment;
    EditText first_name,last_name,tel_no,email_address,address,company_name,acc_no,api_catalog_no,api_quantity,gmp_peptide_sequence,gmp_quantity,comment;
    /**
     * Clickable TextViews used as pickers: their text is either a placeholder or the item chosen
     * in a dialog, and the validators and getParams read that text directly.
     */
    TextView spinner_antibodies,spinner_freeze_dryers,spinner_instruments;
    Button submitquote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_quote);

        ActionBar actionBar = getSupportActionBar();
        // The Up arrow enabled here reaches onOptionsItemSelected as android.R.id.home and is sent
        // to onBackPressed.
        actionBar.setTitle(" Request A Quote ");
        actionBar.setDisplayHomeAsUpEnabled(true);

        form_layout             = (LinearLayout)findViewById(R.id.form_layout);
        selection_layout        = (LinearLayout)findViewById(R.id.selection_layout);
        radio_section           = (RadioGroup) findViewById(R.id.radio_section);

        layout_first_name       = (TextInputLayout) findViewById(R.id.layout_first_name);
        layout_last_name        = (TextInputLayout) findViewById(R.id.layout_last_name);
        layout_tel_no           = (TextInputLayout) findViewById(R.id.layout_tel_no);
        layout_email_address    = (TextInputLayout) findViewById(R.id.layout_email_address);
        layout_address          = (TextInputLayout) findViewById(R.id.layout_address);
        layout_company_name     = (TextInputLayout) findViewById(R.id.layout_company_name);
        layout_acc_no           = (TextInputLayout) findViewById(R.id.layout_acc_no);
        layout_api_catalog_no   = (TextInputLayout) findViewById(R.id.layout_api_catalog_no);
        layout_api_quantity     = (TextInputLayout) findViewById(R.id.layout_api_quantity);
        layout_gmp_peptide_sequence = (TextInputLayout) findViewById(R.id.layout_gmp_peptide_sequence);
        layout_gmp_quantity         = (TextInputLayout) findViewById(R.id.layout_gmp_quantity);
        layout_comment              = (TextInputLayout) findViewById(R.id.layout_comment);

        first_name              = (EditText)findViewById(R.id.first_name);
        last_name               = (EditText)findViewById(R.id.last_name);
        tel_no                  = (EditText)findViewById(R.id.tel_no);
        email_address           = (EditText)findViewById(R.id.email_address);
        address                 = (EditText)findViewById(R.id.address);
        company_name            = (EditText)findViewById(R.id.company_name);
        acc_no                  = (EditText)findViewById(R.id.acc_no);
        api_catalog_no          = (EditText)findViewById(R.id.api_catalog_no);
        api_quantity            = (EditText)findViewById(R.id.api_quantity);
        gmp_peptide_sequence    = (EditText)findViewById(R.id.gmp_peptide_sequence);
        gmp_quantity            = (EditText)findViewById(R.id.gmp_quantity);
        comment                 = (EditText)findViewById(R.id.comment);

        spinner_antibodies      = (TextView) findViewById(R.id.spinner_antibodies);
        spinner_freeze_dryers   = (TextView) findViewById(R.id.spinner_freeze_dryers);
        spinner_instruments     = (TextView) findViewById(R.id.spinner_instruments);
        spinner_antibodies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, so the choice list is always read fresh from
                // the resources.
                AlertDialog.Builder dialog = new AlertDialog.Builder(RequestQuote.this);
                dialog.setTitle("Select Antobodies");
                // Back or an outside tap closes the dialog, and a choice already tapped stays in
                // the TextView because each tap writes it at once.
                dialog.setCancelable(true);
                // Passing -1 means no item is pre-checked, so reopening the dialog does not mark
                // the earlier choice.
                dialog.setSingleChoiceItems(getResources().getStringArray(R.array.custom_antibodies), -1, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String[] array = getResources().getStringArray(R.array.custom_antibodies);
                        // which is the tapped row's index in the same array, so which 0 gives the
                        // array's first entry.
                        String selected = Arrays.asList(array).get(which);
                        Log.e("selecteditem", selected);
                        spinner_antibodies.setText(selected);
                        // Black replaces the red that validate_spinner_antibodies sets on an unmet
                        // selection, so the error color clears once a real item is picked.
                        spinner_antibodies.setTextColor(Color.BLACK);
                    }
                });
                // The empty handler only gives the dialog a close button; AlertDialog dismisses
                // itself after a button handler returns, and the choice was already applied on
                // tap.
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                    }
                });
                dialog.show();
            }
        });

        // Same picker pattern as the antibodies one, over the freeze_dryer_instrument array; the
        // chosen text is what validate_spinner_freeze_dryers and getParams read.
        spinner_freeze_dryers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(RequestQuote.this);
                dialog.setTitle("Select Instrument");
                dialog.setCancelable(true);
                dialog.setSingleChoiceItems(getResources().getStringArray(R.array.freeze_dryer_instrument), -1, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String[] array = getResources().getStringArray(R.array.freeze_dryer_instrument);
                        String selected = Arrays.asList(array).get(which);
                        Log.e("selecteditem", selected);
                        spinner_freeze_dryers.setText(selected);
                        spinner_freeze_dryers.setTextColor(Color.BLACK);

                    }
                });
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                    }
                });
                dialog.show();
            }
        });

        // Same picker pattern again, over the instruments array, feeding
        // validate_spinner_instruments and the Instrument parameter.
        spinner_instruments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(RequestQuote.this);
                dialog.setTitle("Select Instrument");
                dialog.setCancelable(true);
                dialog.setSingleChoiceItems(getResources().getStringArray(R.array.instruments), -1, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String[] array = getResources().getStringArray(R.array.instruments);
                        String selected = Arrays.asList(array).get(which);
                        Log.e("selecteditem", selected);
                        spinner_instruments.setText(selected);
                        spinner_instruments.setTextColor(Color.BLACK);

                    }
                });
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                    }
                });
                dialog.show();
            }
        });


        // Each case shows exactly the extra inputs for its section and hides the rest. amino,
        // custom_peptides and other show only the common fields. When adding a section, set every
        // optional view explicitly, because the previous section's visibility would otherwise
        // persist. clearCheck() in onBackPressed calls this with -1. No case matches -1, so the
        // visibility and selected_section are left unchanged.
        radio_section.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i)
                {
                    // Every case first hides selection_layout and shows form_layout, so any
                    // checked radio moves the screen to the form step.
                    case R.id.amino :
                        selection_layout.setVisibility(View.GONE);
                        form_layout.setVisibility(View.VISIBLE);

                        layout_api_catalog_no.setVisibility(View.GONE);
                        layout_api_quantity.setVisibility(View.GONE);
                        spinner_antibodies.setVisibility(View.GONE);
                        spinner_freeze_dryers.setVisibility(View.GONE);
                        layout_gmp_peptide_sequence.setVisibility(View.GONE);
                        layout_gmp_quantity.setVisibility(View.GONE);
                        spinner_instruments.setVisibility(View.GONE);
                        selected_section = "amino";
                        break;

                    case R.id.api :
                        selection_layout.setVisibility(View.GONE);
                        form_layout.setVisibility(View.VISIBLE);

                        layout_api_catalog_no.setVisibility(View.VISIBLE);
                        layout_api_quantity.setVisibility(View.VISIBLE);
                        spinner_antibodies.setVisibility(View.GONE);
                        spinner_freeze_dryers.setVisibility(View.GONE);
                        layout_gmp_peptide_sequence.setVisibility(View.GONE);
                        layout_gmp_quantity.setVisibility(View.GONE);
                        spinner_instruments.setVisibility(View.GONE);
                        selected_section = "api";
                        break;

                    case R.id.gmp :
                        selection_layout.setVisibility(View.GONE);
                        form_layout.setVisibility(View.VISIBLE);

                        layout_api_catalog_no.setVisibility(View.GONE);
                        layout_api_quantity.setVisibility(View.GONE);
                        spinner_antibodies.setVisibility(View.GONE);
                        spinner_freeze_dryers.setVisibility(View.GONE);
                        layout_gmp_peptide_sequence.setVisibility(View.VISIBLE);
                        layout_gmp_quantity.setVisibility(View.VISIBLE);
                        spinner_instruments.setVisibility(View.GONE);
                        selected_section = "gmp";
                        break;

                    case R.id.instruments :
                        selection_layout.setVisibility(View.GONE);
                        form_layout.setVisibility(View.VISIBLE);

                        layout_api_catalog_no.setVisibility(View.GONE);
                        layout_api_quantity.setVisibility(View.GONE);
                        spinner_antibodies.setVisibility(View.GONE);
                        spinner_freeze_dryers.setVisibility(View.GONE);
                        layout_gmp_peptide_sequence.setVisibility(View.GONE);
                        layout_gmp_quantity.setVisibility(View.GONE);
                        spinner_instruments.setVisibility(View.VISIBLE);
                        selected_section = "instruments";
                        break;

                    case R.id.antibodies :
                        selection_layout.setVisibility(View.GONE);
                        form_layout.setVisibility(View.VISIBLE);

                        layout_api_catalog_no.setVisibility(View.GONE);
                        layout_api_quantity.setVisibility(View.GONE);
                        spinner_antibodies.setVisibility(View.VISIBLE);
                        spinner_freeze_dryers.setVisibility(View.GONE);
                        layout_gmp_peptide_sequence.setVisibility(View.GONE);
                        layout_gmp_quantity.setVisibility(View.GONE);
                        spinner_instruments.setVisibility(View.GONE);
                        selected_section = "antibodies";
                        break;

                    case R.id.custom_peptides :
                        selection_layout.setVisibility(View.GONE);
                        form_layout.setVisibility(View.VISIBLE);

                        layout_api_catalog_no.setVisibility(View.GONE);
                        layout_api_quantity.setVisibility(View.GONE);
                        spinner_antibodies.setVisibility(View.GONE);
                        spinner_freeze_dryers.setVisibility(View.GONE);
                        layout_gmp_peptide_sequence.setVisibility(View.GONE);
                        layout_gmp_quantity.setVisibility(View.GONE);
                        spinner_instruments.setVisibility(View.GONE);
                        selected_section = "custom_peptides";
                        break;

                    case R.id.freeze :
                        selection_layout.setVisibility(View.GONE);
                        form_layout.setVisibility(View.VISIBLE);

                        layout_api_catalog_no.setVisibility(View.GONE);
                        layout_api_quantity.setVisibility(View.GONE);
                        spinner_antibodies.setVisibility(View.GONE);
                        spinner_freeze_dryers.setVisibility(View.VISIBLE);
                        layout_gmp_peptide_sequence.setVisibility(View.GONE);
                        layout_gmp_quantity.setVisibility(View.GONE);
                        spinner_instruments.setVisibility(View.GONE);
                        selected_section = "freeze";
                        break;

                    case R.id.other :
                        selection_layout.setVisibility(View.GONE);
                        form_layout.setVisibility(View.VISIBLE);

                        layout_api_catalog_no.setVisibility(View.GONE);
                        layout_api_quantity.setVisibility(View.GONE);
                        spinner_antibodies.setVisibility(View.GONE);
                        spinner_freeze_dryers.setVisibility(View.GONE);
                        layout_gmp_peptide_sequence.setVisibility(View.GONE);
                        layout_gmp_quantity.setVisibility(View.GONE);
                        spinner_instruments.setVisibility(View.GONE);
                        selected_section = "other";
                        break;
                }
            }
        });

        submitquote = (Button)findViewById(R.id.submitquote);
        submitquote.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Connectivity is judged by exact string equality with NetworkUtil's message, so
                // the text here must match what that method returns for the offline case.
                if (NetworkUtil.getConnectivityStatusString(RequestQuote.this).equals("Not connected to Internet"))
                {
                    // Offline, nothing is validated or sent and the form keeps its contents for a
                    // later try.
                    RequestQuote.this.startActivity(new Intent(RequestQuote.this, ConnectionDialog.class));
                }
                else
                {
                    // validate() stops at the first bad field and focuses it, so at most one new
                    // error shows per tap.
                    if (validate())
                    {
                        progressDialog = new ProgressDialog(RequestQuote.this);
                        progressDialog.setMessage("Sending Request...");
                        // Shown before the request is queued, so it covers the whole network wait;
                        // only the two listeners below dismiss it.
                        progressDialog.show();

                        Response.Listener<String> listener = new Response.Listener<String>()
                        {
                            @Override
                            public void onResponse(String response)
                            {
                                // The body is only logged and never parsed, so any response that
                                // Volley delivers as a success takes this path.
                                Log.e("response", response);
                                progressDialog.dismiss();
                                // The form is visible at this point, so onBackPressed takes its
                                // reset branch: it clears every field and shows section selection
                                // again.
                                onBackPressed();
                            }
                        };

                        Response.ErrorListener errorListener = new Response.ErrorListener()
                        {
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                // The form is left filled in, so the user can tap submit again
                                // without retyping.
                                progressDialog.dismiss();
                                Toast.makeText(RequestQuote.this, "Something went wrong, Pl submit again!", Toast.LENGTH_LONG).show();
                            }
                        };

                        // The anonymous subclass supplies getParams, which Volley calls when it
                        // builds the POST body, so the fields are read at send time rather than
                        // here.
                        stringRequest = new StringRequest(Request.Method.POST, "https://www.quotes.example/requestquote_app.php", listener, errorListener)
                        {
                            @Override
                            protected Map<String, String> getParams()
                            {
                                Map<String, String> params = new HashMap<String, String>();
                                // Always sent first, so the receiving side can tell which
                                // section-specific keys to expect.
                                params.put("selected_section",selected_section);

                                // The contact fields are sent for every section; acc_no is sent
                                // even though validate() never checks it, so it can be empty.
                                params.put("First_Name",first_name.getText().toString().trim());
                                Log.e("first_name",first_name.getText().toString().trim());
                                params.put("Last_Name",last_name.getText().toString().trim());
                                params.put("Telephone",tel_no.getText().toString().trim());
                                params.put("Email",email_address.getText().toString().trim());
                                params.put("Address",address.getText().toString().trim());
                                params.put("Company",company_name.getText().toString().trim());
                                params.put("Account_Number",acc_no.getText().toString().trim());

                                // The sections are distinct strings, so at most one of the
                                // following branches adds keys. For example, api adds
                                // Catalog_Number and Catalog_Quantity and nothing else.
                                if (selected_section.equals("api"))
                                {
                                    params.put("Catalog_Number",api_catalog_no.getText().toString().trim());
                                    params.put("Catalog_Quantity",api_quantity.getText().toString().trim());
                                }

                                if (selected_section.equals("antibodies"))
                                {
                                    // The TextView text is sent as is, so a placeholder would be
                                    // sent too; validate() prevents that for this section.
                                    params.put("Antibodies",spinner_antibodies.getText().toString().trim());
                                }

                                if (selected_section.equals("custom_peptides"))
                                {
                                }

                                if (selected_section.equals("freeze"))
                                {
                                    params.put("Freeze_Dryers_Instrument",spinner_freeze_dryers.getText().toString().trim());
                                }
                                if (selected_section.equals("gmp"))
                                {
                                    // Unlike the other fields, the gmp values here and the
                                    // Instrument value below are sent without trim().
                                    params.put("Peptide_Sequence",gmp_peptide_sequence.getText().toString());
                                    params.put("Peptide_Quantity",gmp_quantity.getText().toString());
                                }

                                if (selected_section.equals("instruments"))
                                {
                                    params.put("Instrument",spinner_instruments.getText().toString());
                                }

                                // Comment is added for every section, possibly empty, since no
                                // validator covers it.
                                params.put("Comment",comment.getText().toString().trim());
                                return params;
                            }
                        };
                        // Sent through the app's one queue.
                        CustomVolleyRequest.getInstance(RequestQuote.this).getRequestQueue().add(stringRequest);
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id below is tested on its own, and every path ends by returning the superclass
        // result.
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            // For the Up arrow this gives the same two-step behaviour as the hardware back key:
            // first back to selection, then to MainActivity.
            onBackPressed();
        }

        if (id == R.id.action_search)
        {
            // Opens MainActivity on top of this screen; this activity is not finished.
            startActivity(new Intent(RequestQuote.this,MainActivity.class));
        }

        if (id == R.id.action_cart)
        {
            startActivity(new Intent(RequestQuote.this,ViewCart.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // selection_layout being GONE means the form step is showing; the radio listener and this
        // method are the only places here that change it.
        if (selection_layout.getVisibility() == View.GONE)
        {
            // selected_section keeps its old value after this, but the form cannot be submitted
            // until a new radio choice sets it again.
            radio_section.clearCheck();
            selection_layout.setVisibility(View.VISIBLE);

            // Clearing every field, not only the current section's, keeps a later section from
            // submitting leftover values.
            first_name.setText("");
            last_name.setText("");
            tel_no.setText("");
            email_address.setText("");
            address.setText("");
            company_name.setText("");
            acc_no.setText("");
            api_catalog_no.setText("");
            api_quantity.setText("");
            gmp_peptide_sequence.setText("");
            gmp_quantity.setText("");
            comment.setText("");

            // The placeholders must match, character for character, the strings the spinner
            // validators compare against, or an untouched picker would pass validation.
            spinner_antibodies.setText("Please Select Antibodies Here");
            spinner_freeze_dryers.setText("Please Select Instrument Here");
            spinner_instruments.setText("Please Select Instrument Here");

            // Hidden last, after the reset, so the next radio choice shows an empty form.
            form_layout.setVisibility(View.GONE);
        }
        else if (selection_layout.getVisibility() == View.VISIBLE)
            startActivity(new Intent(RequestQuote.this,MainActivity.class));
    }

    /**
     * Gives the view focus and, only if focus was granted, sets the soft keyboard to always
     * visible so the user can type at once. A view that cannot take focus returns false and leaves
     * the keyboard mode alone.
     */
    private void requestFocus(View view)
    {
        if (view.requestFocus())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Runs the checks in on-screen order and returns at the first failure. Common fields are
     * checked first, then the fields of the selected section. amino, custom_peptides and other
     * have no extra checks. The result is true only if every applicable check passed. Requires
     * selected_section to be non-null.
     */
    public boolean validate()
    {
        if (!validate_fname())
            return false;

        if (!validate_lname())
            return false;

        if (!validate_telno())
            return false;

        if (!validate_email())
            return false;

        if (!validate_address())
            return false;

        if (!validate_company())
            return false;

        // api runs two checks in sequence. If both the catalog number and the quantity are empty,
        // only the catalog error shows until it is filled in.
        if (selected_section.equals("api"))
        {
            if (!validate_api_catalog())
                return false;
        }

        if (selected_section.equals("api"))
        {
            if (!validate_api_quantity())
                return false;
        }

        if (selected_section.equals("antibodies"))
        {
            if (!validate_spinner_antibodies())
                return false;
        }

        if (selected_section.equals("freeze"))
        {
            if (!validate_spinner_freeze_dryers())
                return false;
        }

        // gmp likewise checks the sequence before the quantity, each in its own block.
        if (selected_section.equals("gmp"))
        {
            if (!validate_gmp_peptide_sequence())
                return false;
        }

        if (selected_section.equals("gmp"))
        {
            if (!validate_gmp_quantity())
                return false;
        }

        if (selected_section.equals("instruments"))
        {
            if (!validate_spinner_instruments())
                return false;
        }
        return true;
    }

    /**
     * The text validators share one pattern: trim, treat an empty result as missing, set the error
     * and focus the field, and return false. Otherwise they clear the error with
     * setErrorEnabled(false). For example, a first name of three spaces trims to an empty string
     * and fails.
     */
    public boolean validate_fname()
    {
        String fname = first_name.getText().toString().trim();
        if (fname.equals(""))
        {
            layout_first_name.setError("Enter First Name.");
            requestFocus(first_name);
            return false;
        }
        else
        {
            layout_first_name.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same trimmed-empty check for the last name.
     */
    public boolean validate_lname()
    {
        String lname = last_name.getText().toString().trim();
        if (lname.equals(""))
        {
            layout_last_name.setError("Enter Last Name.");
            requestFocus(last_name);
            return false;
        }
        else
        {
            layout_last_name.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Only non-emptiness is checked here; the number's format is not checked.
     */
    public boolean validate_telno()
    {
        String telno = tel_no.getText().toString().trim();
        if (telno.equals(""))
        {
            layout_tel_no.setError("Enter Contact Number");
            requestFocus(tel_no);
            return false;
        }
        else
        {
            layout_tel_no.setErrorEnabled(false);
        }
        return true;
    }

    public boolean validate_email()
    {
        String email = email_address.getText().toString().trim();
        if (!(email.isEmpty()) && isValidEmail(email))
        {
            layout_email_address.setErrorEnabled(false);
        }
        else
        {
            layout_email_address.setError("Enter Valid Email Address.");
            requestFocus(email_address);
            return false;
        }
        return true;
    }

    /**
     * Same trimmed-empty check for the mailing address.
     */
    public boolean validate_address()
    {
        String address_value = address.getText().toString().trim();
        if (address_value.equals(""))
        {
            layout_address.setError("Enter Mailing Address.");
            requestFocus(address);
            return false;
        }
        else
        {
            layout_address.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same trimmed-empty check for the company or institution.
     */
    public boolean validate_company()
    {
        String company = company_name.getText().toString().trim();
        if (company.equals(""))
        {
            layout_company_name.setError("Enter Company / Institution.");
            requestFocus(company_name);
            return false;
        }
        else
        {
            layout_company_name.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Reached only for the api section; any non-blank text counts as a catalog number.
     */
    public boolean validate_api_catalog()
    {
        String api_catalog = api_catalog_no.getText().toString().trim();
        if (api_catalog.equals(""))
        {
            layout_api_catalog_no.setError("Enter Catalog Number.");
            requestFocus(api_catalog_no);
            return false;
        }
        else
        {
            layout_api_catalog_no.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Only presence is checked; the quantity is not parsed as a number.
     */
    public boolean validate_api_quantity()
    {
        String api_quantity_value = api_quantity.getText().toString().trim();
        if (api_quantity_value.equals(""))
        {
            layout_api_quantity.setError("Enter Quantity.");
            requestFocus(api_quantity);
            return false;
        }
        else
        {
            layout_api_quantity.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Fails only while the text still equals the placeholder. The error is shown by turning the
     * text red, because a TextView has no TextInputLayout, and picking an item in the dialog turns
     * it black again.
     */
    public boolean validate_spinner_antibodies()
    {
        String antibodies_value = spinner_antibodies.getText().toString();
        if (antibodies_value.equals("Please Select Antibodies Here"))
        {
            spinner_antibodies.setTextColor(Color.RED);
            requestFocus(spinner_antibodies);
            return false;
        }
        return true;
    }

    /**
     * Same placeholder check for the freeze-dryer picker; its placeholder text is the same as the
     * instruments picker's.
     */
    public boolean validate_spinner_freeze_dryers()
    {
        String freeze_dryers_value = spinner_freeze_dryers.getText().toString().trim();
        if (freeze_dryers_value.equals("Please Select Instrument Here"))
        {
            spinner_freeze_dryers.setTextColor(Color.RED);
            requestFocus(spinner_freeze_dryers);
            return false;
        }
        return true;
    }

    /**
     * Reached only for gmp; any non-blank text is accepted as a sequence.
     */
    public boolean validate_gmp_peptide_sequence()
    {
        String gmp_peptide_value = gmp_peptide_sequence.getText().toString().trim();
        if (gmp_peptide_value.equals(""))
        {
            layout_gmp_peptide_sequence.setError("Enter Peptide Sequence.");
            requestFocus(gmp_peptide_sequence);
            return false;
        }
        else
        {
            layout_gmp_peptide_sequence.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same presence-only check as the api quantity, for the gmp quantity.
     */
    public boolean validate_gmp_quantity()
    {
        String gmp_quantity_value = gmp_quantity.getText().toString().trim();
        if (gmp_quantity_value.equals(""))
        {
            layout_gmp_quantity.setError("Enter Quantity.");
            requestFocus(gmp_quantity);
            return false;
        }
        else
        {
            layout_gmp_quantity.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same placeholder check for the instruments picker. The text is trimmed first, which changes
     * nothing as long as the placeholder has no surrounding spaces.
     */
    public boolean validate_spinner_instruments()
    {
        String instruments_value = spinner_instruments.getText().toString().trim();
        if (instruments_value.equals("Please Select Instrument Here"))
        {
            spinner_instruments.setTextColor(Color.RED);
            requestFocus(spinner_instruments);
            return false;
        }
        return true;
    }

    /**
     * Returns false for null or empty input before running the matcher. Otherwise the whole string
     * must match Patterns.EMAIL_ADDRESS, not just a part of it.
     */
    private static boolean isValidEmail(String email)
    {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
