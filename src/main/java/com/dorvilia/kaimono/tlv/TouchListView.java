/*
 * A down press on a row's grabber view is intercepted, and the row is copied into a bitmap that is
 * drawn under the finger. While the finger moves, the rows are laid out again so that the row
 * under the finger grows and the dragged row is hidden. On release, removes() applies remove_mode
 * to the sideways distance or fling and picks either RemoveListener.remove(from) or
 * DropListener.drop(from, to). A cancel restores the rows and calls neither. Presses anywhere else
 * go to ListView unchanged.
 */
package com.dorvilia.kaimono.tlv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvilia.kaimono.R;

/**
 * 掴み(grabber)から押さえた行をドラッグで並べ替え、remove_modeの操作で削除するListView
 * それ以外のタッチは普通のListViewと同じ
 */
public class TouchListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	/** remove_modeのenum値 attrs.xmlと同じ値 */
	private static final int FLING = 0;
	private static final int SLIDE = 1;
	private static final int SLIDE_RIGHT = 2;
	private static final int SLIDE_LEFT = 3;

	private final int normalHeight;
	private final int expandedHeight;
	private final int grabberId;
	private final int removeMode;
	private final Paint dragPaint = new Paint();
	private final GestureDetector flingDetector;

	private DropListener dropListener;
	private RemoveListener removeListener;

	/** ドラッグ中の行の画像 ドラッグしていなければnull */
	private Bitmap dragBitmap;
	/**
	 * The adapter position of the grabbed row; it stays fixed for the whole gesture.
	 */
	private int dragPos;
	/** 広げて見せているドロップ先の行 */
	private int dropPos;
	/**
	 * The x of the down press. The snapshot's left edge moves by touchX minus this value.
	 */
	private int downX;
	private int touchX;
	private int touchY;
	/** 指から掴んだ行の上端までの距離 */
	private int grabOffsetY;
	private boolean flung;

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchListView);
		normalHeight = a.getDimensionPixelSize(R.styleable.TouchListView_normal_height, 0);
		// expanded_height falls back to normal_height, so without it the drop target never grows.
		expandedHeight = a.getDimensionPixelSize(R.styleable.TouchListView_expanded_height, normalHeight);
		// Without a grabber attribute the id is NO_ID, findViewById gives null, and startDrag
		// never begins a drag.
		grabberId = a.getResourceId(R.styleable.TouchListView_grabber, View.NO_ID);
		dragPaint.setColor(a.getColor(R.styleable.TouchListView_dragndrop_background, 0));
		// This is -1 when remove_mode is unset, and removes() maps that to no removal.
		removeMode = a.getInt(R.styleable.TouchListView_remove_mode, -1);
		a.recycle();
		flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Only a fling that is faster sideways than up or down counts. startDrag resets
				// flung, so a fling from an earlier gesture does not carry over.
				flung = Math.abs(velocityX) > Math.abs(velocityY);
				return flung;
			}
		});
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true on the down takes over the whole gesture. The ViewGroup then hands this
		// same down to onTouchEvent, where dropPos is still invalid, so layoutRows(dragPos) hides
		// the dragged row without growing anything.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragBitmap == null) {
			return super.onTouchEvent(ev);
		}
		// The detector is fed before removes() runs, so on ACTION_UP its onFling has already set
		// flung.
		flingDetector.onTouchEvent(ev);
		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		// This is computed for every event, including the release, and the row under the finger at
		// release becomes the drop target.
		int to = positionAt(touchY);
		int action = ev.getAction();
		if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
			// Rows are laid out again only when the target row changes. The invalidate below still
			// redraws the floating bitmap on every move.
			if (to != dropPos) {
				dropPos = to;
				layoutRows(to);
			}
			invalidate();
			return true;
		}
		// removes() reads only the touch fields, so clearing the bitmap and restoring the rows
		// next leaves from and the choice intact. The listeners then see every row at
		// normal_height.
		int from = dragPos;
		boolean remove = removes();
		dragBitmap = null;
		layoutRows(INVALID_POSITION);
		invalidate();
		// A cancelled gesture restores the rows but reports neither a drop nor a removal.
		if (action == MotionEvent.ACTION_CANCEL) {
			return true;
		}
		if (remove) {
			if (removeListener != null) {
				removeListener.remove(from);
			}
		} else if (dropListener != null) {
			// to equals from when the row is released over its own position. For example, dragging
			// row 0 onto row 2 calls drop(0, 2).
			dropListener.drop(from, to);
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The snapshot is drawn after the children so that it floats over them.
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			// The horizontal position follows the finger from the down point, and the vertical
			// position keeps the grab offset. A row with top 64 grabbed at y 90 has an offset of
			// 26, so with the finger at y 200 the bitmap's top is 174.
			int left = touchX - downX;
			int top = touchY - grabOffsetY;
			// dragndrop_background fills the area behind the snapshot; its default colour 0 draws
			// nothing.
			canvas.drawRect(left, top, left + dragBitmap.getWidth(), top + dragBitmap.getHeight(), dragPaint);
			canvas.drawBitmap(dragBitmap, left, top, null);
		}
	}

	/** 押した点が行の掴みの上ならその行のドラッグを始める */
	private boolean startDrag(int x, int y) {
		int pos = pointToPosition(x, y);
		if (pos == INVALID_POSITION) {
			return false;
		}
		// pointToPosition gives an adapter position; subtracting the first visible position turns
		// it into a child index.
		View row = getChildAt(pos - getFirstVisiblePosition());
		View grabber = row.findViewById(grabberId);
		if (grabber == null) {
			return false;
		}
		// These are the grabber's bounds in its own coordinates, moved into this list's
		// coordinates so the touch point can be tested against them.
		Rect hit = new Rect(0, 0, grabber.getWidth(), grabber.getHeight());
		offsetDescendantRectToMyCoords(grabber, hit);
		if (!hit.contains(x, y)) {
			return false;
		}
		// The snapshot shows the row as it looks now and does not change while the row is dragged.
		dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(dragBitmap));
		dragPos = pos;
		// dropPos starts invalid so that the first touch event always runs layoutRows.
		dropPos = INVALID_POSITION;
		downX = x;
		touchX = x;
		touchY = y;
		grabOffsetY = y - row.getTop();
		flung = false;
		return true;
	}

	/** 指の高さにある行 上の外なら先頭、下の外なら最後の行 */
	private int positionAt(int y) {
		// Returns the first visible row whose bottom lies below y. For example, with bottoms 64,
		// 128 and 192, a y of 100 gives child 1.
		for (int i = 0; i < getChildCount(); i++) {
			if (y < getChildAt(i).getBottom()) {
				return getFirstVisiblePosition() + i;
			}
		}
		return getLastVisiblePosition();
	}

	/** 行を横に画面の半分より外へ出したか、横にはじいたら削除 */
	private boolean removes() {
		// For example, with SLIDE or SLIDE_RIGHT on a 480 px wide list, the finger must end more
		// than 240 px to the right of where it went down.
		int dx = touchX - downX;
		switch (removeMode) {
		case FLING:
			return flung;
		case SLIDE:
		// SLIDE behaves exactly as SLIDE_RIGHT.
		case SLIDE_RIGHT:
			return dx > getWidth() / 2;
		case SLIDE_LEFT:
			return dx < -getWidth() / 2;
		default:
			return false;
		}
	}

	/**
	 * ドロップ先の行をexpanded_heightに広げ、ドラッグ中の行を隠す
	 * targetがINVALID_POSITIONなら全行を元に戻す
	 */
	private void layoutRows(int target) {
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			int pos = getFirstVisiblePosition() + i;
			ViewGroup.LayoutParams params = row.getLayoutParams();
			// The dragged row is never grown, even when it is the target. Hovering over the start
			// position, as on the first event, only hides the row and opens no gap.
			params.height = pos == target && pos != dragPos ? expandedHeight : normalHeight;
			row.setLayoutParams(params);
			// The row is made INVISIBLE rather than GONE, so it keeps its space in the list.
			row.setVisibility(pos == dragPos && target != INVALID_POSITION ? INVISIBLE : VISIBLE);
		}
	}
}
