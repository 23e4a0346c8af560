package com.cmcm.onews.ui.card;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LiveGroupAdapter extends PagerAdapter {

	private List groups;

	public LiveGroupAdapter(List groups) {
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups !=null ? groups.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// Each page object is its own group view, so identity is the whole test.
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A View can have only one parent, so a group view still held by an earlier pager of the
		// same card leaves it first.
		View group = (View) groups.get(position);
		if (group.getParent() != null) {
			((ViewGroup) group.getParent()).removeView(group);
		}
		container.addView(group);
		return groups.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) groups.get(position));
	}
}
