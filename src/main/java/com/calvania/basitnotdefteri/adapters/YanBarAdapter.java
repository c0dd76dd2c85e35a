/*
 * Feeds a list with side-bar rows, each pairing an icon resource with a title taken from the
 * YanBarVeriler entry at the same index.
 */
package com.calvania.basitnotdefteri.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvania.basitnotdefteri.R;
import com.calvania.basitnotdefteri.notes.YanBarVeriler;

import java.util.List;

public class YanBarAdapter extends BaseAdapter {

    LayoutInflater mInflater;
    List<YanBarVeriler> satirVerileri;

    /**
     * The list is kept by reference, so later changes to it show once the adapter is refreshed.
     */
    public YanBarAdapter(Activity context, List<YanBarVeriler> satir) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        satirVerileri = satir;
    }

    @Override
    public int getCount() {
        return satirVerileri.size();
    }

    @Override
    public Object getItem(int position) {
        return satirVerileri.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each scroll
        // creates new views. getIcon must return a drawable resource id for setImageResource.
        final View satir = mInflater.inflate(R.layout.yan_bar_row, null);
        ImageView resim = (ImageView) satir.findViewById(R.id.yanBarIcon);
        TextView baslik = (TextView) satir.findViewById(R.id.yanBarText);
        YanBarVeriler veriler = satirVerileri.get(position);
        resim.setImageResource(veriler.getIcon());
        baslik.setText(veriler.getBaslik());
        return satir;
    }
}
