/* Stand-in for the wheel picker (no registry serves it): it shows visibleItems of the adapter's
 * items around the current one, the current one highlighted. A tap on an item makes it current,
 * in place of scrolling. */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {
	private int visibleItems = 5;
	private int currentItem;
	private AbstractWheelTextAdapter viewAdapter;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		showItems();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		viewAdapter = adapter;
		showItems();
	}

	public AbstractWheelTextAdapter getViewAdapter() {
		return viewAdapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void showItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		int first = Math.max(0, Math.min(currentItem - visibleItems / 2, count - visibleItems));
		for (int i = first; i < Math.min(count, first + visibleItems); i++) {
			final int index = i;
			// This always passes null, so every rebuild inflates new item views; the real wheel
			// reuses them.
			View item = viewAdapter.getItem(i, null, this);
			item.setBackgroundColor(i == currentItem ? 0xFFFFE082 : 0x00000000);
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					currentItem = index;
					showItems();
				}
			});
			addView(item);
		}
	}
}
