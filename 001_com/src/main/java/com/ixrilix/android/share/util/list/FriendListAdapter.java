/*
 * Backs a sectioned friend list: each item is a ContactItem and its section is the first character
 * of its sort key. getView reuses FriendItemView rows through a MessageHandlerImpl holder and
 * shows the section title only on the first row of each section, found by a linear scan in
 * getPositionForSection.
 */
package com.ixrilix.android.share.util.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixrilix.android.share.ui.friend.FriendItemView;

import java.util.List;

/**
 * 
 * 功能：好友列表Adapter<br>
 *
 */
public final class FriendListAdapter extends BaseAdapter implements
        SectionIndexer {
    private List items;
    private Context context;

    /**
     * 设置显示items列表
     * 
     * @param items
     *            - 要显示的列表
     */
    public final void setItems(final List items) {
        // Items must be set before the list asks for a count, since getCount reads items directly;
        // each element must be a ContactItem with a non-empty sort key.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * get count of items
     */
    public final int getCount() {
        return items.size();
    }

    /**
     * get item at position
     */
    public final Object getItem(int position) {
        return items.get(position);
    }

    /**
     * get id of item at position
     */
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 根据分类的首字母定位到第一次出现该首字母的位置
     */
    public final int getPositionForSection(int section) {
        for (int i = 0; i < this.getCount(); i++) {
            // Upper-casing happens only here, so a section taken from a lowercase key such as 'a'
            // (97) matches no row and gives -1.
            String sortKey = ((ContactItem) items.get(i)).getSortKey()
                    .toUpperCase();
            if (sortKey.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取指定位置的分类首字母
     */
    public final int getSectionForPosition(int position) {
        return ((ContactItem) items.get(position)).getSortKey().charAt(0);
    }

    /**
     * 获取分组的组名
     */
    public final Object[] getSections() {
        return null;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View fiv = null;
        MessageHandlerImpl contentLayoutHolder = null;
        ContactItem user = (ContactItem) items.get(position);

        if (convertView == null) {
            contentLayoutHolder = new MessageHandlerImpl();
            // Uses context when set, otherwise the parent's context.
            fiv = new FriendItemView(context != null ? context : parent.getContext());
            contentLayoutHolder.nameText = (TextView) fiv
                    .findViewById(10002);
            contentLayoutHolder.sectionTitle = (TextView) fiv
                    .findViewById(10001);
            fiv.setTag(contentLayoutHolder);
            fiv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            fiv = convertView;
            contentLayoutHolder = (MessageHandlerImpl) fiv.getTag();
        }

        int section = getSectionForPosition(position);
        // With keys A, A, B: rows 0 and 2 are the first of their sections and show a title; row 1
        // finds position 0 and hides it.
        if (position == getPositionForSection(section)) {
            // 分类首部
            contentLayoutHolder.sectionTitle.setVisibility(View.VISIBLE);
            contentLayoutHolder.sectionTitle.setText(user.getSortKey());
        } else {
            // Recycled views keep the previous row's title visibility, so it must be reset here.
            contentLayoutHolder.sectionTitle.setVisibility(View.GONE);
        }
        // set data into view
        contentLayoutHolder.nameText.setText(((ContactItem) items
                .get(position)).getDisplayName());

        // return view
        return fiv;
    }

}
