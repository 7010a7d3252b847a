/*
 * Runs a checklist screen: items are read from a private file into a list shown through a
 * drag-and-drop list view. A tap ticks an item and a long press edits it, while buttons add items
 * by typing or speech, delete checked rows, and open settings and info dialogs. The list field is
 * the shared state: handlers change it directly or through the adapter, then refresh the adapter
 * and the item count, and onPause writes it back with saveData. initView rebuilds the whole screen
 * from the file, so it runs at creation and after each drag. Small integer preferences hold the
 * add position, notification state, background choice and last seen version code.
 */
package com.dorvilia.kaimono;

import android.app.ListActivity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.NotificationCompat;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dorvilia.kaimono.sort.SortListData;
import com.dorvilia.kaimono.tlv.TouchListView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import util.AlertDialogUtil;
import util.SharedPreferencesUtil;

public class MainActivity extends ListActivity implements OnClickListener,OnItemClickListener,OnItemLongClickListener
{

	/**
	 * Request code for the notification's PendingIntent; REQUEST_CODE_VOICE below is the one
	 * onActivityResult matches for speech results.
	 */
	private static final int REQUEST_CODE = 1;
	private static final int REQUEST_CODE_VOICE = 0;
	/**
	 * Items shown on screen; loadData replaces this object and hands it to a new adapter, and
	 * saveData serializes it whole.
	 */
	List<ListData> list = new ArrayList<ListData>();
	private ListView mListView;
	/**
	 * These two values serve several int preferences. For SORT_LIST, PREFERENCE_INIT means new
	 * items are appended and any other value puts them at the top. For NOTIFICATION_LOCK,
	 * PREFERENCE_INIT means no notification is recorded as shown.
	 */
	public static final int PREFERENCE_INIT = 0;
	public static final int PREFERENCE_BOOTED = 1;
	private static final String VERSION_CODE = "version_code";
	private static final String FILE_NAME = "list_data.dat";
	private static final String COLOR_CHANGE = "colorchange";
	private static final String SORT_LIST = "sort_List";
	private static final String NOTIFICATION_LOCK = "notification_lock";
	/**
	 * Notification id shared by setNotification and the cancel in the menu, so both act on the
	 * same notification.
	 */
	private static final int NOTIFICATION_CLICK = 2;
	private ListAdapterA mListAdapter;
	/**
	 * Spinner shown while an external page opens; onResume closes it when the user comes back.
	 */
	private ProgressDialog progressFaceBook;

	
	/**
	 * Moves a dragged row. Example with rows A,B,C and drop(0, 2): removing A leaves B,C, and
	 * inserting at 2 gives B,C,A. The list is then saved and the screen rebuilt from the file,
	 * which sets each row's checked state again from its tick, since checks are held by position
	 * and would otherwise stay on the old rows.
	 */
	private TouchListView.DropListener onDrop = new TouchListView.DropListener()
	{
		@Override
		public void drop(int from, int to)
		{
			ListData item = mListAdapter.getItem(from);

			mListAdapter.remove(item);
			mListAdapter.insert(item, to);
			saveData();
			initView();
		}
	};

