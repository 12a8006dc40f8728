/*
 * A list adapter that shows saved SDK users by login name, one row each, with a remove icon on
 * every row but the first. Tapping the icon deletes that user from SdkUserTable by login name,
 * removes it from the backing list, refreshes the view and tells the registered listener the
 * removed position. setUsers and getUsers share one list reference with the caller, so removals
 * show in the caller's list too.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.database.SdkUser;
import com.xh.libcommon.tools.database.SdkUserTable;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

    public ArrayList<SdkUser> users;
    public Context context;
    public OnUserRemovedListener removeListener;

    public interface OnUserRemovedListener {
        void onUserRemoved(int position);
    }

    public UserListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, before setUsers runs, reads as zero rows.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a removal.
        return position;
    }

    /**
     * Holds the most recent row's holder; getView reassigns it on each call, so it only describes
     * the row being bound.
     */
    public ViewHolder holder;

    public class ViewHolder {
        public TextView titleText;
        public ImageView iconImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows inflate the layout looked up by name and cache their two views in a tagged
        // ViewHolder, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId(context, StringDecoder.decode(new byte[]{}, new byte[]{})), null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(ResourcesUtil.getIdId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            holder.iconImage = (ImageView) convertView.findViewById(ResourcesUtil.getIdId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            convertView.setTag(holder);
        } else {
            // Recycled row: use the holder that belongs to this view
            holder = (ViewHolder) convertView.getTag();
        }

        TextView userNameText = holder.titleText;
        userNameText.setText(users.get(position).loginName);
        ImageView clearImage = holder.iconImage;
        // Row 0 hides the remove icon, so the first listed user cannot be removed here.
        if (position == 0) {
            clearImage.setVisibility(View.GONE);
        } else {
            clearImage.setVisibility(View.VISIBLE);
        }
        // The click handler captures this call's position, and each getView rebinds it, so a
        // recycled view removes the row it currently shows.
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkUser removeAccountInfo = users.get(position);
                String loginName = removeAccountInfo.loginName;
                SdkUserTable.getInstance(AppGlobals.getApplication()).removeSdkUserByloginName(loginName);
                // The database row goes first, then the list entry at the same index. Removing
                // position 2 of 4 leaves 3 rows, and the old position 3 becomes 2.
                users.remove(position);
                notifyDataSetChanged();
                // The listener receives the index the user held before removal.
                removeListener.onUserRemoved(position);
            }
        });

        return convertView;
    }

    public void setUsers(ArrayList<SdkUser> users) {
        this.users = users;
        // Refreshes at once so the new list shows without a separate call.
        notifyDataSetChanged();
    }

    public ArrayList<SdkUser> getUsers() {
        return users;
    }

    public void setRemoveListener(OnUserRemovedListener listener) {
        this.removeListener = listener;
    }
}
