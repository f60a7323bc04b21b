/*
 * Adapts a mixed list for a ListView, where Country objects become selectable rows and any other
 * element is treated as a String section header. The view type of each position is decided by an
 * instanceof check, and that same check drives which layout is inflated, how it is filled and
 * whether the row can be clicked.
 */
package mipl.aapptec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
    private ArrayList<Object> CountryArray;
    private LayoutInflater inflater;

    /**
     * View type codes; getViewTypeCount returns 2 so the ListView recycles the two layouts
     * separately.
     */
    private static final int TYPE_Country = 0;
    private static final int TYPE_DIVIDER = 1;

    public CountryAdapter(Context context, ArrayList<Object> items ) {
        this.CountryArray = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return CountryArray.size();
    }

    @Override
    public Object getItem(int position) {
        return CountryArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Country counts as a divider, and getView casts it to String, so
        // the list must contain only Country and String elements.
        return (getItem(position) instanceof Country) ? TYPE_Country : TYPE_DIVIDER;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are disabled, so they cannot be selected or clicked.
        return getItemViewType(position) == TYPE_Country;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Layouts are inflated only for new views; a recycled view already has the layout for this
        // type, because recycling is separated by view type.
        if(convertView == null) {
            switch (type) {
                case TYPE_Country:
                    convertView = inflater.inflate(R.layout.country_item,
                            parent, false);
                    break;
                case TYPE_DIVIDER:
                    convertView = inflater.inflate(
                            R.layout.country_header, parent, false);
                    break;
            }
        }
        // Text is set every time, since a recycled view still shows the row it previously
        // displayed.
        switch (type) {
            case TYPE_Country:
                Country country = (Country) getItem(position);
                TextView companyCountry = (TextView) convertView.findViewById(R.id.companyCountry);
                TextView locationId = (TextView) convertView.findViewById(R.id.locationid);
                companyCountry.setText(country.getName());
                locationId.setText(String.valueOf(country.getID()));
                break;
            case TYPE_DIVIDER:
                TextView title = (TextView) convertView
                        .findViewById(R.id.headerTitle);
                title.setText((String) getItem(position));
                break;
        }

        return convertView;
    }
}
