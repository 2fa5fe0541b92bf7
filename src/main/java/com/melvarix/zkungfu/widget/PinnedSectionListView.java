/*
 * Paints a copy of the current section header over the top of the list while scrolling. After the
 * children are drawn, it finds the nearest pinned row at or above the first visible one, lays it
 * out at the list's width and paints it. The copy is pushed up as the next header arrives.
 */
package com.melvarix.zkungfu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 滚动时把最上面一项所属的分组标题固定画在列表顶部
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private boolean shadowVisible = true;
	private Paint shadowPaint = new Paint();
	private View pinnedView;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadowPaint.setColor(Color.argb(60, 0, 0, 0));
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
		return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
			return;
		}
		PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
		int first = getFirstVisiblePosition();
		int section = first;
		// section ends at -1 when no pinned row lies at or above the first visible row.
		while (section >= 0 && !isPinned(adapter, section)) {
			section--;
		}
		// There is no overlay when the first visible row is itself the header and is still fully
		// shown.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
			return;
		}
		// The previous pinnedView is passed back as the convertView so that the adapter can reuse
		// it.
		pinnedView = adapter.getView(section, pinnedView, this);
		pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = pinnedView.getMeasuredHeight();
		pinnedView.layout(0, 0, getWidth(), height);
		// 下一个分组标题顶上来时，把固定的标题往上推
		int offset = 0;
		// Child i sits at adapter position first + i.
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (isPinned(adapter, first + i) && child.getTop() < height) {
				// Example: header height 40 and next header top 25 give an offset of -15, so the
				// copy slides up 15 pixels.
				offset = child.getTop() - height;
				break;
			}
		}
		canvas.save();
		canvas.translate(0, offset);
		pinnedView.draw(canvas);
		if (shadowVisible) {
			// An 8-pixel shadow strip lies right under the header and moves with the same offset.
			canvas.drawRect(0, height, getWidth(), height + 8, shadowPaint);
		}
		canvas.restore();
	}
}
