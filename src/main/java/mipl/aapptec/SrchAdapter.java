/*
 * Binds search results, each a map with Proname, Proid, Protype and Proimage strings, into
 * search_item cards and opens a detail screen when a card is tapped. onBindViewHolder writes the
 * title, id and type into the card's TextViews. It shows a network image only for type "p" rows
 * that have an image, and attaches a click listener. The listener reads id, title and type back
 * from the tapped card's TextViews rather than from the list, so the card's text supplies the
 * extras. Tapping while offline opens ConnectionDialog instead.
 */
package mipl.aapptec;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class SrchAdapter extends RecyclerView.Adapter<SrchAdapter.SrchViewHolder> {

    /**
     * The constructor keeps the caller's list object, so rows the caller adds or removes show up
     * after a notify call.
     */
    ArrayList<HashMap<String, String>> serlist = new ArrayList<>();
    private ImageLoader imageLoader;
    final Context context;
    /**
     * Overwritten on each bind with the values of the row bound last; the click path reads the
     * card's TextViews instead.
     */
    String srch_id,srch_title,srch_type;
    public SrchAdapter(Context context,ArrayList<HashMap<String, String>> serlist) {
        this.serlist = serlist;
        this.context=context;
    }

    @Override
    public SrchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        return new SrchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SrchViewHolder holder, final int position) {

        Log.e("titlename",serlist.get(position).get("Proname").toString());
        // Html.fromHtml renders markup and entities, and toString drops the styling, so "A&amp;B"
        // is shown as plain "A&B".
        holder.srch_title.setText(Html.fromHtml(serlist.get(position).get("Proname").toString()).toString());
        holder.srch_id.setText(serlist.get(position).get("Proid").toString());
        holder.srch_type.setText(serlist.get(position).get("Protype").toString());

        // Only product rows ("p") can show an image; every other type hides the image view.
        if(serlist.get(position).get("Protype").toString().equals("p")){
            Log.e("dev","dev");
            holder.srch_image.setVisibility(View.VISIBLE);
            srch_id=serlist.get(position).get("Proid").toString();
            srch_title=serlist.get(position).get("Proname").toString();
            srch_type=serlist.get(position).get("Protype").toString();

        // A Proimage value of the literal string "null" hides the view; any other value is loaded
        // as a URL through the shared Volley ImageLoader.
        if(!serlist.get(position).get("Proimage").toString().equals("null")) {
            imageLoader = CustomVolleyRequest.getInstance(context)
                    .getImageLoader();
            // The logo shows while the image loads, and the alert icon shows if the load fails.
            holder.srch_image.setDefaultImageResId(R.drawable.logo);
            holder.srch_image.setErrorImageResId(android.R.drawable.ic_dialog_alert);
            holder.srch_image.setImageUrl(serlist.get(position).get("Proimage").toString(), imageLoader);

        }else{
            holder.srch_image.setVisibility(View.GONE);
        }
        }else{
            holder.srch_image.setVisibility(View.GONE);
            srch_title=serlist.get(position).get("Proname").toString();
        }




        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.getConnectivityStatusString(context).equals("Not connected to Internet")) {
                    Intent i2 = new Intent(context, ConnectionDialog.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i2);
                }else{
                    // view is the card itself, so these lookups find the TextViews this holder
                    // filled in onBindViewHolder.
                    TextView sid=(TextView)view.findViewById(R.id.srch_id);
                    TextView stitle=(TextView)view.findViewById(R.id.srch_title);
                    TextView stype=(TextView)view.findViewById(R.id.srch_type);
                    Log.e("srch_type",stype.getText().toString());
                    // Type "p" opens ChemDetails with products_id; faq, news and information open
                    // SearchResOther with id and name; any other type does nothing.
                    if(stype.getText().toString().equals("p")){
                        Intent intent = new Intent(context, ChemDetails.class);
                        intent.putExtra("products_id", sid.getText().toString().trim());
                        intent.putExtra("info_title", stitle.getText().toString().trim());
                        intent.putExtra("type", stype.getText().toString().trim());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }else if(stype.getText().toString().equals("faq") || stype.getText().toString().equals("news") || stype.getText().toString().equals("information")){
                        Log.e("srch_type",stype.getText().toString());
                        Intent intent = new Intent(context, SearchResOther.class);
                        intent.putExtra("id", sid.getText().toString().trim());
                        intent.putExtra("name", stitle.getText().toString().trim());
                        intent.putExtra("type", stype.getText().toString().trim());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return serlist.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Looks up each card's views once per inflated item, so binding avoids repeated findViewById
     * calls.
     */
    public static class SrchViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView srch_title;
        TextView srch_id;
        TextView srch_desc;
        NetworkImageView srch_image;
        TextView srch_type;

        private final Context context;

        SrchViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            cv = (CardView)itemView.findViewById(R.id.cv);
            srch_title = (TextView)itemView.findViewById(R.id.srch_title);
            srch_id = (TextView)itemView.findViewById(R.id.srch_id);
            srch_image = (NetworkImageView) itemView.findViewById(R.id.srch_image);
            srch_type = (TextView)itemView.findViewById(R.id.srch_type);
        }
    }
}