	/**
	 * Removes the row from the adapter and recounts; the file is rewritten later, when onPause
	 * calls saveData.
	 */
	private TouchListView.RemoveListener onRemove = new TouchListView.RemoveListener()
	{
		@Override
		public void remove(int which)
		{
			mListAdapter.remove(mListAdapter.getItem(which));
			listItemCount();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);				
//		画面表示処理開始
		initView();
		// Runs after initView so the update dialog appears over the built list.
		upDataDisplay();
//		画面表示処理終了
	
	}
	/**
	 * アップデートの表示更新版
	 */
	private void upDataDisplay() {
		// Reads the last version code seen, with PREFERENCE_BOOTED as the third argument. Example:
		// stored 3 and installed 4 gives 4 > 3, so 4 is stored and the dialog shows; on the next
		// start 4 > 4 fails and it stays hidden.
		int vCode = SharedPreferencesUtil.getPreferences(getApplicationContext(), VERSION_CODE, PREFERENCE_BOOTED);
		
		// Stays null if the package lookup fails, which skips the dialog entirely.
		PackageInfo packageInfo = null;
		try{
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);				
		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}
		
//		バージョン判定開始
		if(packageInfo != null && packageInfo.versionCode > vCode){
			
			SharedPreferencesUtil.setPreferences(getApplicationContext(), VERSION_CODE, packageInfo.versionCode);
			
			View viewupdate =LayoutInflater.from(this).inflate(R.layout.update, null);

			// メモチェッカー有料版リンク
			TextView memoCheckerPayText = (TextView) viewupdate.findViewById(R.id.memocheckerPayLink);
			// Each link opens a store page in whatever app handles ACTION_VIEW for its URI.
			memoCheckerPayText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri urilink = Uri.parse("https://play.google.com/store/apps/details?id=com.example.memochecker.pay");
					Intent intentlink =new Intent(Intent.ACTION_VIEW,urilink);
					startActivity(intentlink);

				}
			});

			// つもちょきんリンク
			TextView tumotyoLinkText = (TextView) viewupdate.findViewById(R.id.tumotyoLink);
			tumotyoLinkText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri urilink = Uri.parse("https://play.google.com/store/apps/details?id=com.example.tumochokin");
					Intent intentlink =new Intent(Intent.ACTION_VIEW,urilink);
					startActivity(intentlink);
				}
			});

			// メモチェッカーAリンク
			TextView memocheckerALinkText = (TextView) viewupdate.findViewById(R.id.memocheckerALink);
			memocheckerALinkText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri urilink = Uri.parse("https://play.google.com/store/apps/details?id=com.example.memocheckeralpha");
					Intent intentlink =new Intent(Intent.ACTION_VIEW,urilink);
					startActivity(intentlink);
				}
			});
			// The same dialog is built again by the update button in the review menu, without the
			// version check.
			AlertDialogUtil.setDialog(this, viewupdate , AlertDialogStates.DIALOG_UPDATA).show();
	
		}
