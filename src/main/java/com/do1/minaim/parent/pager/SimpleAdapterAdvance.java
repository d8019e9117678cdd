package com.do1.minaim.parent.pager;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The IM library's list adapter over rows of maps: each row's values under from are shown in the
 * row layout's views to, as {@link SimpleAdapter} binds them.
 */
public class SimpleAdapterAdvance extends SimpleAdapter {

	public SimpleAdapterAdvance(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
