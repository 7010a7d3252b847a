/*
 * Builds an AlertDialog.Builder preset for one AlertDialogStates value; the switch chooses title,
 * icon and content view, and the caller adds items or buttons and shows the dialog.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.dorvilia.kaimono.AlertDialogStates;
import com.dorvilia.kaimono.R;

/**
 * アラートダイアログを作成するユーティリティ
 *
 */

public class AlertDialogUtil {

	/**
	 * Private so the class is used only through its static method.
	 */
	private AlertDialogUtil() {

	}

	/**
	 * view is set only for update, list-add, review and long-click dialogs; the other kinds ignore
	 * it.
	 */
	public static AlertDialog.Builder setDialog(Context context, View view,
			AlertDialogStates dialogType) {

		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		// A null dialogType throws NullPointerException here.
		switch (dialogType) {

		case DIALOG_UPDATA: {
			/** アップデートを促す */

			alert.setTitle(R.string.updata);
			alert.setIcon(R.drawable.information);
			alert.setView(view);
			// A null listener means the cancel button just dismisses the dialog.
			alert.setNegativeButton(R.string.dialogcansel, null);
			break;
		}
		case DIALOG_NOTIFICATION: {
			/** 通知ダイアログの画面を作成 */

			alert.setTitle(R.string.notiTitle);
			alert.setNegativeButton(R.string.dialogcansel, null);
			break;
		}
		case DIALOG_NOTIFICATION_STATE: {
			/** 通知 ダイアログ 設定の状態 */

			alert.setTitle(R.string.notiTitle);
			alert.setNegativeButton(R.string.dialogcansel, null);
			break;
		}
		case DIALOG_LIST_ORDER:

		{
			/***
			 * リスト順のダイアログ
			 *
			 */

			alert.setTitle(R.string.addOperation);
			alert.setNegativeButton(R.string.dialogcansel, null);
			break;
		}
		case DIALOG_LIST_ADD: {
			/*
			 * リスト追加ボタンのダイアローグ表示
			 */
			alert.setTitle(R.string.dialogtitle);
			alert.setIcon(R.drawable.dialog_icon);
			alert.setView(view);
			alert.setNegativeButton(R.string.dialogcansel, null);
			break;
		}
		case DIALOG_BACK_COLOR_SELECT: {
			/** 背景選択 */
			alert.setTitle(R.string.backChange);
			alert.setNegativeButton(R.string.dialogcansel, null);
			break;
		}

		case DIALOG_REVIEW: {
			/** マーケット評価ダイアローグの表示 */
			alert.setTitle(R.string.ReViewBtn);
			alert.setIcon(R.drawable.information);
			alert.setView(view);
			alert.setNegativeButton(R.string.dialogcansel, null);
			break;
		}

		case DIALOG_LONG_CLICK: {
			/***
			 * リストアイテムを長押しした際のダイアローグ表示
			 */
			alert.setTitle(R.string.dialogrevTitle);
			alert.setIcon(R.drawable.dialog_restart);
			alert.setView(view);
			// Unlike every other kind, long-click gets no cancel button.
			break;
		}
		// Every enum value has a case above, so only a newly added value would get a bare builder.
		default: {

		}
		}
		return alert;
	}
}
