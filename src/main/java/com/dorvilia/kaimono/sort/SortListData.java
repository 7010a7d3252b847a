/*
 * Sorts the caller's ListData list in place by text or date; both methods reorder the list given
 * to the constructor and return that same object.
 */
package com.dorvilia.kaimono.sort;

import com.dorvilia.kaimono.ListData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Listデータのリストをソートする処理
 * 
 */
public class SortListData {

	/** ListDataのリスト */
	private ArrayList<ListData> mArrayList;

	public SortListData(List<ListData> arrayList) {
		// The argument must be an ArrayList, or this cast throws ClassCastException.
		this.mArrayList = (ArrayList<ListData>) arrayList;
	}

	/**
	 * 文字コード昇順でソートするメソッド
	 * 
	 * @return　並び替えられたリストデータが帰ってくる
	 */
	public ArrayList<ListData> sortWord() {
		Collections.sort(mArrayList, new Comparator<ListData>() {
			@Override
			public int compare(ListData lhs, ListData rhs) {
				// textがnullやったら先頭に並べる
				if (lhs.getText() == null || rhs.getText() == null) {
					// Null counts as 0 and non-null as 1: lhs null, rhs "a" gives 0 - 1 = -1, so
					// nulls sort first; two nulls tie.
					return (lhs.getText() == null ? 0 : 1) - (rhs.getText() == null ? 0 : 1);
				}

				return lhs.getText().compareTo(rhs.getText());
			}
		});
		return mArrayList;
	}

	/**
	 * 日付昇順でソートするメソッド
	 * 
	 * @return　並び替えられたリストデータが帰ってくる
	 */
	public ArrayList<ListData> sortDate() {
		Collections.sort(mArrayList, new Comparator<ListData>() {
			@Override
			public int compare(ListData lhs, ListData rhs) {
				// textタイムがnullやったら先頭に並べる
				if (lhs.getTextTime() == null || rhs.getTextTime() == null) {
					// Same null-first rule as sortWord.
					return (lhs.getTextTime() == null ? 0 : 1) - (rhs.getTextTime() == null ? 0 : 1);
				}

				return lhs.getTextTime().compareTo(rhs.getTextTime());
			}
		});
		return mArrayList;
	}
}