//		バージョン判定終了
	}
	



	@Override
	protected void onPause(){
		super.onPause();
		// Saving on every pause is what persists adds, removals, edits, ticks and sorts, none of
		// which save on their own.
		saveData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Null until the social button has been tapped once; after that the latest spinner is
		// dismissed on every resume.
		if(progressFaceBook != null){
			progressFaceBook.dismiss();
		}
	}
	
	/**
	 * Writes the whole list with Java serialization, replacing the previous file; every ListData
	 * must be serializable for writeObject to succeed, and any failure is only printed.
	 */
	private void saveData(){

		try {

			FileOutputStream fos = openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(list);
			oos.close();

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Replaces list from the file, or with an empty list when no file exists, then wraps it in a
	 * new adapter. If reading throws, the error is printed and list keeps the object it held
	 * before, which is still what gets wrapped.
	 */
	private void loadData(){
		if (getFileStreamPath(FILE_NAME).exists()){
			try (FileInputStream fis = openFileInput(FILE_NAME)) {
				ObjectInputStream ois = new ObjectInputStream(fis);

				// Unchecked cast: the file is expected to hold the ArrayList written by saveData.
				list = (ArrayList<ListData>)ois.readObject();
				ois.close();

			} catch (Exception e){
				e.printStackTrace();
			}
		} else {
			list = new ArrayList<ListData>();
		}
		mListAdapter = new ListAdapterA(getApplicationContext(), list);
		setListAdapter(mListAdapter);
	}

	/**
	 * Reads the row count from the list view, so callers first notify the adapter of a change.
	 */
	private void listItemCount(){
		int listcount = mListView.getCount();
		TextView listCountText = (TextView) findViewById(R.id.itemcount);
		// Example: three rows show as "3 items".
		listCountText.setText(listcount + " items");
	}






	/**
	 * Builds the screen from scratch. It sets the layout, reloads list from the file, wires
	 * listeners, adds a banner ad, shows the count and applies the stored background. Because it
	 * reloads from the file, any in-memory change is lost unless saveData ran first, as onDrop
	 * does.
	 */
	private void initView()
	{
		
		// Set before loadData so that setListAdapter attaches the adapter to this layout's list
		// view.
		setContentView(R.layout.layout_main);

		loadData();



		mListView = getListView();
		mListView.setItemsCanFocus(false);
		mListView.setClickable(true);
		// Multiple choice makes a tap toggle the row's checked state, which the delete button
		// later reads.
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// Checks are not saved with the list, so each row is checked again from its saved tick.
		for (int i = 0; i < list.size(); i++) {
			mListView.setItemChecked(i, list.get(i).isLineThroughFlag());
		}


		ImageButton btnadd = (ImageButton)findViewById(R.id.addBtn);
		btnadd.setOnClickListener(this);

		ImageButton voiceBtn = (ImageButton)findViewById(R.id.voiceBtn);
		voiceBtn.setOnClickListener(this);

		ImageButton btndel = (ImageButton)findViewById(R.id.delBtn);
		btndel.setOnClickListener(this);

//		メニューボタン機能設定開始
		ImageButton notiBtn = (ImageButton)findViewById(R.id.notificationBtn);
		notiBtn.setOnClickListener(this);
//		メニューボタン機能設定終了

		ImageButton btnreview = (ImageButton)findViewById(R.id.reviewBtn);
		btnreview.setOnClickListener(this);




		// The list view from this layout must be the drag-capable type, or this cast throws.
		TouchListView tlv = (TouchListView) getListView();
		tlv.setDropListener(onDrop);
		tlv.setRemoveListener(onRemove);

		//広告機能
		FrameLayout settingAdMob = (FrameLayout)findViewById(R.id.admob);
		FrameLayout.LayoutParams adlayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		// A new banner is created on every rebuild, so each drag adds and loads a fresh ad view.
		AdView mAdView = new AdView(this, AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
		settingAdMob.addView(mAdView,adlayout);
		AdRequest adr = new AdRequest();
		mAdView.loadAd(adr);
//		リストのアイテムカウント開始
		listItemCount();
//		リストのアイテムカウント終了


//		背景色設定

		colorChanges(SharedPreferencesUtil.getPreferences(getApplicationContext(), COLOR_CHANGE, PREFERENCE_INIT));

//		背景色設定終了

		

	}

	/**
	 * Posts an ongoing notification that reopens this activity, then sets NOTIFICATION_LOCK to
	 * PREFERENCE_BOOTED so the menu treats it as shown.
	 */
	private void setNotification(){
		// Reopens this activity when the notification is tapped; FLAG_UPDATE_CURRENT reuses any
		// earlier PendingIntent with REQUEST_CODE and updates its extras.
		Intent intent = new Intent(this, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
		builder.setContentIntent(pendingIntent);
		builder.setTicker(getString(R.string.app_name));
		builder.setSmallIcon(R.drawable.ic_stat_name);
		builder.setContentTitle(getString(R.string.app_name));
		builder.setContentText(getString(R.string.notification));
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(false);
		// Ongoing and not auto-cancelled, so it stays until the menu's off choice cancels
		// NOTIFICATION_CLICK.
		builder.setOngoing(true);
		NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_CLICK, builder.build());

		SharedPreferencesUtil.setPreferences(getApplicationContext(), NOTIFICATION_LOCK, PREFERENCE_BOOTED);
	}

	
	@Override
	public void onClick(View v)
	{
		
		// Read once per click and captured by the add dialog's buttons, so the add position is the
		// one in force when the dialog opened.
		final int listState = SharedPreferencesUtil.getPreferences(getApplicationContext(), SORT_LIST,PREFERENCE_INIT);

		switch (v.getId())	{

		case R.id.addBtn:
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.dialog, null);
			final EditText edittext = (EditText) view.findViewById(R.id.txtItem);

			AlertDialogUtil.setDialog(this, view, AlertDialogStates.DIALOG_LIST_ADD).setPositiveButton(R.string.dialogsave,  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {

				//追加モードの処理
					if(listState != PREFERENCE_INIT){
						// A nonzero SORT_LIST inserts at index 0; PREFERENCE_INIT appends at the
						// end.
						list.add(0,new ListData(edittext.getText().toString(),"", R.drawable.nikukyu,false));
					} else {
						list.add(new ListData(edittext.getText().toString(),"", R.drawable.nikukyu,false));
					}
					edittext.setText("");
					mListAdapter.notifyDataSetChanged();
					listItemCount();
				}
			})
			.setNeutralButton(R.string.DayInputON,  new DialogInterface.OnClickListener() {
				// Same as the save button, but stamps the item with DateDisplay's current value as
				// its second field.
				public void onClick(DialogInterface dialog,int which) {
					DateDisplay dis = new DateDisplay();
					//追加モードの処理
					if(listState != PREFERENCE_INIT){
						list.add(0,new ListData(edittext.getText().toString(),dis.dateValue(), R.drawable.nikukyu,false));
					} else {
						
						list.add(new ListData(edittext.getText().toString(),dis.dateValue(), R.drawable.nikukyu,false));
					}
					mListAdapter.notifyDataSetChanged();
					listItemCount();
				}
			})
			
			.show();
			break;

		case R.id.voiceBtn:
			Intent intent;
			try {
				// Free-form speech with a prompt; the result arrives in onActivityResult under
				// REQUEST_CODE_VOICE.
				intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speechnow));
				startActivityForResult(intent, REQUEST_CODE_VOICE);
			} catch (ActivityNotFoundException e) {

				// Thrown by startActivityForResult when no app handles speech recognition.
				Toast.makeText(getApplicationContext(), R.string.speechapperror, Toast.LENGTH_SHORT).show();
			
			}

			break;

		case R.id.delBtn:
			// リスト削除
			SparseBooleanArray checkedItemPositions = this.getListView().getCheckedItemPositions();
			

			// Walks from the last row down, so removing a row never shifts the indices still to be
			// visited. Example: with rows 1 and 3 checked out of 5, row 3 goes first, so row 1 is
			// still at index 1.
			for (int i = this.getListView().getCount() - 1; i >= 0; i--) {		
				if (checkedItemPositions.get(i)) {
					// Removes by object through the adapter, using the same index into list.
					mListAdapter.remove(list.get(i));				
				}
			}
			// Checked states are kept by position, so they are cleared after removal; the next
			// layout also drops the checks kept by the removed items' ids.
			checkedItemPositions.clear();
			mListAdapter.notifyDataSetChanged();
//			リスト数再表示
			listItemCount();
//			リスト数再表示終了
			break;



		case R.id.notificationBtn:
			// Labels for the nested menus: menu0 is the top menu, menu1 notification on/off, menu2
			// add position, menu4 add-or-sort choice, menu5 sort kind, and menu3 background names
			// from a string array.
			String[] menu0 = {getString(R.string.notiSetting),getString(R.string.addOperation),getString(R.string.backChange)};
			final String[] menu1 = {getString(R.string.notiOn),getString(R.string.notiOff)};
			final String[] menu2 = {getString(R.string.addListUp),getString(R.string.addListDown)};
			final String[] menu3 = getResources().getStringArray(R.array.backcolorChange);
			final String[] menu4 = {getString(R.string.addSetting),getString(R.string.addSortSetting)};
			final String[] menu5 = {getString(R.string.addListWordOrder),getString(R.string.addListDateOrder)};



			AlertDialogUtil.setDialog(this, null, AlertDialogStates.DIALOG_NOTIFICATION)
			.setItems(menu0, new DialogInterface.OnClickListener() {								
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Each branch opens a second dialog and then dismisses this one.
					switch(which){
					case 0:
						// Preselects the current state: off (1) when NOTIFICATION_LOCK is still
						// PREFERENCE_INIT, on (0) otherwise.
						int notificationPosition;
						if(SharedPreferencesUtil.getPreferences(getApplicationContext(), NOTIFICATION_LOCK,PREFERENCE_INIT) == PREFERENCE_INIT){
							notificationPosition = 1;
						} else {
							notificationPosition = 0;
						}
						AlertDialogUtil.setDialog(MainActivity.this, null, AlertDialogStates.DIALOG_NOTIFICATION_STATE)
						.setSingleChoiceItems(menu1, notificationPosition, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Read again at tap time rather than reusing notificationPosition.
								int notificationLockKey = SharedPreferencesUtil.getPreferences(getApplicationContext(), NOTIFICATION_LOCK,PREFERENCE_INIT);
								switch(which){
								case 0:
									// Turning on only posts when none is recorded as shown;
									// otherwise it just reports that it is already set.
									if(notificationLockKey == PREFERENCE_INIT){
										setNotification();
										dialog.dismiss();
										Toast.makeText(MainActivity.this, R.string.notificatioOn, Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(MainActivity.this, R.string.notificationSetUp, Toast.LENGTH_SHORT).show();
									}							
									dialog.dismiss();
									break;

								case 1:
									if(notificationLockKey == PREFERENCE_INIT){
										Toast.makeText(getApplicationContext(), R.string.notificationShutDown, Toast.LENGTH_SHORT).show();
									} else {
										// 既に動いているNotificationを解除する
										NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
										manager.cancel(NOTIFICATION_CLICK);
										// Resetting the flag lets a later on choice post again.
										SharedPreferencesUtil.setPreferences(getApplicationContext(), NOTIFICATION_LOCK,PREFERENCE_INIT);
										Toast.makeText(getApplicationContext(), R.string.notificatioOff, Toast.LENGTH_SHORT).show();
									}								
									dialog.dismiss();
									break;
								}
							}
						}).show();
						dialog.dismiss();
						break;


					case 1:
						AlertDialogUtil.setDialog(MainActivity.this, null,AlertDialogStates.DIALOG_LIST_ORDER)
						.setSingleChoiceItems(menu4, -1, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch(which){
								case 0:
									// Preselects the stored add position; its values 0 and 1 line
									// up with menu2's indices.
									final int listPosition = SharedPreferencesUtil.getPreferences(getApplicationContext(), SORT_LIST,PREFERENCE_INIT);
									AlertDialogUtil.setDialog(MainActivity.this, null, AlertDialogStates.DIALOG_LIST_ORDER)
									.setSingleChoiceItems(menu2, listPosition, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											int sortPotion = 0;
											switch (which) {
											// 表示の上
											case 0:
												sortPotion = 0;
												dialog.dismiss();
												break;
												// 表示の下
											case 1:
												sortPotion = 1;
												dialog.dismiss();
												break;
											}
											// Choice 0 stores 0 (PREFERENCE_INIT), so new items
											// are appended at the end; choice 1 stores 1, so they
											// go to the top.
											SharedPreferencesUtil.setPreferences(getApplicationContext(), SORT_LIST,sortPotion);
										}
									}).show();
									dialog.dismiss();
									break;

								case 1:
									AlertDialogUtil.setDialog(MainActivity.this, null,AlertDialogStates.DIALOG_LIST_ORDER)
									.setSingleChoiceItems(menu5, -1, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {								
											switch(which){
											case 0:
												// Sorts the shared list object, then the adapter is
												// told to redraw; the new order is saved only at the
												// next onPause.
												SortListData listDataWord = new SortListData(list);							
												listDataWord.sortWord();
												mListAdapter.notifyDataSetChanged();
												dialog.dismiss();
												break;

											case 1:
												SortListData listDataDate = new SortListData(list);								
												listDataDate.sortDate();
												mListAdapter.notifyDataSetChanged();
												dialog.dismiss();
												break;
											}
										}
									}).show();
									dialog.dismiss();
									break;
								}
							}
						}).show();
						dialog.dismiss();
						break;

					case 2:
						// Preselects the stored background index.
						final int colorPosition = SharedPreferencesUtil.getPreferences(getApplicationContext(), COLOR_CHANGE,PREFERENCE_INIT);
						AlertDialogUtil.setDialog(MainActivity.this, null,AlertDialogStates.DIALOG_BACK_COLOR_SELECT)
						.setSingleChoiceItems(menu3, colorPosition, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {								
								// The dialog stays open, so several backgrounds can be tried in
								// turn. Indices 0 to 3 apply one through colorChanges, which also
								// stores it; 4 to 6 only show a toast and change nothing.
								switch(which){
								case 0:
									colorChanges(0);
									break;
								case 1:
									colorChanges(1);
									break;
								case 2:
									colorChanges(2);
									break;
								case 3:
									colorChanges(3);
									break;
								case 4:
									Toast.makeText(getApplicationContext(), "この背景は有料版のみです", Toast.LENGTH_SHORT).show();
									break;
								case 5:								
									Toast.makeText(getApplicationContext(), "この背景は有料版のみです", Toast.LENGTH_SHORT).show();
									break;
								case 6:
									Toast.makeText(getApplicationContext(), "この背景は有料版のみです", Toast.LENGTH_SHORT).show();
									break;
								}
							}
						}).show();
						dialog.dismiss();
						break;
					}
				}
			}).show();
			break;

		case R.id.reviewBtn:
			LayoutInflater inflaterReview = LayoutInflater.from(this);
			View viewinformation = inflaterReview.inflate(R.layout.option, null);
			// Loaded from the app's assets; createFromAsset throws if the file is missing.
			Typeface typeface = Typeface.createFromAsset(getAssets(),"HuiFontP109.ttf");

			Button revieww = (Button)viewinformation.findViewById(R.id.revieww);
			revieww.setTypeface(typeface);

			Button update= (Button)viewinformation.findViewById(R.id.Update);
			update.setTypeface(typeface);

			Button error = (Button)viewinformation.findViewById(R.id.error);
			error.setTypeface(typeface);

			Button facebookBtn =  (Button)viewinformation.findViewById(R.id.facebookDev);
			facebookBtn.setTypeface(typeface);

			// Shown before the listeners below are set, which is enough because they are only
			// needed once the user taps.
			AlertDialogUtil.setDialog(this, viewinformation , AlertDialogStates.DIALOG_REVIEW).show();
			//レビュー処理
			revieww.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.example.memochecker");
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					startActivity(intent);
				}
			});


			//アップデート処理
			update.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {


					// Rebuilds the update dialog from upDataDisplay on demand, with no version
					// check.
					View viewupdate =LayoutInflater.from(MainActivity.this).inflate(R.layout.update, null);

					// メモチェッカー有料版リンク
					TextView memoCheckerPayText = (TextView) viewupdate.findViewById(R.id.memocheckerPayLink);
					memoCheckerPayText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Uri urilink = Uri.parse("https://play.google.com/store/apps/details?id=com.example.memochecker.pay");
							Intent intentlink =new Intent(Intent.ACTION_VIEW,urilink);
							startActivity(intentlink);

						}
					});

					// つもちょきんリンク
					TextView tumotyoLinkText = (TextView) viewupdate.findViewById(R.id.tumotyoLink);
					tumotyoLinkText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Uri urilink = Uri.parse("https://play.google.com/store/apps/details?id=com.example.tumochokin");
							Intent intentlink =new Intent(Intent.ACTION_VIEW,urilink);
							startActivity(intentlink);
						}
					});

					// メモチェッカーAリンク
					TextView memocheckerALinkText = (TextView) viewupdate.findViewById(R.id.memocheckerALink);
					memocheckerALinkText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Uri urilink = Uri.parse("https://play.google.com/store/apps/details?id=com.example.memocheckeralpha");
							Intent intentlink =new Intent(Intent.ACTION_VIEW,urilink);
							startActivity(intentlink);

						}
					});






					AlertDialogUtil.setDialog(MainActivity.this, viewupdate , AlertDialogStates.DIALOG_UPDATA).show();
				}
			});

		
			//facebook処理
			facebookBtn.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Each tap puts a new spinner in the field; onResume dismisses the latest one
					// after the external app returns.
					progressFaceBook = new ProgressDialog(MainActivity.this);
					progressFaceBook.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressFaceBook.setMessage(getString(R.string.facebookprogress));
					// Cancelable so the user can close it if the page never opens.
					progressFaceBook.setCancelable(true);
					progressFaceBook.show();	
					Uri facebookUri = Uri.parse("fb://page/ExampleDeveloper");
					Intent intentfacebook = new Intent(Intent.ACTION_VIEW,facebookUri);
					try {
						startActivity(intentfacebook);
					} catch (ActivityNotFoundException e) {
						// No app opens fb:// links, so no return to onResume will close the spinner.
						progressFaceBook.dismiss();
					}

				}			
			});
			//エラー処理
			error.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_SEND with a subject and one recipient; the custom MIME type limits
					// which apps offer to handle it.
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

					emailIntent.setType("text/Gmail");
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.mailTitle));
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL , new String[]{"support@developer.example"});
					startActivity(emailIntent);

				}
			});
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Read before the result check, to pick the insertion position as the add dialog does.
		final int listState = SharedPreferencesUtil.getPreferences(getApplicationContext(), SORT_LIST,PREFERENCE_INIT);
		if (requestCode == REQUEST_CODE_VOICE && resultCode == RESULT_OK) {
			// Uses only the first phrase, which recognizers rank as most likely; each voice item
			// is stamped with the current date.
			ArrayList<String> ret = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			DateDisplay dis = new DateDisplay();
			if(listState != PREFERENCE_INIT){
				list.add(0,new ListData(ret.get(0),dis.dateValue(), R.drawable.nikukyu,false));
			} else {
				list.add(new ListData(ret.get(0),dis.dateValue(), R.drawable.nikukyu,false));
			}
			mListAdapter.notifyDataSetChanged();
			listItemCount();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView,final int position, long id) {
		ListData data = mListAdapter.getItem(position);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog, null);
		final EditText edittext = (EditText) view.findViewById(R.id.txtItem);
		edittext.setText(data.getText().toString());
