/*
 * Lets the user look up a physical card by its number and password. The password field can be
 * switched between masked and plain text. verifyPwd rejects empty fields with a toast; otherwise
 * getData sends the number and password through the base class. The reply arrives in processData,
 * which checks the network flag and then the response code. Only for the record URL does it pass
 * the raw data JSON on to EntityCardCheckTransactionRecordActivity and close this screen.
 * mReqParams and mResFormat are created in processLogic, so a submit click relies on that having
 * run first.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.ChangePwdStyleUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;

/**
 * 实体卡查询界面
 */
public class EntityCardCheckActivity extends BaseActivity implements DataCallback<RequestVo> {
	
	private TextView mTvTitle         = null;
	private Button   mBtnBack         = null;
	private Button btn_entity_card_pwd_style = null;
	private Button btn_entity_card_click = null;
	private EditText ed_entity_card_num = null;
	private EditText ed_entity_card_pwd = null;
	/**
	 * False means the field is treated as masked. The click handler switches the field first and
	 * then flips this flag, so the two stay in step.
	 */
	private boolean pwdIsVisible=false;
	/**
	 * Holds the trimmed values from the last verifyPwd call; getData sends these rather than
	 * reading the fields again.
	 */
	private String entityCardNum=null;
	private String entityCardPwd=null;
	private RequestParamsImpl mReqParams = null;
	private ResultFormatImpl mResFormat = null;
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_entity_card_check);
		
	}

	@Override
	protected void initView() {
		mTvTitle         = (TextView) findViewById(R.id.title_textview);
		mBtnBack         = (Button) findViewById(R.id.title_btn_left);
		btn_entity_card_pwd_style = (Button) findViewById(R.id.btn_entity_card_pwd_style);
		btn_entity_card_click = (Button) findViewById(R.id.btn_entity_card_click);
		ed_entity_card_num = (EditText) findViewById(R.id.ed_entity_card_num);
		ed_entity_card_pwd = (EditText) findViewById(R.id.ed_entity_card_pwd);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		btn_entity_card_pwd_style.setOnClickListener(this);
		btn_entity_card_click.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mTvTitle.setText(R.string.user_btn_entity_card_check);
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.btn_entity_card_pwd_style:
			// When the password is visible, switch the field back to password input with the "up"
			// icon; otherwise show plain text with the "down" icon.
			if(pwdIsVisible){//密码可视
				ChangePwdStyleUtil.setEditTextForPwd(ed_entity_card_pwd);
				btn_entity_card_pwd_style.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_default_ok_up), null);
			}else{
				ChangePwdStyleUtil.setEditTextForText(ed_entity_card_pwd);
				btn_entity_card_pwd_style.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_default_ok_down), null);
			}
			pwdIsVisible=!pwdIsVisible;
			// Changing the input style can move the cursor, so it is put back at the end of the
			// text the user typed.
			ChangePwdStyleUtil.setCursorForEnd(ed_entity_card_pwd);
			break;
		case R.id.btn_entity_card_click:
			verifyPwd();
			break;
		}
	}
	//验证密码
	private void verifyPwd() {
		// Trimming makes input of only spaces count as empty, so "  " becomes "" and shows the
		// empty-number toast. The number is checked before the password, so when both are empty
		// only the number message appears.
		entityCardNum=ed_entity_card_num.getText().toString().trim();
		entityCardPwd=ed_entity_card_pwd.getText().toString().trim();
		if("".equals(entityCardNum)){
			ToastUtil.MyToast(EntityCardCheckActivity.this,R.string.entity_card_click_null_num);
		}else if("".equals(entityCardPwd)){
			ToastUtil.MyToast(EntityCardCheckActivity.this,R.string.entity_card_click_null_pwd);
		}else{
			getData();
		}
	}

	private void getData() {
		RequestVo reqVo = mReqParams.getEntityCheck(entityCardNum, entityCardPwd);
		// This activity is passed as the callback, so the server reply comes back in processData
		// below.
		super.getDataFromServer(reqVo, this);
	}
	
	@Override
	public void processData(RequestVo reqVo, boolean flag) {
		// A false flag is treated as a network failure, and the response body is not read.
		if (!flag) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			// Any code other than SUCCESS shows the server's own message and stops here.
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, result.msg);
			} else {
				// The URL must match exactly, including the trailing "?"; replies for any other
				// URL are ignored.
				switch (reqVo.requestUrl) {
				case "/entityCard/useEntityCardRecord?":
					Intent intent = new Intent(this, EntityCardCheckTransactionRecordActivity.class);
					// The data is handed over as a JSON string, and the next screen parses it.
					// finish then removes this screen, so going back from the records skips the
					// search form.
					intent.putExtra("entity_card_record_json", result.data.toString());
					startActivity(intent);
					finish();
					break;
				}
			}
		}
	}
}
