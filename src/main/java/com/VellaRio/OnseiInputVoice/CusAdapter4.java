/*
 * ArrayAdapter that renders each CusListView4_Data as a row of the custom_listview4 layout,
 * showing its date text and its word text. Recycled row views are reused.
 */
package com.VellaRio.OnseiInputVoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CusAdapter4 extends ArrayAdapter<CusListView4_Data> {
    
	private LayoutInflater layoutInflater_;
    
	public CusAdapter4(Context context, int textViewResourceId, List<CusListView4_Data> objects) {
    super(context, textViewResourceId, objects);
    layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	public View getView(int position, View convertView, ViewGroup parent) {
    CusListView4_Data item = getItem(position);
    
	if (null == convertView) {
		// Inflates only when the list has no row to recycle; a reused row keeps its old texts
		// until both are set below.
		convertView = layoutInflater_.inflate(R.layout.custom_listview4, null);
	}

	TextView textDate = (TextView)convertView.findViewById(R.id.clv4_text);
	textDate.setText(item.getTextDate());

	TextView textWord = (TextView)convertView.findViewById(R.id.clv4_text2);
	// The id is held by the item but is not shown.
	textWord.setText(item.getTextWord());
	
	return convertView;
    }

}
