/*
 * Backs an ExpandableListView with a list of GroupInfo, each of which owns an ArrayList of
 * ChildInfo entries. Group and child views are looked up by position in those lists, and a
 * recycled row view is reused when one is passed in. Child rows matching certain id and type pairs
 * get larger #33A6D5 text with no indent, and all other rows get smaller black text with a
 * 20-pixel left margin. A group header hides its expand indicator when the group has no children.
 * Taps on the header text or the indicator go to two public hooks that do nothing here.
 */
package mipl.aapptec;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryAdapter extends BaseExpandableListAdapter {

    private  Context _context;
    /**
     * Each group's children are read from its product list on every call, so changes to these
     * lists show once the list view is told to refresh.
     */
    private ArrayList<GroupInfo> deptList;

    public CategoryAdapter(Context context, ArrayList<GroupInfo> deptList)
    {
        this._context = context;
        this.deptList = deptList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Both positions must be in range, or the list lookups throw IndexOutOfBoundsException.
        ArrayList<ChildInfo> productList = deptList.get(groupPosition).getProductList();
        return productList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // The child id is only its position within the group, so ids repeat across groups and
        // shift when entries move. This matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent)
    {
       final ChildInfo detailInfo = (ChildInfo) getChild(groupPosition, childPosition);


        // A recycled view keeps whatever colour, size and margins the previous row gave it, so
        // both branches below set all three.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);
        }

        TextView tvTextcatagory = (TextView) convertView.findViewById(R.id.textcatagory);



         // Heading entries are shown highlighted and without indent
         if((detailInfo.getID() == 96 && detailInfo.getType().equals("i")) || (detailInfo.getID() == 94 && detailInfo.getType().equals("i"))
                || (detailInfo.getID() == 0 && detailInfo.getType().equals("i")) || (detailInfo.getID()== 0 && detailInfo.getType().equals("c"))) {

            Log.e("name",detailInfo.getName().trim());

             // The colour, the 17sp size and the zero margins together undo the styling of an
             // ordinary row that this recycled view may have shown.
             tvTextcatagory.setTextColor(Color.parseColor("#33A6D5"));
             tvTextcatagory.setTextSize(17);
             // New params with zero margins replace any 20-pixel indent left on a reused view.
             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
             params.setMargins(0, 0, 0, 0); //substitute parameters for left, top, right, bottom
             tvTextcatagory.setLayoutParams(params);



        }else {

             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                     new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
             // Layout margins are in pixels, so ordinary rows are indented by 20 pixels, not by
             // 20dp.
             params.setMargins(20, 0, 0, 0); //substitute parameters for left, top, right, bottom
             tvTextcatagory.setLayoutParams(params);

             tvTextcatagory.setTextSize(15);
             tvTextcatagory.setTextColor(Color.parseColor("#000000"));

    }

        // The name is trimmed only for display; the ChildInfo keeps its original text.
        tvTextcatagory.setText(detailInfo.getName().trim());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {

        ArrayList<ChildInfo> productList = deptList.get(groupPosition).getProductList();
        // Returning zero here is what hides the indicator in getGroupView.
        return productList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return deptList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they change if groups are added or removed.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent)
    {
        GroupInfo headerInfo = (GroupInfo) getGroup(groupPosition);

        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.lblListHeader);
          tv.setText(headerInfo.getName().trim());

        ImageView imgIndicator = (ImageView) convertView.findViewById(R.id.ivGroupIndicator);
        // INVISIBLE keeps the indicator's space in the layout, so header text stays aligned
        // whether or not a group has children.
        if (getChildrenCount(groupPosition) == 0)
        {
            imgIndicator.setVisibility(View.INVISIBLE);
        }

        else {
            imgIndicator.setVisibility(View.VISIBLE);
            // The selected state follows expansion, so the indicator's drawable can show the open
            // or closed state.
            imgIndicator.setSelected(isExpanded);
        }


        // Listeners are set again on every call, so a recycled header reports its current position
        // and expansion and not those of the group it showed before.
        tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OnTextClick(groupPosition);
            }
        });
        imgIndicator.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                OnIndicatorClick(isExpanded, groupPosition);
            }
        });
        return convertView;
    }



    /**
     * Empty hook that a subclass can override to react to indicator taps. It receives the
     * expansion state as it was when the header was last drawn.
     */
    public void OnIndicatorClick(boolean isExpanded, int groupPosition)
    {
    }

    /**
     * Empty hook for taps on the header text. A subclass can override it, for example to expand
     * the group itself.
     */
    public void OnTextClick(int groupPosition)
    {
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows reach the list's child click listener.
        return true;
    }

}
