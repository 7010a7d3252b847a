/*
 * Holds a row's text views so getView skips repeated lookups.
 */
package com.dorvilia.kaimono;

import android.widget.ImageView;
import android.widget.TextView;

/** ListViewへ動的に追加するためのビューホルダー */
class ViewHolder {

	TextView cutextView;

	TextView TimeView;

	ImageView imageView;

}
