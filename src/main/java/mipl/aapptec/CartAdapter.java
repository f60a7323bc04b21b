/*
 * Shows each price row of a product as a RecyclerView card and lets the user order it. The adapter
 * works on the same list of string maps that its creator fills, and reads the keys products_name,
 * products_price and products_id for every row. Tapping a card's button opens a dialog that asks
 * for a quantity. An accepted entry is passed to the hosting ChemDetails activity through
 * updatecart, which sends the cart request, so the adapter must be built with a ChemDetails as its
 * context.
 */
package mipl.aapptec;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    final Context context;
    /**
     * These are overwritten on every bind, so they hold the values of the row bound most recently,
     * not those of any particular card on screen.
     */
    String edit_qty,cart_name,cart_price,cart_proid;
    /**
     * Quantity field of the dialog built most recently. It is shared by all rows and reassigned
     * each time a card's button opens a dialog, and the positive button reads it.
     */
    EditText qty;

    /**
     * Keeps the views of one cart_item card so rebinding the card does not look them up again.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {

        EditText editQty;
        CardView cv;
        TextView cart_name;
        TextView cart_price;
        TextView cart_qty;
        TextView cart_proid;
        Button addtocart;

        private final Context context;

        CartViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            cv = (CardView) itemView.findViewById(R.id.cv);
            cart_name = (TextView) itemView.findViewById(R.id.cart_name);
            cart_qty = (TextView) itemView.findViewById(R.id.cart_qty);
            cart_proid = (TextView) itemView.findViewById(R.id.cart_proid);

            cart_price = (TextView) itemView.findViewById(R.id.cart_price);
            addtocart = (Button) itemView.findViewById(R.id.addtocart);

        }

    }

    /**
     * The constructor replaces this empty list, so rows always come from the list the caller
     * passed in.
     */
    ArrayList<HashMap<String,String>>cartlist=new ArrayList<>();

    /**
     * Stores a reference to the caller's list, not a copy. Later additions or a clear by the owner
     * show up once the owner calls notifyDataSetChanged.
     */
    public CartAdapter(Context context,ArrayList<HashMap<String,String>>cartlist){

        this.cartlist = cartlist;
        this.context = context;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but without attaching lets the card take its layout params
        // from the RecyclerView, which adds the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_item, viewGroup, false);
        return new CartViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CartViewHolder productViewHolder, final int i) {

        Log.e("adapter count",String.valueOf(getItemCount()));
        Log.e("prodname",cartlist.get(i).get("products_name").toString());
        productViewHolder.cart_name.setText(cartlist.get(i).get("products_name").toString());
        productViewHolder.cart_price.setText("Price : $" + cartlist.get(i).get("products_price").toString());
        productViewHolder.cart_proid.setText(cartlist.get(i).get("products_id").toString());

        cart_name = cartlist.get(i).get("products_name").toString();
        cart_price = cartlist.get(i).get("products_price").toString();
        cart_proid = cartlist.get(i).get("products_id").toString();
        Log.e("cart_price",cart_price);


        // The listener captures this bind's position i, so the product sent to the cart is the one
        // at index i of the list when the button is pressed.
        productViewHolder.addtocart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final AlertDialog.Builder alert_dialog = new AlertDialog.Builder(view.getContext());
                alert_dialog.setTitle("Enter Quantity");

                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The dialog layout is inflated again on each tap, so every dialog gets its own
                // quantity field.
                View layout_dialog = li.inflate(R.layout.cart_dialog, null);
                alert_dialog.setView(layout_dialog);

                qty = (EditText) layout_dialog.findViewById(R.id.qty);
                // A number input type limits the soft keyboard to digits, so the entry is normally
                // a plain digit string.
                qty.setInputType(InputType.TYPE_CLASS_NUMBER);

                alert_dialog.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel closes the dialog and drops the entry, so nothing is
                                // sent.
                                dialog.cancel();
                            }
                        });

                alert_dialog.setPositiveButton(
                 "Add To Cart",

                                new DialogInterface.OnClickListener() {

                                    // The entry is read only when this button is pressed, from the
                                    // field of the dialog opened most recently.
                                    public void onClick(DialogInterface dialog, int id) {
                                        qty.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        String quantity = qty.getText().toString();

                                        // This rejects an empty entry or zeros alone, such as "00".
                                        // The length check below then caps input at two characters,
                                        // so "12" is sent and "100" is refused.
                                        if (quantity.equals("") || quantity.matches("0+"))
                                        {
                                            // The toast uses the adapter's context because the
                                            // dialog's own interface gives no Context.
                                            Toast.makeText(context, "Pl add valid quantity.", Toast.LENGTH_LONG).show();
                                        }
                                        else if (quantity.length() >=3)
                                        {
                                            Toast.makeText(context, "Pl add valid quantity.", Toast.LENGTH_LONG).show();
                                        }
                                        else
                                        {
                                            ((ChemDetails) context).updatecart(cartlist.get(i).get("products_id").toString(), quantity);
                                        }

                                    }
                                });
                alert_dialog.setCancelable(true);
                alert_dialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Size of the shared list. It is zero just after the activity clears the list, so no cards
        // show until the prices arrive.
        return cartlist.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
