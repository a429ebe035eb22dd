/*
 * Lists the rows of t_rauncher, each tying a keyword to an app title, package name and class name,
 * and lets the user add, edit or delete them through one dialog. showList reloads every row from
 * MainActivity.mydb into a CusAdapter3. showEdit builds the dialog in mode 1 (add), 2 (edit) or 3
 * (delete), writes to the table, then calls showList again. Adding starts ListInstallActivity for
 * request 9438 with ListInstallActivity.intMode set to 1, and onActivityResult then opens the add
 * dialog from strTitle, strPname and strCname.
 */
package com.VellaRio.OnseiInputVoice;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Rauncher_Edit extends ListActivity {
	private Button button1,button2;
	private Button dlgButtonOK;
	private AlertDialog dlg;
	private EditText dlgEditText1,dlgEditText2;
	private TextView dlgTextView3,dlgTextView4;
	private String strKeyword;
	/**
	 * Public and static, so code outside this activity can read or set them; the add flow reads
	 * them after ListInstallActivity returns.
	 */
	public static String strTitle;
	public static String strPname;
	public static String strCname;
	/**
	 * _id of the row last clicked or long-pressed; the edit and delete handlers use it in their
	 * _id=? clause.
	 */
	private int intId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.rauncher_edit);
	    
	    //リスト：View設定
	    showList();
	    
	    //リスト：単語追加
	    button1 = (Button)findViewById(R.id.rauncher_edit_Button1);
	    //リスト：戻る
	    button2 = (Button)findViewById(R.id.rauncher_edit_Button2);
	    
	    button1.setOnClickListener(new View.OnClickListener() {
    	
	    	public void onClick(View v) {
		    	// Set to the "" literal before the picker starts, so onActivityResult can see
		    	// whether strTitle was replaced meanwhile.
		    	strTitle = "";
		    	
				ListInstallActivity.intMode = 1;
				
				Intent i = new Intent(Rauncher_Edit.this, ListInstallActivity.class);
				startActivityForResult(i, 9438);
    		
			}        
		});
	    
	    button2.setOnClickListener(new View.OnClickListener() {
	    	
	  		public void onClick(View v) {
	  			finish();
		    }
	    });
	    
	    ListView listView1 = getListView();
	    //リスト：単語変更
	    listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    		// Copies the clicked row into the fields that showEdit shows in the dialog and
	    		// that the OK handler writes back.
	    		CusListView3_Data item = (CusListView3_Data)parent.getItemAtPosition(position);
	    		intId = item.getIntId();
	    		strKeyword = item.getTextKeyword();
	    		strTitle = item.getTextTitle();
	    		strPname = item.getTextPname();
	    		strCname = item.getTextCname();

	    		showEdit(Rauncher_Edit.this, 2);
	    		
	    	}
	    });
	    
	  //リスト：単語削除
	    listView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				CusListView3_Data item = (CusListView3_Data)parent.getItemAtPosition(position);
	    		intId = item.getIntId();
	    		strKeyword = item.getTextKeyword();
	    		strTitle = item.getTextTitle();
	    		strPname = item.getTextPname();
	    		strCname = item.getTextCname();
	    		
	    		showEdit(Rauncher_Edit.this, 3);
				// Returning true consumes the long press, so the item click listener does not also
				// open the edit dialog.
				return true;
			}
		});
	    
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//リスト：単語追加
		if( requestCode == 9438 && strTitle != ""){
			showEdit(Rauncher_Edit.this, 1);
		}
	}
	
	//リスト：View設定
	private void showList(){
		ArrayList<CusListView3_Data> datum = new ArrayList<CusListView3_Data>();
	    
        //SQLiteデータベースの読み出し
	    Cursor cursor = MainActivity.mydb.query("t_rauncher",					//テーブル名
    				new String[]{"_id","keyword","title","pName","cName","usCount"},						//取得列
    				null,						//条件
    				null,						//条件値
    				null,						//グループ
    				null,						//フィルター
    				null);						//並び順
    	//リストにに読み込み内容を記入
        while(cursor.moveToNext()){
        	// A row whose reads throw is skipped, and the rest of the list still loads.
        	try{
	        	CusListView3_Data data = new CusListView3_Data();
	        	PackageManager pm = getPackageManager();
	        	// The icon is looked up by the package name in column 3. If that lookup throws,
	        	// the row has no icon but is still listed.
	        	try{
	                //アイテム追加
	                data.setImageIcon(pm.getApplicationIcon(cursor.getString(3)));
	        	}catch(Exception e1){
	        	}
	            data.setIntId(cursor.getInt(0));
	            data.setTextKeyword(cursor.getString(1));

	            data.setTextTitle(cursor.getString(2));
	            data.setTextPname(cursor.getString(3));
	            data.setTextCname(cursor.getString(4));
	            data.setIntUsCount(cursor.getInt(5));
	            datum.add(data);
        	}catch (Exception e){
        	}
        }
        cursor.close();
        
        //アダプターにカスタムアサイン設定
    	CusAdapter3 adapter = new CusAdapter3(this,0,datum);
    	//先ほど作ったアダプターをリストビューにセット
    	setListAdapter(adapter);
	}
	
	//リスト：アイテム単語の変更：削除：追加
	private void showEdit(Context context, final int myMode){
		// 通常のAlertDialogを生成
		String strBtn, strBtn2;
		strBtn2 = getString(R.string.re_dlg_btn9);
		String strDlgTitle = "";
		LayoutInflater inf = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inf.inflate(R.layout.custom_dialog2,(ViewGroup)findViewById(R.id.layout_root));
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		// The mode picks the dialog title and OK label: 1 add, 2 edit, 3 delete. Any other value
		// leaves both empty.
		if( myMode == 1 ){
			strDlgTitle = getString(R.string.re_dlg_title1);
			strBtn = getString(R.string.re_dlg_btn1);
		}else if( myMode == 2 ){
			strDlgTitle = getString(R.string.re_dlg_title2);
			strBtn = getString(R.string.re_dlg_btn2);
		}else if( myMode == 3 ){
			strDlgTitle = getString(R.string.re_dlg_title3);
			strBtn = getString(R.string.re_dlg_btn3);
		}else{
			strBtn = "";
		}
		alertDialog.setTitle(strDlgTitle);
		alertDialog.setView(layout);
	    
	    dlgEditText1 = (EditText)layout.findViewById(R.id.cd2_editText1);
	    dlgEditText2 = (EditText)layout.findViewById(R.id.cd2_editText2);
	    dlgTextView3 = (TextView)layout.findViewById(R.id.cd2_textView3);
	    dlgTextView4 = (TextView)layout.findViewById(R.id.cd2_textView4);

	    // The title field is never editable. In mode 3 the keyword is locked too, so that dialog
	    // only confirms the delete.
	    if( myMode == 1 ){
		    dlgEditText2.setText(strTitle);
		    dlgEditText2.setEnabled(false);
	    }else if( myMode == 2 ){
		    dlgEditText1.setText(strKeyword);
		    dlgEditText2.setText(strTitle);
		    dlgTextView3.setText(strPname);
		    dlgTextView4.setText(strCname);
		    dlgEditText2.setEnabled(false);
	    }else if( myMode == 3 ){
		    dlgEditText1.setText(strKeyword);
		    dlgEditText2.setText(strTitle);
		    dlgTextView3.setText(strPname);
		    dlgTextView4.setText(strCname);
		    dlgEditText1.setEnabled(false);
		    dlgEditText2.setEnabled(false);
	    }
	    
	    // After a pick, intMode is still 1, so the picked title, package and class names are
	    // filled in. Resetting it to 0 keeps later edit or delete dialogs from repeating this.
	    if(ListInstallActivity.intMode == 1){
		    dlgEditText2.setText(strTitle);
		    dlgTextView3.setText(strPname);
		    dlgTextView4.setText(strCname);
	    	ListInstallActivity.intMode = 0;
	    }
	    
		// No listener is set here, because the default one would dismiss the dialog even when
		// validation fails. The real handler is attached to the button after show().
		alertDialog.setPositiveButton(strBtn,null);

		// キャンセル
		alertDialog.setNegativeButton(strBtn2, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		});

		dlg = alertDialog.create();
		dlg.show();
		// getButton returns the button only once show() has created the dialog's views, so this
		// must follow dlg.show().
		dlgButtonOK = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
		//”OK”ボタンを押したときの処理
		dlgButtonOK.setOnClickListener(new View.OnClickListener() {
			ContentValues values;
			public void onClick(View v) {
				
				strKeyword = dlgEditText1.getText().toString();
				strTitle = dlgEditText2.getText().toString();
				strPname = dlgTextView3.getText().toString();
				strCname = dlgTextView4.getText().toString();

				// An empty keyword or title shows a toast, moves focus to that field and returns
				// with the dialog still open.
				if (strKeyword.length() == 0){
					//”空白”の場合
					Toast.makeText(Rauncher_Edit.this, R.string.re_dlg_to_msg1,
							Toast.LENGTH_SHORT).show();
					dlgEditText1.requestFocus();
					return;
				}else if(strTitle.length() == 0){
					//”空白”の場合
					Toast.makeText(Rauncher_Edit.this, R.string.re_dlg_to_msg2,
							Toast.LENGTH_SHORT).show();
					dlgEditText2.requestFocus();
					return;
				}
				
				if( myMode == 1 ){
					values = new ContentValues();
				    values.put("keyword",strKeyword);
				    values.put("title",strTitle);
				    values.put("pName",strPname);
				    values.put("cName",strCname);
				    // New rows start with a usage count of 0.
				    values.put("usCount",0);
				    MainActivity.mydb.insert("t_rauncher", null, values);
				    
				    showList();
				}else if( myMode == 2 ){
					// The update leaves usCount out, so the row keeps its count.
					values = new ContentValues();
				    values.put("keyword",strKeyword);
				    values.put("title",strTitle);
				    values.put("pName",strPname);
				    values.put("cName",strCname);
				    MainActivity.mydb.update( "t_rauncher", values, "_id=?", new String[]{""+intId} );
				    
				    showList();
				}else if( myMode == 3 ){
					// Deletes by the row id captured on long press; the keyword and names shown in
					// the dialog are not used.
					MainActivity.mydb.delete("t_rauncher", "_id=?", new String[]{""+intId});
					
				    showList();
				}
				// Reached after any of the three modes, so the dialog closes only once the table
				// and the list have been updated.
				dlg.dismiss();
				dlg = null;

			}
		});


	}
}
