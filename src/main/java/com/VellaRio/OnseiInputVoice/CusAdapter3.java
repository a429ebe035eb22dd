/*
 * ArrayAdapter that renders each CusListView3_Data as a row of the custom_listview3 layout: icon,
 * keyword, title, package name and activity class name. Recycled row views are reused.
 */
package com.VellaRio.OnseiInputVoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CusAdapter3 extends ArrayAdapter<CusListView3_Data> {
    
	private LayoutInflater layoutInflater_;
    
	public CusAdapter3(Context context, int textViewResourceId, List<CusListView3_Data> objects) {
    super(context, textViewResourceId, objects);
    layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	public View getView(int position, View convertView, ViewGroup parent) {
    CusListView3_Data item = getItem(position);
    
	if (null == convertView) {
	// Inflates only when the list has no row to recycle; a reused row keeps stale values until all
	// five views below are set.
	convertView = layoutInflater_.inflate(R.layout.custom_listview3, null);
	}
    
	ImageView imageView;
	imageView = (ImageView)convertView.findViewById(R.id.clv3_image);
	// The drawable comes straight from the item, so a null icon leaves the image view empty.
	imageView.setImageDrawable(item.getImageIcon());
    
	TextView textKeyword = (TextView)convertView.findViewById(R.id.clv3_text);
	textKeyword.setText(item.getTextKeyword());
    
	TextView textTitle = (TextView)convertView.findViewById(R.id.clv3_text2);
	textTitle.setText(item.getTextTitle());

	TextView textPname = (TextView)convertView.findViewById(R.id.clv3_text3);
	textPname.setText(item.getTextPname());
    
	TextView textCname = (TextView)convertView.findViewById(R.id.clv3_text4);
	// All five views are overwritten on every call, so a reused row never shows data from a
	// previous item.
	textCname.setText(item.getTextCname());
	
		return convertView;
    }

}
