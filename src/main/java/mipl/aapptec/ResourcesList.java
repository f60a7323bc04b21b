/*
 * Renders each resource title and its index-matched id into a resource_list_item row. The id text
 * it writes is what Resources reads back when a row is clicked.
 */
package mipl.aapptec;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ResourcesList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] resourcename;
    private final Integer[] resourceId;

    public ResourcesList(Activity context, String[] resourcename,Integer[] resourceId) {
        super(context, R.layout.list_item, resourcename);
        this.context = context;
        this.resourcename = resourcename;
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a fresh row, and convertView is not reused.
        View rowView= inflater.inflate(R.layout.resource_list_item, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.textresource);
        TextView txtId=(TextView) rowView.findViewById(R.id.textresourceid);

        txtTitle.setText(resourcename[position]);
        // resourceId must be at least as long as resourcename; otherwise this indexing throws
        // ArrayIndexOutOfBoundsException for the later rows.
        txtId.setText(String.valueOf(resourceId[position]));
        return rowView;
    }
}
