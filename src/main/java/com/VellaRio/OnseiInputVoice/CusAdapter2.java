/*
 * ArrayAdapter that renders each CusListView2_Data as a row of the custom_listview2 layout,
 * showing its keyword and its tango text. Recycled row views are reused.
 */
package com.VellaRio.OnseiInputVoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CusAdapter2 extends ArrayAdapter<CusListView2_Data> {
    
	private LayoutInflater layoutInflater_;
    
	public CusAdapter2(Context context, int textViewResourceId, List<CusListView2_Data> objects) {
    super(context, textViewResourceId, objects);
    layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	public View getView(int position, View convertView, ViewGroup parent) {
    CusListView2_Data item = getItem(position);
    
	if (null == convertView) {
	// Inflates only when the list has no row to recycle; a recycled row keeps its old texts until
	// both are set below.
	convertView = layoutInflater_.inflate(R.layout.custom_listview2, null);
	}
    
	TextView textKeyword = (TextView)convertView.findViewById(R.id.clv2_text);
	textKeyword.setText(item.getTextKeyword());
    
	TextView textTango = (TextView)convertView.findViewById(R.id.clv2_text2);
	// The id and the usage count are not shown in this row.
	textTango.setText(item.getTextTango());
	
	return convertView;
    }
}
