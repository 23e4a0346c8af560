package com.cmcm.onews.fragment;

import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final NewsBaseListFragment fragment;

    protected ListItemClickListener(NewsBaseListFragment newsbaselistfragment)
    {
        fragment = newsbaselistfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(fragment.mAdapter != null) {
        	fragment.mAdapter.openItem(i, fragment.getActivity());
        }
    }
}
