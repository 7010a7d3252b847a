/*
 * A list row that inflates R.layout.list_item into itself and passes every Checkable call on to
 * the CheckBox inside it, so the ListView's choice state and the box's tick stay the same value.
 */
package com.dorvilia.kaimono;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * リストの1行 ListViewのチェック状態をチェックボックスに表示する
 *
 */
public class CusCheckable extends LinearLayout implements Checkable {

	private CheckBox mCheckBox;

	public CusCheckable(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.list_item, this);
		// This has to run after inflate; before that, the checkbox id is not among this row's
		// children.
		mCheckBox = (CheckBox) findViewById(R.id.checkbox);
	}

	@Override
	public boolean isChecked() {
		return mCheckBox.isChecked();
	}

	@Override
	public void setChecked(boolean checked) {
		mCheckBox.setChecked(checked);
	}

	@Override
	public void toggle() {
		mCheckBox.toggle();
	}
}
