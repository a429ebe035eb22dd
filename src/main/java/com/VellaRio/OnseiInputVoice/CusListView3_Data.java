/*
 * Plain mutable holder for one registered launcher entry. It has an icon, an id, a keyword, a
 * title, a package name, an activity class name and a usage count. CusAdapter3 shows everything
 * except the id and the count.
 */
package com.VellaRio.OnseiInputVoice;

import android.graphics.drawable.Drawable;

public class CusListView3_Data {
    
	private Drawable imageIcon_;
    /**
     * The int fields default to 0 until their setters are called.
     */
    private int intId_;
	private String textKeyword_;
    private String textTitle_;
    /**
     * The package name and class name identify the activity that the entry refers to.
     */
    private String textPname_;
    private String textCname_;
    /**
     * The count is carried on the item, but CusAdapter3 does not display it.
     */
    private int  intUsCount_;
    
	public void setImageIcon(Drawable value) {
	imageIcon_ = value;
    }
    
	public void setIntId(int value) {
        intId_ = value;
    }
    
	public void setTextKeyword(String value) {
        textKeyword_ = value;
    }
    
    public void setTextTitle(String value) {
	textTitle_ = value;
    }
	
    public void setTextPname(String value) {
		textPname_ = value;
	    }

	public void setTextCname(String value) {
	textCname_ = value;
    }

	public void setIntUsCount(int value) {
	intUsCount_ = value;
    }

	public Drawable getImageIcon() {
	return imageIcon_;
    }

	public int getIntId() {
        return intId_;
    }
    
	public String getTextKeyword() {
        return textKeyword_;
    }
    
	public String getTextTitle() {
	return textTitle_;
    }
	
	public String getTextPname() {
		return textPname_;
    }

	public String getTextCname() {
	return textCname_;
    }

	public int getIntUsCount() {
	return intUsCount_;
    }
    
}
