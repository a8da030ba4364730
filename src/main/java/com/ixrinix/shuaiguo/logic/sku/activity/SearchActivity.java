/*
 * Search screen that keeps past searches in SharedPreferences as a single comma-separated string,
 * with the newest entry first. A search started from the title button or from a history row opens
 * SkuTypeListSearchActivity with "Searchname", while the keyboard's search action opens
 * SkuListSearchActivity with "search_key". Every path saves the term through saveHistory before it
 * starts the next screen. onResume rereads the stored string, rebuilds mOriginalValues (stored
 * entries followed by any "searchKeywords" from the intent) and binds a fresh adapter to that
 * list. cleanHistory empties both the preferences and the list so that the rows disappear at once.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.sku.adapter.SearchAutoAdapter;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
	private Button mBtnBack;
	private Button mBtnSearch;
	private EditText mEdSearch;
	private boolean isreturn = true;

	private Button btn_delete_history;

	/**
	 * Public static flag read in onResume: when it is false, this screen finishes itself as soon
	 * as it resumes.
	 */
	public static boolean ffinsh = true;
	private ImageView mIvDeleteText;
	private String longhistory;
	private ArrayList<String> mOriginalValues;
	private ListView mAutoListView;
	private SearchAutoAdapter mSearchAutoAdapter;
	private TextView mTvTitle;
	private SharedPreferences sp;
	public static final String SEARCH_HISTORY = "search_history";
	private SharedPreferences.Editor editor1;
	/**
	 * Optional keywords passed in by the caller. They are shown after the stored history but are
	 * never saved into it.
	 */
	private String[] words;
	private String[] hisArrays;
	private Intent intent;
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			SearchActivity.this.finish();
			break;

		case R.id.btn_delete_history://清空历史
			// longhistory was last read in initListener or onResume, so clearing runs only when
			// history existed at that point.
			if(!"".equals(longhistory)){
				cleanHistory();
			}
			break;

			case R.id.title_btn_search://点击搜索按钮
				String search_key = mEdSearch.getText().toString().trim();

				if (search_key.equals("")) {
					ToastUtil.MyToast(this, "请输入要搜索的内容");
					return;
				} else {
					intent = new Intent(this,
							SkuTypeListSearchActivity.class);
					intent.putExtra("Searchname", search_key);
					// The term is saved before the next screen starts, so it already appears in
					// the list when the user comes back and onResume rebuilds it.
					saveHistory(search_key);
					startActivity(intent);
					LogUtil.e("顶部搜索按钮触发的事件=====","intent"+intent);
				}

			break;
		}

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_search);
	}

	@Override
	protected void initView() {
		LogUtil.e("点击历史条目===","进了initview");
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		mBtnSearch = (Button) findViewById(R.id.title_btn_search);
		mEdSearch = (EditText) findViewById(R.id.ed_search);
		mIvDeleteText = (ImageView) findViewById(R.id.iv_delete_text);
		btn_delete_history = (Button) findViewById(R.id.btn_delete_history);
		mAutoListView = (ListView) findViewById(R.id.lv_search_history);
		// The preferences file and the key inside it share the name SEARCH_HISTORY.
		sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);

	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		longhistory = sp.getString(SEARCH_HISTORY,"");
		btn_delete_history.setOnClickListener(this);
		mOriginalValues = new ArrayList<String>();
		Intent intent = getIntent();
		// The extra is an optional String array; when it is absent, words stays null and
		// initSearchHistory adds nothing for it.
		if(intent.getStringArrayExtra("searchKeywords")!=null){
			words = new String[intent.getStringArrayExtra("searchKeywords").length];
			words = intent.getStringArrayExtra("searchKeywords");

		}

		if ("".equals(words)) {

		} else {

		}


		mIvDeleteText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.e("mIvDeleteText===","点击了清空输入txt的按钮");
				mEdSearch.setText("");
			}
		});
		mEdSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
					// The clear-text icon is shown only while the box holds text.
					if (s.length() == 0) {
						mIvDeleteText.setVisibility(View.GONE);
					} else {
						mIvDeleteText.setVisibility(View.VISIBLE);
					}
				}
		});

		mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				LogUtil.e("点击历史条目===","进了点击条目的方法");
				// Reads the row through the adapter, which is bound to mOriginalValues in
				// onResume, so the position indexes that list.
				String tv = (String)mSearchAutoAdapter.getItem(position);
				LogUtil.e("点击历史条目===","tv=========="+tv.toString());
				mEdSearch.setText(tv);
				SearchActivity.this.intent = new Intent(SearchActivity.this,SkuTypeListSearchActivity.class);
				SearchActivity.this.intent.putExtra("Searchname", tv);
				// Saving a term that is already stored changes nothing, because saveHistory skips
				// duplicates and does not move the entry to the front.
				saveHistory(tv);
				startActivity(SearchActivity.this.intent);


			}
		});
	}

	@Override
	protected void processLogic() {
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mBtnSearch.setText(R.string.search_title);

		mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the IME search action is handled. Returning true consumes it even for empty
				// input, and false passes any other action on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏键盘
					((InputMethodManager) SearchActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(SearchActivity.this
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

					String search_key = mEdSearch.getText().toString().trim();
					if (!search_key.equals("")) {
						// 弹出搜索界面
						Intent intent = new Intent(SearchActivity.this,
								SkuListSearchActivity.class);
						intent.putExtra("search_key", search_key);
						saveHistory(search_key);
						SearchActivity.this.startActivity(intent);
						LogUtil.e("底部搜索键盘按钮触发的事件=====","intent1"+intent);
					} else {
						ToastUtil.MyToast(SearchActivity.this, "请输入要搜索的内容");
					}
					return true;
				}
				return false;
			}
		});
	}
	 
	/**
	 * 清空数据方法
	 */
	private void clearSp() {

		editor1 = sp.edit();
		editor1.putString(SEARCH_HISTORY, "");
		editor1.commit();
	}

	/**
	 * 清除所有数据
	 */
	public void cleanHistory() {
		// clear() removes every key in this preferences file, not only the history string.
		// Clearing mOriginalValues and notifying the adapter, which shows that same list, empties
		// the rows right away.
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
		mOriginalValues.clear();
		mSearchAutoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {

		// finish() does not return early, so the rest of onResume still runs.
		if (!ffinsh) {
			SearchActivity.this.finish();
		}

		longhistory = sp.getString(SEARCH_HISTORY,"");
		if ("".equals(words)) {

		} else {
			LogUtil.e(longhistory,"===========longhistory"+longhistory);
			// Rebuilt on each resume, so terms saved just before another screen opened show up
			// when the user returns here.
			initSearchHistory();

			// A new adapter is created on every resume and wraps the shared mOriginalValues list
			// that cleanHistory empties later.
			mSearchAutoAdapter = new SearchAutoAdapter(SearchActivity.this,
					mOriginalValues,SearchActivity.this);
			mAutoListView.setAdapter(mSearchAutoAdapter);
			mSearchAutoAdapter.notifyDataSetChanged();
		}
		isreturn = true;
		super.onResume();
		MobclickAgent.onResume(this);
	}
	 
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Fills the list with the stored history pieces, newest first, then the intent keywords.
	 * Clearing first keeps repeated calls from adding duplicate rows.
	 */
	public void initSearchHistory() {
		longhistory = sp.getString(SEARCH_HISTORY, "");
		// Entries are split on commas. For example, "pea,apple" gives two rows, while an empty
		// store gives [""] and therefore no rows.
		hisArrays = longhistory.split(",");
		mOriginalValues.clear();//防止重复输如搜索记录！
		for (int i = 0; i < hisArrays.length; i++) {
			// Empty pieces are dropped, which covers both an empty store and an empty key saved
			// earlier.
			if (!"".equals(hisArrays[i])) {
				mOriginalValues.add(hisArrays[i]);
			}
		}
		if (words != null) {
			for (int i = 0; i < words.length; i++) {
				mOriginalValues.add(words[i]);
			}
		}
	}

	/**
	 * 把搜索词存到历史记录最前面(逗号分隔，不重复)
	 */
	private void saveHistory(String key) {
		String old = sp.getString(SEARCH_HISTORY, "");
		// Wrapping both strings in commas matches whole entries only. With old "apple,pear", the
		// key "pear" is found and nothing is saved, while "pea" is not found and the value becomes
		// "pea,apple,pear". A key that contains a comma is stored as is and later splits into
		// several rows.
		if (!("," + old + ",").contains("," + key + ",")) {
			sp.edit().putString(SEARCH_HISTORY, "".equals(old) ? key : key + "," + old).commit();
		}
	}
}
