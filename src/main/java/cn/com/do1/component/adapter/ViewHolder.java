package cn.com.do1.component.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder for adapter item views: the child views found once are kept in a SparseArray stored
 * as the item view's tag, so later lookups of the same id skip findViewById.
 */
public class ViewHolder {

	/**
	 * Returns the child view with the given id of an item view, caching it in the item view's tag.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
