/*
 * Feeds a ListView with one row per note, showing the note's title and date in Lato fonts. The
 * alarm, image and sound labels appear only when the matching note field is non-empty. Rows are
 * recycled through a ViewHolder kept in each view's tag, so view lookups and font setup happen
 * once per inflated row.
 */
package com.calvania.basitnotdefteri.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvania.basitnotdefteri.R;
import com.calvania.basitnotdefteri.notes.Notes;

import java.util.List;

public class NoteAdapter extends BaseAdapter {

    Typeface Lato_Bold_0;
    Typeface Lato_Regular_0;
    LayoutInflater mInflater;
    List<Notes> notListesi;

    /**
     * Both typefaces are read from the app's assets once, here, and shared by every row. If a font
     * file is missing, Typeface.createFromAsset throws and construction fails.
     */
    public NoteAdapter(Activity context, List<Notes> notListesi) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.notListesi = notListesi;
        this.Lato_Bold_0 = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold_0.ttf");
        this.Lato_Regular_0 = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular_0.ttf");
    }

    @Override
    public int getCount() {
        return this.notListesi.size();
    }

    @Override
    public Object getItem(int position) {
        return this.notListesi.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so a row's id changes when notes are added or removed above
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated, its
        // views looked up and its fonts applied. Otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.note_row, null);
            holder = new ViewHolder();
            holder.baslik = (TextView) convertView.findViewById(R.id.baslik);
            holder.tarih = (TextView) convertView.findViewById(R.id.tarih);
            holder.alarm = (TextView) convertView.findViewById(R.id.txtAlarm);
            holder.resim = (TextView) convertView.findViewById(R.id.txtResim);
            holder.ses = (TextView) convertView.findViewById(R.id.txtSes);
            holder.baslik.setTypeface(this.Lato_Bold_0);
            holder.tarih.setTypeface(this.Lato_Regular_0);
            holder.alarm.setTypeface(this.Lato_Regular_0);
            holder.resim.setTypeface(this.Lato_Regular_0);
            holder.ses.setTypeface(this.Lato_Regular_0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Notes notes = this.notListesi.get(position);
        String txtA = notes.getAlarm();
        String txtR = notes.getResim();
        String txtS = notes.getSes();
        // Visibility is set in both branches because a recycled row may still carry a previous
        // note's state. An empty string hides the label, and each field must be non-null or the
        // comparison throws.
        if (txtA.equals("")) {
            holder.alarm.setVisibility(View.GONE);
        } else {
            holder.alarm.setVisibility(View.VISIBLE);
        }
        if (txtR.equalsIgnoreCase("")) {
            holder.resim.setVisibility(View.GONE);
        } else {
            holder.resim.setVisibility(View.VISIBLE);
        }
        if (txtS.equalsIgnoreCase("")) {
            holder.ses.setVisibility(View.GONE);
        } else {
            holder.ses.setVisibility(View.VISIBLE);
        }
        holder.baslik.setText(notes.getBaslik());
        holder.tarih.setText(notes.getTarih());
        return convertView;
    }

    static class ViewHolder {
        public TextView alarm;
        public TextView baslik;
        public TextView resim;
        public TextView ses;
        public TextView tarih;

        ViewHolder() {
        }
    }
}
