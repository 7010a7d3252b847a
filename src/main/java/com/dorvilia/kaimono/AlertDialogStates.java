package com.dorvilia.kaimono;

/**
 * 表示するダイアログの種類
 *
 */
public enum AlertDialogStates {

	/*
	 * アップデートを促すダイアローグ
	 */
	DIALOG_UPDATA,
	/*
	 *　通知 設定の表示
	 */
	DIALOG_NOTIFICATION,
	/*
	 *　通知ダイアログの状態表示
	 */
	DIALOG_NOTIFICATION_STATE,
	/*
	 *　リスト操作表示
	 */
	DIALOG_LIST_ORDER,
	/*
	 *　新規リスト追加ダイアログ
	 */
	DIALOG_LIST_ADD,
	/*
	 * 背景切り替えダイアログ表示
	 */
	DIALOG_BACK_COLOR_SELECT,
	/*
	 * ユーザーの評価依頼 
	 */
	DIALOG_REVIEW,
	/*
	 * リストアイテム長押し時のダイアログ
	 */
	DIALOG_LONG_CLICK,
}
