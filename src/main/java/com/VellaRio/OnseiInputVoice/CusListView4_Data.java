/*
 * Plain mutable holder for one history row: an id, a date text and a word text. CusAdapter4
 * displays the date and the word.
 */
package com.VellaRio.OnseiInputVoice;

public class CusListView4_Data {
    
	/**
	 * The id is held but not displayed.
	 */
	private int intId_;
	private String textDate_;
    private String textWord_;
    
    public void setIntId(int value) {
        intId_ = value;
    }
    
    public void setTextDate(String value) {
        textDate_ = value;
    }
    
	public void setTextWord(String value) {
        textWord_ = value;
    }
    
	public int getIntId() {
        return intId_;
    }
    
	public String getTextDate() {
        return textDate_;
    }
    
	public String getTextWord() {
        return textWord_;
    }
}
