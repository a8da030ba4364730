package com.ixrinix.shuaiguo.logic.user.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

/**
 * Shows the app download QR code, drawn from the download page address.
 */
public class TwoDimensionCodeActivity extends BaseActivity {
	private Button mBtnBack;
	private TextView mTvTitle;

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_two_dimension_code);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {

		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mTvTitle.setText("APP二维码下载");
		((ImageView) findViewById(R.id.iv_app_qr_code)).setImageBitmap(createQrCode(APP_DOWNLOAD_URL, 400));

	}

	/** APP下载页地址 */
	private static final String APP_DOWNLOAD_URL = "http://app.shop.example/app-download/index.html";

	/** 生成二维码图片 */
	private Bitmap createQrCode(String content, int size) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			return null;
		}
	}
}
