/*
 * A plain row record: text, textTime and imageId are package-visible fields, and the strike flag
 * is private behind a getter and setter. The fixed serialVersionUID lets saved rows be read back
 * while the fields stay compatible.
 */
package com.dorvilia.kaimono;

import java.io.Serializable;

/**
 * リストの1行分のデータ 保存のためSerializableにする
 *
 */
public class ListData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 本文 */
	String text;

	/** 日付 日付なしは空文字 */
	String textTime;

	/** 行の画像のリソースID */
	int imageId;

	/** 取り消し線の有無 */
	private boolean lineThroughFlag;

	/**
	 * Nothing is checked here. A null text or textTime is kept as given, and the sort test relies
	 * on such rows.
	 */
	public ListData(String text, String textTime, int imageId, boolean lineThroughFlag) {
		this.text = text;
		this.textTime = textTime;
		this.imageId = imageId;
		this.lineThroughFlag = lineThroughFlag;
	}

	public String getText() {
		return text;
	}

	public String getTextTime() {
		return textTime;
	}

	public boolean isLineThroughFlag() {
		return lineThroughFlag;
	}

	public void setLineThroughFlag(boolean lineThroughFlag) {
		this.lineThroughFlag = lineThroughFlag;
	}
}
