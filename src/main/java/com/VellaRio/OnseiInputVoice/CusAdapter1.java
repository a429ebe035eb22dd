/*
 * ArrayAdapter that renders each CusListView1_Data as a row of the custom_listview1 layout: the
 * app icon, the title, and the launch count prefixed with "use:". Row views are reused when the
 * list passes one back.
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

public class CusAdapter1 extends ArrayAdapter<CusListView1_Data> {
    
	private LayoutInflater layoutInflater_;
    
	public CusAdapter1(Context context, int textViewResourceId, List<CusListView1_Data> objects) {
    super(context, textViewResourceId, objects);
    // The inflater is fetched once here and is used only when no recycled row is available.
    layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	public View getView(int position, View convertView, ViewGroup parent) {
    CusListView1_Data item = getItem(position);
    
	// A recycled row still shows the values of an earlier item, so every view below must be set on
	// each call.
	if (null == convertView) {
	convertView = layoutInflater_.inflate(R.layout.custom_listview1, null);
	}
    
	ImageView imageView;
	imageView = (ImageView)convertView.findViewById(R.id.clv1_image);
	imageView.setImageDrawable(item.getImageIcon());
    
	TextView textTitle = (TextView)convertView.findViewById(R.id.clv1_text);
	textTitle.setText(item.getTextTitle());
    
	TextView textCount = (TextView)convertView.findViewById(R.id.clv1_text2);
	// A count of 7 displays as "use:7".
	textCount.setText("use:" + String.valueOf(item.getIntUpCount()));
    
	return convertView;
    }

}
