/*
 * Feeds an expandable list of menu big types. Each group is a CaiPinBigType, and its child list
 * supplies the small type names. Group arrows follow the click counts held in
 * SelectInfo.group_checked. One child at a time is highlighted through the public fields
 * child_groupId and child_childId, which are only read here.
 */
package com.melvarix.zkungfu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.SelectInfo;
import com.melvarix.zkungfu.entity.CaiPinBigType;

import java.util.List;

public class MyexpandableListAdapter extends BaseExpandableListAdapter {

	private SelectInfo mInfo;
	private List<CaiPinBigType> datalist;
	/**
	 * A value of -1 in both fields means no child is highlighted, since list positions start at 0.
	 */
	public int child_groupId = -1;
	public int child_childId = -1;

	private String[] group_title_arry = { "早餐活力分享(4:35-9:35)", "经典主餐(9:30-14:00)", "米粉米线好滋味(14:00-17:00)" };
	private String[][] child_text_array = { { "足料饭", "鸡肉小食", "丰富配餐", "可口甜点", "缤纷饮料", "快乐儿童餐" },
			{ "孕吐怎么办", "新生儿黄疸的治疗", "婴儿吐奶怎么办", "小儿感冒咳嗽怎么办" },
			{ "孕吐怎么办", "新生儿黄疸的治疗", "婴儿吐奶怎么办", "小儿感冒咳嗽怎么办" } };

	int[] group_state_array = { R.drawable.group_down, R.drawable.group_up };

	public MyexpandableListAdapter(SelectInfo mInfo, List<CaiPinBigType> list) {
		this.mInfo = mInfo;
		this.datalist = list;
	}

	@Override
	public int getGroupCount() {
		return datalist.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datalist.get(groupPosition).getBigTypeName();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return datalist.get(groupPosition).getList().size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return datalist.get(groupPosition).getList().get(childPosition).getSmallTypeName();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are plain positions, which stay stable only while datalist is not reordered.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		View view = RelativeLayout.inflate(mInfo.getBaseContext(), R.layout.group, null);
		TextView group_title = (TextView) view.findViewById(R.id.group_title);
		ImageView group_state = (ImageView) view.findViewById(R.id.group_state);
		group_title.setText(datalist.get(groupPosition).getBigTypeName());

		// An odd count in group_checked shows the up arrow and an even one the down arrow; e.g.
		// with counts {1, 2, 0}, group 0 gets up and groups 1 and 2 get down. group_checked needs
		// an entry for every group index.
		if (mInfo.group_checked[groupPosition] % 2 == 1) {
			group_state.setBackgroundResource(group_state_array[1]);

		} else {
			// In this branch the current group's own count is even, so the loop sets the down
			// arrow at least once.
			for (int test : mInfo.group_checked) {
				if (test == 0 || test % 2 == 0) {
					group_state.setBackgroundResource(group_state_array[0]);
				}
			}
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		View view = RelativeLayout.inflate(mInfo.getBaseContext(), R.layout.child, null);
		TextView child_text = (TextView) view.findViewById(R.id.child_text);
		child_text.setText(datalist.get(groupPosition).getList().get(childPosition).getSmallTypeName());
		// Only the child that matches both stored indices gets select_bg; all the others get
		// taocan_bg.
		if (child_groupId == groupPosition && child_childId == childPosition) {

			view.setBackgroundResource(R.drawable.select_bg);
		} else {

			view.setBackgroundResource(R.drawable.taocan_bg);
		}

		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
