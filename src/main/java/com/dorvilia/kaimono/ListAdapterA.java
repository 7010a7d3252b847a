package com.dorvilia.kaimono;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * mainActivityのリストを表示するためのアダプターArrayAdapterでもgetビューはオーバーライド可能
 *
 */
public class ListAdapterA extends ArrayAdapter<ListData> {

	public ListAdapterA(Context context, List<ListData> objects) {
		// Resource id 0 is passed because getView builds every row itself and never inflates the
		// adapter's own layout.
		super(context, 0, objects);
	}

	// Ids belong to the items, not to their positions, so the ListView keeps each check on its
	// item when a sort, an insert at the top or a removal moves it. After a removal the ListView
	// also asks for the old last position, which no longer has an item.
	@Override
	public long getItemId(int position) {
		return position < getCount() ? System.identityHashCode(getItem(position)) : AdapterView.INVALID_ROW_ID;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListData temp = getItem(position);
		ViewHolder holder;
		/*
		 * viewHolderの実装でコストを使わない
		 * convertViewがnullなら新しく生成する
		 */
		if (convertView == null) {
			holder = new ViewHolder();
			// The holder lookups below expect this view to contain R.id.titleText and
			// R.id.dayText.
			convertView = new CusCheckable(getContext());
			/* CusCheckableは自作のコントローラー パス確認を怠らない */
			holder.cutextView = (TextView) convertView
					.findViewById(R.id.titleText);
			/* listを表示するViewのｔテキスト 上に表示 */

			holder.TimeView = (TextView) convertView.findViewById(R.id.dayText);
			/* listを表示する日付のテキスト　本文下に表示 */
			convertView.setTag(holder);
			/* convertViewのレイアウトとholderを結びつけい */
		} else {
			// A recycled view always carries the ViewHolder tagged in the branch above.
			holder = (ViewHolder) convertView.getTag();
			/* holderにレイアウトから返り値を生成 */
		}

		if (!TextUtils.isEmpty(temp.text)) {
			/*
			 * テキストの装飾のnull確認 temp.textに本文の内容
			 */

			/*
			 * 文字部分だけ取りたいためｔｅｘｔ部分のテキストのみを処理
			 */

			TextPaint paint = holder.cutextView.getPaint();
			if (temp.isLineThroughFlag()) {
				// Flags start from the current paint so only the strike-through bit changes; both
				// branches set bit and colour because rows are reused.
				paint.setFlags(holder.cutextView.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
				/*
				 * 取り消し線を追加
				 */
				paint.setAntiAlias(true);
				/*
				 *　アンチエイリアスように処理 装飾された文字はボヤけるため
				 */

				holder.cutextView.setTextColor(Color.LTGRAY);
				/*
				 * posiがisflugがtrueなら灰色にする
				 */

			} else {
				paint.setFlags(holder.cutextView.getPaintFlags()
						& (~Paint.STRIKE_THRU_TEXT_FLAG));
				/*
				 * falseの処理　取り消し線が付与されていないか 流している
				 */

				holder.cutextView.setTextColor(Color.BLACK);
			}
		}

		holder.cutextView.setText(temp.text);
		/*
		 * 本文を表示する
		 */
		holder.TimeView.setText(temp.textTime);
		/*
		 *　日付けを表示するテキストにtemp.texttime入れる
		 *　日付けを入れる
		 */
		return convertView;
	}
}
