/*
 * Reads the device clock anew on each call and formats it with Locale.US, so the output does not
 * follow the default locale.
 */
package com.dorvilia.kaimono;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 今日の日付を表示用の文字列にする
 *
 */
public class DateDisplay {

	/**
	 * Year first and fixed width, so SortListData.sortDate can order the texts with compareTo.
	 */
	public String dateValue() {
		return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
	}
}
