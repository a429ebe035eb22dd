/*
 * Shows every row of the t_tango table (id, keyword, tango, usCount) from MainActivity.mydb as a
 * list, and adds, edits or deletes rows through one shared dialog. onCreate fills the list with
 * showList, then sends button1 to add mode 1 and button2 to closing the screen. A tap on a row
 * opens edit mode 2 and a long press opens delete mode 3. Both copy the row's values into intId,
 * strKeyword and strTango first, because showEdit and its OK handler read them from there. After
 * each successful write, showList runs the query again and replaces the adapter.
 */
package com.VellaRio.OnseiInputVoice;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Tango_Edit extends ListActivity {
	/**
	 * The dialog now on screen; the OK handler dismisses it and then clears this to null.
	 */
	private AlertDialog 	dlg;
	private Button 			dlgButtonOK;
	private String 			strKeyword;
	private String 			strTango;
	/**
	 * The _id of the last row that was tapped or long-pressed, used in the update and delete where
	 * clauses; mode 1 never reads it.
	 */
	private int    			intId;
	private EditText		dlgEditText1;
	private EditText 		dlgEditText2;
	private Button			button1;
	private Button			button2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tango_edit);

		//// リスト表示
		showList();
		
		//// ボタンに処理設定
        button1 = (Button)findViewById(R.id.tango_edit_Button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	showEdit( Tango_Edit.this, 1 );
            }
        });

        button2 = (Button)findViewById(R.id.tango_edit_Button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });

        //// リスト選択(クリック)
        ListView listView = getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // タッチしたときに選択された項目の情報を取得
                CusListView2_Data item = (CusListView2_Data) parent.getItemAtPosition(position);
                // Store the row before calling showEdit, since the dialog fills its fields from
                // these members.
                intId = item.getIntId();
                strKeyword = item.getTextKeyword();
                strTango = item.getTextTango();
                showEdit(Tango_Edit.this, 2 );
            }
        });

        //// リスト選択(長押し)
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        	@Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // タッチしたときに選択された項目の情報を取得
        		CusListView2_Data item = (CusListView2_Data) parent.getItemAtPosition(position);
                intId = item.getIntId();
                strKeyword = item.getTextKeyword();
                strTango = item.getTextTango();
            	showEdit( Tango_Edit.this, 3 );
                // Returning true marks the long press as consumed, so the plain item-click
                // listener does not also open the edit dialog.
                return true;
          }
      });

	}

	//----------------------------------------------------------------
	// リスト表示
	//----------------------------------------------------------------
	private void showList() {
        //// データ準備
    	ArrayList<CusListView2_Data> list = new ArrayList<CusListView2_Data>();
        // With no selection and no orderBy, this returns every row in whatever order the database
        // gives.
        Cursor cur = MainActivity.mydb.query(
    			"t_tango",
    			new String [] {"_id", "keyword", "tango", "usCount" },
    			null,
    			null,
    			null,
    			null,
    			null);
        while( cur.moveToNext() ) {
			// A row that throws while being read is silently left out, and the loop goes on with
			// the next row.
			try {
				CusListView2_Data data = new CusListView2_Data();
				data.setIntId(       cur.getInt(0));
				data.setTextKeyword( cur.getString(1));
				data.setTextTango(   cur.getString(2));
				data.setIntUsCount(  cur.getInt(3));
				list.add(data);
			} catch (Exception e) {
			}
        }
        // The cursor is closed only after all its values have been copied into plain data objects
        // for the adapter.
        cur.close();

        //// リスト表示
        setListAdapter(new CusAdapter2(this, 0, list));
	}

	//----------------------------------------------------------------
	// 単語編集ダイアログ
	//////myMode 1:新規データ編集指示
    //////       2:個別データ編集指示
    //////       3:個別データ削除指示
	//----------------------------------------------------------------
    private void showEdit( Context context, final int myMode ) {
    	//// カスタムダイアログの設定
    	String strOK;
		String strNG;
		strNG = Tango_Edit.this.getString(R.string.te_dlg_btn9);
    	LayoutInflater factory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		@SuppressWarnings("deprecation")
		View layout = factory.inflate(R.layout.custom_dialog1,(ViewGroup)findViewById(R.id.layout_root));
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle("");
		strOK   = "";
    	// The mode sets the title and the OK label; any other value leaves the title and the label
    	// empty.
    	if( myMode == 1 ) {             // 新規作成
        	builder.setTitle(Tango_Edit.this.getString(R.string.te_dlg_title1));
    		strOK = Tango_Edit.this.getString(R.string.te_dlg_btn1);
    	} else if( myMode == 2 ) {		// 編集
        	builder.setTitle(Tango_Edit.this.getString(R.string.te_dlg_title2));
    		strOK = Tango_Edit.this.getString(R.string.te_dlg_btn2);
    	} else if( myMode == 3 ) {		// 削除
        	builder.setTitle(Tango_Edit.this.getString(R.string.te_dlg_title3));
    		strOK = Tango_Edit.this.getString(R.string.te_dlg_btn3);
    	}
    	builder.setView(layout);

    	dlgEditText1 = (EditText)layout.findViewById(R.id.cd1_editText1);
    	dlgEditText2 = (EditText)layout.findViewById(R.id.cd1_editText2);
    	// Modes 2 and 3 prefill the stored values. Mode 3 also locks both fields, so the values
    	// shown are the ones that pass the checks below before the delete.
    	if( myMode == 2 ) {
    		dlgEditText1.setText(strKeyword);
    		dlgEditText2.setText(strTango);
    	} else if( myMode == 3 ) {
    		dlgEditText1.setText(strKeyword);
    		dlgEditText2.setText(strTango);
    		dlgEditText1.setEnabled(false);
    		dlgEditText2.setEnabled(false);
    	}

    	// A null listener is set here because the button's own click listener is replaced after
    	// show(). The default handler would close the dialog even when the checks fail, and
    	// getButton gives no button before show(), so this order is needed.
    	builder.setPositiveButton(strOK, null);
    	builder.setNegativeButton(strNG,
            new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
        		}
        	});
        dlg = builder.create();
        dlg.show();

        //// データセット、リスト更新
        dlgButtonOK = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        dlgButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// This overwrites strKeyword and strTango in every mode, including delete.
            	strKeyword = dlgEditText1.getText().toString();
            	strTango   = dlgEditText2.getText().toString();
            	// エラー処理、入力必須チェック
            	if( strKeyword.length() == 0 ) {
            		Toast.makeText(Tango_Edit.this, R.string.te_dlg_to_msg1, Toast.LENGTH_SHORT).show();
            		dlgEditText1.requestFocus();
            		return;
            	}
            	// The empty checks also run in mode 3, so a row is deleted only if its stored
            	// keyword and tango are both non-empty.
            	if( strTango.length() == 0 ) {
            		Toast.makeText(Tango_Edit.this, R.string.te_dlg_to_msg2, Toast.LENGTH_SHORT).show();
            		dlgEditText2.requestFocus();
            		return;
            	}

            	// A new row starts with usCount 0; _id is left for the database to assign.
            	if( myMode == 1 ) {						// 新規登録
	        		ContentValues cv = new ContentValues();
	        		cv.put("keyword",  strKeyword);
	        		cv.put("tango",    strTango);
	        		cv.put("usCount",  0);
	            	MainActivity.mydb.insert("t_tango", null, cv);
	        		showList();
            	} else if( myMode == 2 ) {				// 編集
	        		ContentValues cv = new ContentValues();
	        		cv.put("keyword",  strKeyword);
	        		cv.put("tango",    strTango);
	            	// "" + intId turns the id into the string argument for the placeholder, for
	            	// example 42 becomes "42".
	            	MainActivity.mydb.update(
	            			"t_tango",
	            			cv,
	            			"_id=?",
	    			        new String [] {"" + intId});
	        		showList();
            	} else if( myMode == 3 ) {				// 削除
	            	MainActivity.mydb.delete("t_tango",
				            "_id=?",
				            new String [] {"" + intId});
	        		showList();
	        	}
            	// The dialog has to be dismissed by hand because the default close-on-click was
            	// bypassed; it stays open after a failed check.
            	dlg.dismiss();
            	dlg = null;
            }
        });
    }

}
