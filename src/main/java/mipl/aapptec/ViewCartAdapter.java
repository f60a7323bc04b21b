/*
 * Lists the cart rows of a ViewCart screen followed by one footer row with the summed item count
 * and price. Positions 0 to size-1 bind cart maps into viewcart_item cards; the position equal to
 * size binds cart_footer, and getItemCount adds one for it. Edit opens a quantity dialog and
 * remove acts at once. Both call updatecart on the hosting ViewCart, which reloads the whole list,
 * so the adapter never changes cartlist itself.
 */
package mipl.aapptec;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The same list object the activity fills; the adapter only reads it.
     */
    ArrayList<HashMap<String, String>> cartlist = new ArrayList<>();
    String this_productid, this_customer,this_qty;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Recomputed from zero each time the footer row is bound.
     */
    Integer grand_items = 0, grand_total = 0;

    public ViewCartAdapter(Context context, ArrayList<HashMap<String, String>> cartlist) {
        this.context = context;
        this.cartlist = cartlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only FOOTER or ITEM, so these two branches cover every position.
        if (viewType == TYPE_ITEM) {
            View Itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewcart_item, parent, false);
            return new ViewCartHolder(Itemview);

        } else if (viewType == TYPE_FOOTER) {
            View Footerview = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_footer, parent, false);
            return new FooterViewHolder(Footerview);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewCartHolder) {

            ((ViewCartHolder) holder).customer_id_cart.setText(cartlist.get(position).get("customers_id").toString());
            ((ViewCartHolder) holder).cart_name.setText(cartlist.get(position).get("products_name").toString());
            ((ViewCartHolder) holder).cart_price.setText("Unit Price : $"+cartlist.get(position).get("products_price").toString());
            ((ViewCartHolder) holder).cart_qty.setText(cartlist.get(position).get("customers_basket_quantity").toString());

            // Quantity and price must be whole-number strings, since Integer.valueOf throws on a
            // value such as "12.50". For example, quantity 3 at price 25 gives "Total : $75".
            Integer qty=Integer.valueOf(cartlist.get(position).get("customers_basket_quantity"));
            Integer price=Integer.valueOf(cartlist.get(position).get("products_price"));
            Integer total=qty*price;
            ((ViewCartHolder) holder).price_total.setText("Total : $"+total.toString());

            ((ViewCartHolder) holder).cart_proid.setText(cartlist.get(position).get("products_id").toString());
            ((ViewCartHolder) holder).editcart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline taps open ConnectionDialog and send nothing.
                    if (NetworkUtil.getConnectivityStatusString(context).equals("Not connected to Internet")) {
                        Intent i2 = new Intent(context, ConnectionDialog.class);
                        context.startActivity(i2);
                    } else {
                        // The dialog's layout holds the quantity field plus product and customer
                        // id fields, all prefilled from this row.
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setTitle("Enter Quantity");
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View dialogView = inflater.inflate(R.layout.cart_dialog, null);
                        builder.setView(dialogView);
                        final EditText etqty = (EditText) dialogView.findViewById(R.id.qty);

                        // Number input limits the keyboard to digits.
                        etqty.setInputType(InputType.TYPE_CLASS_NUMBER);
                        final TextView product_id = (TextView) dialogView.findViewById(R.id.product_id);
                        final TextView customer_id = (TextView) dialogView.findViewById(R.id.customer_id);

                        etqty.setText(cartlist.get(position).get("customers_basket_quantity").toString());
                        product_id.setText(cartlist.get(position).get("products_id").toString());
                        customer_id.setText(cartlist.get(position).get("customers_id").toString());


                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        // context must be the ViewCart activity, or the cast in the update call
                        // throws ClassCastException. position is fixed at bind time; after the
                        // update, the activity rebuilds and rebinds the list, which sets fresh
                        // listeners.
                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String qty = ((EditText) dialogView.findViewById(R.id.qty)).getText().toString();

                                // Accepted quantities are one or two digits, not all zeros. "" and
                                // "0" or "00" fail the first test, "100" and longer fail the
                                // length test, while "7", "05" and "99" pass.
                                if (qty.equals("") || qty.matches("0+")) {
                                    Toast.makeText(context, "Pl add valid quantity.", Toast.LENGTH_LONG).show();
                                } else if (qty.length() >= 3) {
                                    Toast.makeText(context, "Pl add valid quantity.", Toast.LENGTH_LONG).show();
                                } else {
                                        ((ViewCart) context).updatecart(cartlist.get(position).get("products_id").toString(), cartlist.get(position).get("customers_id").toString(), qty,"update");
                                }


                            }
                        });

                        builder.setCancelable(true);
                        builder.show();
                    }


                }
            });

            ((ViewCartHolder) holder).removecart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal asks no confirmation and sends an empty quantity with action
                    // "remove"; it needs a ViewCart context like the update call.
                    if (NetworkUtil.getConnectivityStatusString(context).equals("Not connected to Internet")) {
                        Intent i2 = new Intent(context, ConnectionDialog.class);
                        context.startActivity(i2);
                    } else {
                        ((ViewCart) context).updatecart(cartlist.get(position).get("products_id").toString(), cartlist.get(position).get("customers_id").toString(), "","remove");
                    }
                }
            });
        }
        else if (holder instanceof FooterViewHolder) {
            // Totals are reset and summed over all rows on each footer bind. For example, rows of
            // 2 at 10 and 1 at 5 give 3 items and $25.
            grand_items = 0;
            grand_total = 0;
            for (int i = 0; i < cartlist.size(); i++) {
                grand_items = grand_items + Integer.valueOf(cartlist.get(i).get("customers_basket_quantity"));
                grand_total = grand_total + Integer.valueOf(cartlist.get(i).get("products_price")) * Integer.valueOf(cartlist.get(i).get("customers_basket_quantity"));
            }

            ((FooterViewHolder) holder).footerText.setText("Grand Total : $" + grand_total);
            ((FooterViewHolder) holder).total_items.setText("Total Items : " + grand_items);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position holds the footer
        if (position == cartlist.size()) {
            return TYPE_FOOTER;
        }

        Log.e("position_dev", String.valueOf(position));

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra position is the footer, so an empty cart still shows one row with zero totals.
        return cartlist.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    /**
     * Holds the footer's two TextViews, bound only in the footer branch of onBindViewHolder.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView footerText;
        TextView total_items;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footerText = (TextView) itemView.findViewById(R.id.total_price);
             total_items = (TextView) itemView.findViewById(R.id.total_items);

        }
    }


    /**
     * Caches an item card's views; the click listeners read ids from cartlist, not from the id
     * TextViews filled here.
     */
    public static class ViewCartHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView cart_name;
        TextView cart_price, cart_qty, price_total, customer_id_cart,cart_proid;
        ImageView editcart,removecart;

        private final Context context;

        public ViewCartHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            cv = (CardView) itemView.findViewById(R.id.cv);
            cart_name = (TextView) itemView.findViewById(R.id.cart_name);
            cart_price = (TextView) itemView.findViewById(R.id.cart_price);
            cart_qty = (TextView) itemView.findViewById(R.id.cart_qty);
            price_total = (TextView) itemView.findViewById(R.id.price_total);
            editcart = (ImageView) itemView.findViewById(R.id.editcart);
            customer_id_cart = (TextView) itemView.findViewById(R.id.customer_id_cart);
            cart_proid = (TextView) itemView.findViewById(R.id.cart_proid);
            removecart = (ImageView) itemView.findViewById(R.id.removecart);

        }
    }

}