//		チェックを入れたら　長押しの処理を行なわない
		if(data.isLineThroughFlag()){
			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.CorrectionError), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 100);
			toast.show();		
		} else {

			AlertDialogUtil.setDialog(this, view, AlertDialogStates.DIALOG_LONG_CLICK).setPositiveButton(R.string.dialogsave,  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					// Edits replace the item at position with a new unticked ListData: save leaves
					// the date empty, and the neutral button stamps the current one.
					list.set(position,new ListData(edittext.getText().toString(),"", R.drawable.nikukyu,false));
					edittext.setText("");
					mListAdapter.notifyDataSetChanged();
				}
			})
			.setNeutralButton(R.string.DayInputON, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					DateDisplay dis = new DateDisplay();
					list.set(position,new ListData(edittext.getText().toString(),dis.dateValue(), R.drawable.nikukyu,false));
					edittext.setText("");
					mListAdapter.notifyDataSetChanged();
				}
			})
			.setNegativeButton(R.string.dialogcansel, null).show();


		}
		// Returning true consumes the long press, so onItemClick does not also toggle the row.
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Multiple choice mode has already flipped the row's checked state before this runs;
		// flipping the saved tick here keeps the two in step, and onPause persists it.
		ListData listItem = mListAdapter.getItem(position);
		listItem.setLineThroughFlag(!listItem.isLineThroughFlag());
		mListAdapter.notifyDataSetChanged();


	}
	//背景色値保存
	public void colorChanges(int position){

		// Stays 0 when position matches no case, so an unknown index stores 0 while leaving the
		// current background unchanged.
		int val = 0;
		LinearLayout mainback = (LinearLayout)findViewById(R.id.backgraundChange); 
		TextView titleText = (TextView)findViewById(R.id.title);
		TextView itemcount = (TextView)findViewById(R.id.itemcount);
		View titleBottom = findViewById(R.id.titleBottom);

		// Title text and bar colour are reset first; cases 1 to 3 then override the title, and
		// case 4 the bar.
		titleText.setText(R.string.app_name);
		titleBottom.setBackgroundColor(0xff666666);


		//		色変更処理
		switch(position){
		//		０に指定
		case 0:


			// Cases 0 and 4 to 6 use drawable backgrounds; cases 1 to 3 use plain colours.
			mainback.setBackgroundResource(R.drawable.linen_back);
			Typeface typeface = Typeface.createFromAsset(getAssets(),"themoon.ttf"); 
			

			titleText.setTypeface(typeface,Typeface.BOLD);
			itemcount.setTypeface(typeface, Typeface.BOLD);

			titleText.setTextColor(Color.BLACK);
			itemcount.setTextColor(Color.BLACK);

			val = 0;


			break;

			//			１に指定
		case 1:
			mainback.setBackgroundColor(0xffffc8fb);
			Typeface typeface2 = Typeface.createFromAsset(getAssets(),"navia.ttf"); 


			titleText.setTypeface(typeface2,Typeface.BOLD);
			itemcount.setTypeface(typeface2, Typeface.BOLD);


			titleText.setTextColor(0xff595758);
			titleText.setText("mEmO cHEcKER!!");
			itemcount.setTextColor(0xff595758);

			val = 1;

			break;

			//			２に指定
		case 2:
			mainback.setBackgroundColor(0xff8fb339);

			Typeface typeface3 = Typeface.createFromAsset(getAssets(),"navia.ttf"); 

			titleText.setTypeface(typeface3,Typeface.BOLD);
			itemcount.setTypeface(typeface3, Typeface.BOLD);
			titleText.setTextColor(0xff4b5842);

			titleText.setText("mEmO cHEcKER!!");
			itemcount.setTextColor(0xff4b5842);

			val = 2;

			break;

			//			３に指定
		case 3:
			mainback.setBackgroundColor(0xff6699ff);

			Typeface typeface4 = Typeface.createFromAsset(getAssets(),"navia.ttf"); 

			titleText.setTypeface(typeface4,Typeface.BOLD);
			itemcount.setTypeface(typeface4, Typeface.BOLD);

			titleText.setTextColor(0xff04080f);

			titleText.setText("mEmO cHEcKER!!");
			itemcount.setTextColor(0xff04080f);



			val = 3;

			break;
			//			４に指定
		case 4:
			// The menu here never passes 4 to 6, so these cases run only when the stored
			// preference or another caller supplies them.
			mainback.setBackgroundResource(R.drawable.pattern_wood);

			

			Typeface typeface5 = Typeface.createFromAsset(getAssets(),"origram.ttf"); 

			titleText.setTypeface(typeface5,Typeface.BOLD);
			itemcount.setTypeface(typeface5, Typeface.BOLD);

			titleText.setTextColor(0xff884422);

			itemcount.setTextColor(0xff884422);

			
			titleBottom.setBackgroundColor(0xff4f6f53);
			
			val = 4;

			break;
			//			５に指定
		case 5:
			mainback.setBackgroundResource(R.drawable.pattern_tile);

			

			Typeface typeface6 = Typeface.createFromAsset(getAssets(),"benthemregular.ttf"); 

			titleText.setTypeface(typeface6,Typeface.BOLD);
			itemcount.setTypeface(typeface6, Typeface.BOLD);

			titleText.setTextColor(0xff554433);

			itemcount.setTextColor(0xff554433);
			
			val = 5;

			break;
			//			６に指定
		case 6:
			mainback.setBackgroundResource(R.drawable.pattern_modan);

			

			Typeface typeface7 = Typeface.createFromAsset(getAssets(),"ridgeregular.ttf"); 

			titleText.setTypeface(typeface7,Typeface.BOLD);
			itemcount.setTypeface(typeface7, Typeface.BOLD);

			titleText.setTextColor(Color.BLACK);

			itemcount.setTextColor(Color.BLACK);

			
			val = 6;

			break;


		}
		//		選択タイトルの色変更終了

		SharedPreferencesUtil.setPreferences(getApplicationContext(), COLOR_CHANGE, val);
	}

}
