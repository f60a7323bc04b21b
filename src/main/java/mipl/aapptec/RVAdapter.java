/*
 * Binds product rows to card views in a RecyclerView. Each row is a string map read by the keys
 * "chemname", "chemcat", "chemid" and "chemimage". Images load through Volley's NetworkImageView,
 * using the ImageLoader from CustomVolleyRequest. Tapping a card checks connectivity and then
 * opens ChemDetails, or ConnectionDialog when offline.
 */
package mipl.aapptec;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.ChemViewHolder> {


    /**
     * Replaced in the constructor by the caller's list, so the adapter shows that same list object
     * and its size.
     */
    ArrayList<HashMap<String, String>> chemlist = new ArrayList<>();

    final Context context;

    private ImageLoader imageLoader;

    /**
     * Overwritten on every bind, so these hold the values of the row bound most recently, not of
     * any tapped row.
     */
    String products_id;
    String products_name;


    public RVAdapter(Context context, ArrayList<HashMap<String, String>> source){


        this.chemlist = source;
        this.context = context;
    }

    @Override
    public ChemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_chemicals, viewGroup, false);

        return new ChemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChemViewHolder chemViewHolder, int i) {

        // Each row map must contain all four keys; a missing key returns null from get, and
        // calling toString on it throws a NullPointerException during binding.
        Log.e("chemname", chemlist.get(i).get("chemname").toString());


        chemViewHolder.chem_product.setText(chemlist.get(i).get("chemname").toString());
        // The catalog value is shown with a "Catalog : " prefix, while the id is shown as it is,
        // because the click handler reads the id back from that view.
        chemViewHolder.chem_catalog.setText("Catalog : "+chemlist.get(i).get("chemcat").toString());
        chemViewHolder.chem_productid.setText(chemlist.get(i).get("chemid").toString());

        products_id = chemlist.get(i).get("chemid").toString();
        products_name = chemlist.get(i).get("chemname").toString();

        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        // Shows the logo while the image loads and the alert icon if loading fails. The view
        // cancels its earlier request when it is bound to another row.
        chemViewHolder.chem_image.setDefaultImageResId(R.drawable.logo);
        chemViewHolder.chem_image.setErrorImageResId(android.R.drawable.ic_dialog_alert);

        chemViewHolder.chem_image.setImageUrl(chemlist.get(i).get("chemimage").toString(), imageLoader);

        chemViewHolder.cv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String status= NetworkUtil.getConnectivityStatusString(context);

                if(status.equals("Not connected to Internet")) {
                    Intent intent = new Intent(context, ConnectionDialog.class);
                    // The context given to the constructor may not be an Activity, and starting an
                    // activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {

                    // The id and title are read from the clicked card's own text views, not from
                    // the adapter fields, so the values match the card that was tapped.
                    TextView name = (TextView) view.findViewById(R.id.chem_product);
                    TextView tv = (TextView) view.findViewById(R.id.chem_productid);

                    Intent intent = new Intent(context, ChemDetails.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("products_id", tv.getText().toString().trim());
                    intent.putExtra("info_title", name.getText().toString().trim());
                    // "p" is the type sent for every row from this adapter.
                    intent.putExtra("type", "p");
                    context.startActivity(intent);

                }
            }

        });
    }



    @Override
    public int getItemCount() {
        return chemlist.size();
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {


        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds the view lookups for one card, so binding does not call findViewById again for each
     * row.
     */
    public static class ChemViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView chem_product;
        TextView chem_catalog;
        NetworkImageView chem_image;
        TextView chem_productid;
        private final Context context;


        ChemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            cv = (CardView) itemView.findViewById(R.id.cv);
            chem_product = (TextView)itemView.findViewById(R.id.chem_product);
            chem_catalog = (TextView)itemView.findViewById(R.id.chem_catalog);
            chem_image = (NetworkImageView)itemView.findViewById(R.id.chem_image);
            chem_productid = (TextView)itemView.findViewById(R.id.chem_productid);
        }
    }



}
