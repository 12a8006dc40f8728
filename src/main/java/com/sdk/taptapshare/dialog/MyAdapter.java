/*
 * Adapts a list of title strings for a list view, inflating the item layout by name and marking
 * one row as selected. setSelectedPosition stores the index and calls notifyDataSetChanged, so
 * getView redraws every visible row with either the selected or the default background. -1 means
 * no row is selected.
 */
package com.sdk.taptapshare.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sdk.taptapshare.utils.MetaUtils;
import com.sdk.taptapshare.utils.ResourceUtil;

import java.util.List;

public class MyAdapter extends ArrayAdapter<String> {
	private int selectedPosition = -1;
	private Context mContext;

	public MyAdapter(Context context, List<String> items) {
		super(context, ResourceUtil.getLayoutId(context, "login_notice_item"), items);
		this.mContext = context;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old background, which is why both branches below always set
		// one.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(mContext, "login_notice_item"), parent,
					false);
		}
		TextView textView = convertView.findViewById(ResourceUtil.getId(mContext, "tv_notice_item"));
		textView.setText(getItem(position));

		// Project id "81" also gets black 13 sp text; the metadata value must be non-null because
		// equals is called on it.
		if (MetaUtils.getMetaData(mContext, "QC_PROJECT_ID").equals("81")) {
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(13);
		}

		if (position == selectedPosition) {
			// 设置item背景
			convertView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "ic_notice_title_select"));
		} else {
			// 设置默认背景
			convertView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "ic_item_bg"));
		}

		return convertView;
	}
}
