/*
 * Plain mutable holder for one launchable activity: icon, label, package name, activity class name
 * and launch count. ListInstallActivity fills it, CompAppList sorts by the count, and CusAdapter1
 * displays it.
 */
package com.VellaRio.OnseiInputVoice;

import android.graphics.drawable.Drawable;

public class CusListView1_Data {
 
	private Drawable imageIcon_;
    private String textTitle_;
    /**
     * The package name and class name together let ListInstallActivity start this exact activity.
     */
    private String textPname_;
    private String textCname_;
    /**
     * ListInstallActivity sets this to 0 when t_upCount has no record for the activity.
     */
    private int  intUpCount_;
    
	public void setImageIcon(Drawable value) {
	imageIcon_ = value;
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

	public void setIntUpCount(int value) {
	intUpCount_ = value;
    }

	public Drawable getImageIcon() {
	return imageIcon_;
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

	public int getIntUpCount() {
	return intUpCount_;
    }
    
}
