package com.alneno.cplayedu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alneno.cplayedu.R;
import com.alneno.cplayedu.utils.LogUtils;
import com.alneno.cplayedu.widgets.MarqueTextView;
import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.HashMap;
import java.util.Map;

public class MyWheelAdapter extends BaseWheelAdapter<String>{
	private Context context;
	private int selectedPosition = 0;
	private Map<Integer, MarqueTextView> markedViews = new HashMap<>();

	public MyWheelAdapter(Context context) {
		this.context=context;
	}

	@Override
	protected View bindView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view==null) {
			holder=new ViewHolder();
			view= LayoutInflater.from(context).inflate(R.layout.item_list,null);
			holder.marqueeText =view.findViewById(R.id.item_name);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}

		holder.marqueeText.setText(mList.get(i));

		// Row views are reused for other rows, so each bind selects the chosen row and stops and
		// clears the others, and a view is recorded under the row it now shows only.
		if (i == selectedPosition) {
			holder.marqueeText.setSelected(true);
		} else {
			holder.marqueeText.setMove(false);
			holder.marqueeText.setSelected(false);
		}
		markedViews.values().remove(holder.marqueeText);
		markedViews.put(i, holder.marqueeText);
		return view;
	}

	public static class ViewHolder {
		public MarqueTextView marqueeText;
	}

	public void selectPosition(int position) {
		selectedPosition = position;

		// Marquee, selection and focus go on for the view at position only and off for every
		// other recorded index (only rows that were bound are recorded); the rows are then rebound.
		for (int i : markedViews.keySet()) {
			LogUtils.e("dbg>>>position:"+position+",i:"+i);
			LogUtils.e("dbg>>>list.containsKey(position):"+(markedViews.containsKey(position)));
			if (markedViews.containsKey(position) && position == i) {
				LogUtils.e("dbg>>>i:"+i);
				markedViews.get(i).setMove(true);
				markedViews.get(i).setSelected(true);
				markedViews.get(i).setFocusable(true);
				markedViews.get(i).requestFocus();
			} else {
				markedViews.get(i).setMove(false);
				markedViews.get(i).setSelected(false);
				markedViews.get(i).setFocusable(false);
				markedViews.get(i).clearFocus();
			}
		}

		notifyDataSetChanged();
	}
}
