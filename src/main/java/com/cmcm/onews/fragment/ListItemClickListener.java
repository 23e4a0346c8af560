/*
 * Forwards a tapped row position to the fragment's adapter, which opens that item in the
 * fragment's activity. A tap before the adapter exists does nothing.
 */
package com.cmcm.onews.fragment;

import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final NewsBaseListFragment fragment;

    protected ListItemClickListener(NewsBaseListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        if(fragment.mAdapter != null) {
        	fragment.mAdapter.openItem(position, fragment.getActivity());
        }
    }
}
