/*
 * Feeds an ExpandableListView from a header list and a map from header to child names. The group
 * count and group text come from the header list. Each group's children are looked up in the map
 * by its header string, and the group icon is taken from ExpandableListData.icon at the same
 * position. Rows are inflated once and then reused through convertView.
 */
package com.ralrenex.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenex.help.ExpandableListData;
import com.ralrenex.ralrenex.R;

import java.util.HashMap;
import java.util.List;

/**
 * The right drawer's category tree: one group row per header with its icon, one child row per
 * subcategory name.
 */
public class NavigationRightExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> headerList;
    private HashMap<String, List<String>> childList;

    public NavigationRightExpandableListAdapter(Context context, List<String> headerList,
                                                HashMap<String, List<String>> childList) {
        this.context = context;
        this.headerList = headerList;
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return headerList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header needs a key in childList. For a header with no key, get returns null and
        // this call throws, so an empty group must map to an empty list rather than be left out of
        // the map.
        return childList.get(headerList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headerList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(headerList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, valid only until the lists change, which is why hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row already has the layout. The icon and
        // text are set on every call, because a reused row still shows its previous group.
        // ExpandableListData.icon is indexed by group position, so it needs an entry for every
        // header, in the same order.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_navigation_group_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.nav_group_icon)).setImageResource(ExpandableListData.icon[groupPosition]);
        ((TextView) convertView.findViewById(R.id.nav_group_name)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled child row still shows its old name, so the text is set on every call, not
        // only after inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_navigation_child_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.nav_child_name)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
