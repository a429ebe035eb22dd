/*
 * Plain mutable holder for one keyword entry: an id, the keyword, its tango text and a usage
 * count. CusAdapter2 shows the keyword and the tango text, and CompAppList2 and CompAppList3 sort
 * by the count in descending order.
 */
package com.VellaRio.OnseiInputVoice;

public class CusListView2_Data {
    
	private int intId_;
	private String textKeyword_;
    private String textTango_;
    /**
     * This is the only field the comparators read.
     */
    private int intUsCount_;
    
    public void setIntId(int value) {
        intId_ = value;
    }
    
    public void setTextKeyword(String value) {
        textKeyword_ = value;
    }
    
	public void setTextTango(String value) {
        textTango_ = value;
    }
    
	public void setIntUsCount(int value) {
        intUsCount_ = value;
    }
    
	public int getIntId() {
        return intId_;
    }
    
	public String getTextKeyword() {
        return textKeyword_;
    }
    
	public String getTextTango() {
        return textTango_;
    }
    
	public int getIntUsCount() {
        return intUsCount_;
    }
    
}
