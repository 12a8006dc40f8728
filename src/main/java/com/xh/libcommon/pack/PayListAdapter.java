/*
 * Backs a list of payment methods. items holds the entries in display order, addItems appends and
 * refreshes, and getView binds each row. Rows reuse inflated views through a ViewHolder kept in
 * the view tag. Each entry's id is matched against four PayChannel values to choose a fixed icon
 * and title. Any other id falls back to a default icon and the entry's own name.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.sdk.bean.PayListBean;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts empty and only grows. addItems never clears it, so adding the same list twice shows
     * each entry twice.
     */
    public List<PayListBean.DataBean> items = new ArrayList<>();

    public PayListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items change and do not identify a payment entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its child views by name. A recycled
        // row reads the holder stored in its tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    ResourcesUtil.getLayoutId(
                            context,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    ),
                    parent,
                    false
            );
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(
                    ResourcesUtil.getIdId(
                            context,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    )
            );
            holder.iconView = convertView.findViewById(
                    ResourcesUtil.getIdId(
                            context,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    )
            );
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Branches are checked in order and the first equal id wins; e.g. an entry whose id equals
        // CHANNEL_2.getId() takes the second branch. Every branch sets both the icon and the
        // title, so a recycled row never keeps content from its previous position.
        if (items.get(position).id == PayChannel.CHANNEL_1.getId()) {
            holder.iconView.setImageResource(
                    ResourcesUtil.getDrawableId(
                            context,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    )
            );
            holder.titleView.setText(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            );
        } else if (items.get(position).id == PayChannel.CHANNEL_2.getId()) {
            holder.iconView.setImageResource(
                    ResourcesUtil.getDrawableId(
                            context,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    )
            );
            holder.titleView.setText(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            );
        } else if (items.get(position).id == PayChannel.CHANNEL_3.getId()) {
            holder.iconView.setImageResource(
                    ResourcesUtil.getDrawableId(
                            context,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    )
            );
            holder.titleView.setText(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            );
        } else if (items.get(position).id == PayChannel.CHANNEL_4.getId()) {
            holder.iconView.setImageResource(
                    ResourcesUtil.getDrawableId(
                            context,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    )
            );
            holder.titleView.setText(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            );
        } else {
            holder.iconView.setImageResource(
                    ResourcesUtil.getDrawableId(
                            context,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    )
            );
            // Only unmatched ids show the entry's own name. The four known channels ignore it and
            // use fixed titles.
            holder.titleView.setText(
                    getItems().get(position).name
            );
        }
        return convertView;
    }

    public List<PayListBean.DataBean> getItems() {
        // Returns the backing list itself, so a direct change needs notifyDataSetChanged before
        // the list redraws.
        return items;
    }

    public void addItems(List<PayListBean.DataBean> list) {
        // A null list throws from addAll before the refresh.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public ImageView iconView;
        public TextView titleView;
    }
}
