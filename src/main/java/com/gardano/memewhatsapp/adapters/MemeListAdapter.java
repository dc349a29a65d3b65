/*
 * Binds a list of memes to meme_row views, each showing a name and an image loaded through the
 * shared image loader. getCount reports zero for a null list. setMemeList swaps the list without
 * notifying observers, so the caller has to trigger a refresh itself.
 */
package com.gardano.memewhatsapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardano.memewhatsapp.R;
import com.gardano.memewhatsapp.beans.MemeBean;
import com.gardano.memewhatsapp.util.CacheObject;

import java.util.List;

public class MemeListAdapter extends BaseAdapter {

    List<MemeBean> memeList;
    Context context;
    private LayoutInflater mInflater;

    public MemeListAdapter(List<MemeBean> memeList, Context context) {
        this.memeList = memeList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return memeList != null ? memeList.size() : 0;
    }

    @Override
    public MemeBean getItem(int position) {
        return memeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in its tag, which skips the findViewById lookups on
        // reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.meme_row, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.memeName);
            holder.image = (ImageView) convertView.findViewById(R.id.memeImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemeBean bean = memeList.get(position);
        holder.text.setText(bean.getName());

        // Runs on every bind, so a recycled ImageView is pointed at the new row's image URL.
        CacheObject.imageLoader(context).DisplayImage(bean.getImageLink(),holder.image);

        return convertView;
    }

    public void setMemeList(List<MemeBean> memeList) {
        this.memeList = memeList;
    }

    /**
     * Holds the two child views of one row so they are looked up only once per inflated row.
     */
    static class ViewHolder {
        TextView text;
        ImageView image;
    }
}
