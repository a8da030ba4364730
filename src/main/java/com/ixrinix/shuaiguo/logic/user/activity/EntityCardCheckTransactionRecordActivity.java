/*
 * Shows the card transaction records that EntityCardCheckActivity passes in as JSON under
 * "entity_card_record_json". processLogic reads the extra, and parserData turns it into a list
 * through ResultFormatImpl and binds it to the ListView. Tapping a row opens
 * EntrtyCardRecordDetailActivity with that row's serial number. No request is sent from this
 * screen.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.logic.user.adapter.EntrtyCardRecordAdapter;
import com.ixrinix.shuaiguo.logic.user.model.EntrtyCardRecord;

import java.util.ArrayList;

/**
 * 实体卡交易界面
 */
public class EntityCardCheckTransactionRecordActivity extends BaseActivity {
	
	private TextView mTvTitle         = null;
	private Button   mBtnBack         = null;
	private RequestParamsImpl mReqParams = null;
	private ResultFormatImpl mResFormat = null;
	private Intent intent = null;
	private String jsonRecord = null;
	private ListView lv_entrty_card_list=null;
	/**
	 * Kept as a field because the item click listener looks up the tapped record in this same
	 * list, by position.
	 */
	private ArrayList<EntrtyCardRecord> entityCardCheckTransactionRecord=null;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_entity_card_transaction_record);
		
	}

	@Override
	protected void initView() {
		mTvTitle         = (TextView) findViewById(R.id.title_textview);
		mBtnBack         = (Button) findViewById(R.id.title_btn_left);
		lv_entrty_card_list = (ListView) findViewById(R.id.lv_entrty_card_list);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mTvTitle.setText(R.string.user_btn_entity_card_check);
		intent = getIntent();
		jsonRecord = intent.getStringExtra("entity_card_record_json");
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		// Must run after the extra is read and mResFormat is created, because parserData uses
		// both.
		parserData();
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		}
	}

	private void parserData() {
		entityCardCheckTransactionRecord = mResFormat.formatEntityCardCheckTransactionRecord(jsonRecord);
		EntrtyCardRecordAdapter adapter = new EntrtyCardRecordAdapter(this, entityCardCheckTransactionRecord);
		lv_entrty_card_list.setAdapter(adapter);
		lv_entrty_card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(EntityCardCheckTransactionRecordActivity.this,EntrtyCardRecordDetailActivity.class);
					// position indexes the same list the adapter shows, so tapping the third row
					// reads element 2. Only the serial number is passed on; the detail screen
					// loads everything else from it.
					intent.putExtra("Serial_No", entityCardCheckTransactionRecord.get(position).getSerialNo());
					startActivity(intent);
			}
		});
	}
}
