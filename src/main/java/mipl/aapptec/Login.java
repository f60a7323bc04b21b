/*
 * Signs a customer in. The sign-in button runs validate and, only if it passes, posts the trimmed
 * e-mail and password through the shared Volley queue. The reply arrives on the main thread: a
 * body of "0" shows a refusal toast, and any other body must be accepted by Signup.getUserData,
 * which stores it in the preferences opened in onCreate, before MainActivity starts. The progress
 * dialog shown before posting is dismissed on both reply and error, and the create-account button
 * opens Signup.
 */
package mipl.aapptec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs a customer in and stores the customer as Signup does; also leads to Signup.
 */
public class Login extends AppCompatActivity {

    private TextInputLayout layout_email_address, layout_password;
    private EditText email_address, password;
    SharedPreferences sharedpreferences;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Opens the same preferences file that Signup writes, so getUserData stores the customer
        // where the rest of the app reads it.
        sharedpreferences = getSharedPreferences(Signup.MyPREFERENCES, Context.MODE_PRIVATE);
        getSupportActionBar().setTitle("Sign In");

        layout_email_address = (TextInputLayout) findViewById(R.id.layout_email_address);
        layout_password = (TextInputLayout) findViewById(R.id.layout_password);
        email_address = (EditText) findViewById(R.id.email_address);
        password = (EditText) findViewById(R.id.password);

        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent while a field is invalid, because validate has already marked
                // the bad field.
                if (validate()) {
                    signIn(email_address.getText().toString().trim(), password.getText().toString().trim());
                }
            }
        });

        findViewById(R.id.create_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, Signup.class));
            }
        });
    }

    /**
     * Checks the e-mail, then the password, as Signup does; the first bad field gets the error.
     */
    private boolean validate() {
        // The e-mail is checked first, so when both fields are bad only the e-mail shows an error
        // and takes focus.
        if (!Signup.isValidEmail(email_address.getText().toString().trim())) {
            layout_email_address.setError("Incorrect Email!");
            email_address.requestFocus();
            return false;
        }
        // Turning the error off removes an earlier message once the field is valid again.
        layout_email_address.setErrorEnabled(false);

        // Only emptiness is checked, and because of the trim a password made only of spaces counts
        // as empty.
        if (password.getText().toString().trim().isEmpty()) {
            layout_password.setError("Enter Password.");
            password.requestFocus();
            return false;
        }
        layout_password.setErrorEnabled(false);
        return true;
    }

    /**
     * A body of "0" means refused; any other body is the customer record.
     */
    private void signIn(final String email, final String pass) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Signing In...");
        progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, "https://www.shop.example/login_app.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before branching, so every outcome closes the dialog,
                        // including a body the store rejects.
                        progressDialog.dismiss();
                        // Only an exact "0" means refused; any other text, even "0" with
                        // whitespace around it, goes on to getUserData.
                        if (response.equals("0")) {
                            Toast.makeText(Login.this, "Incorrect email or password, Pl try again!", Toast.LENGTH_LONG).show();
                        } else if (!Signup.getUserData(sharedpreferences, response)) {
                            Toast.makeText(Login.this, "Something went wrong, Pl try again!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "You are logged in successfully!", Toast.LENGTH_LONG).show();
                            // Login is not finished here, so Back from MainActivity returns to
                            // this screen.
                            startActivity(new Intent(Login.this, MainActivity.class));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Covers failures such as no connection, timeouts and HTTP error statuses,
                        // and shows the error's own text.
                        Toast.makeText(Login.this, error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email_address", email);
                params.put("password", pass);
                return params;
            }
        };
        // The shared queue runs the request off the main thread and delivers both listeners back
        // on it.
        CustomVolleyRequest.getInstance(this).getRequestQueue().add(request);
    }
}
