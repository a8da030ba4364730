/*
 * Draws a red badge at the top-right corner on top of the normal RadioButton drawing. The three
 * show methods only choose text, a bitmap or neither and request a redraw. onDraw draws the bitmap
 * if one is set; otherwise it draws a circle, with white text when text is set.
 */
package com.ixrinix.shuaiguo.common.referencecontrol.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 右上角可显示红色圆形角标（文字、圆点或图片）的 RadioButton
 */
public class BGABadgeRadioButton extends RadioButton implements BGABadgeable {

	private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;
	private boolean mShowBadge;
	private String mBadgeText;
	private Bitmap mBadgeBitmap;

	public BGABadgeRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		mBadgePaint.setTextAlign(Paint.Align.CENTER);
		// Badge text is 10sp, so it follows the user's font scale.
		mBadgePaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	public void showCriclePointBadge() {
		showBadge(null, null);
	}

	@Override
	public void showTextBadge(String text) {
		showBadge(text, null);
	}

	@Override
	public void showDrawableBadge(Bitmap bitmap) {
		showBadge(null, bitmap);
	}

	@Override
	public void hiddenBadge() {
		mShowBadge = false;
		mBadgeText = null;
		mBadgeBitmap = null;
		// postInvalidate lets badge changes be made from any thread.
		postInvalidate();
	}

	/**
	 * 显示中的角标文字，没有文字角标时为 null
	 */
	public String getBadgeText() {
		return mShowBadge ? mBadgeText : null;
	}

	private void showBadge(String text, Bitmap bitmap) {
		mShowBadge = true;
		mBadgeText = text;
		mBadgeBitmap = bitmap;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!mShowBadge) {
			return;
		}
		if (mBadgeBitmap != null) {
			canvas.drawBitmap(mBadgeBitmap, getWidth() - mBadgeBitmap.getWidth(), 0, null);
			return;
		}
		float radius = 4 * mDensity;
		if (mBadgeText != null) {
			Paint.FontMetrics fm = mBadgePaint.getFontMetrics();
			// The radius is half the larger of the text height and width, plus 2dp. At density 2,
			// text 24px tall and 20px wide gives 12 + 4 = 16.
			radius = Math.max(fm.descent - fm.ascent, mBadgePaint.measureText(mBadgeText)) / 2 + 2 * mDensity;
		}
		// Centring one radius in from the right and top edges makes the circle touch both edges.
		float cx = getWidth() - radius;
		float cy = radius;
		// The colour is set on every draw because the same paint is switched to white for the
		// text.
		mBadgePaint.setColor(Color.RED);
		canvas.drawCircle(cx, cy, radius, mBadgePaint);
		if (mBadgeText != null) {
			Paint.FontMetrics fm = mBadgePaint.getFontMetrics();
			mBadgePaint.setColor(Color.WHITE);
			// Shifting by half of ascent plus descent places the middle of the text on cy.
			canvas.drawText(mBadgeText, cx, cy - (fm.ascent + fm.descent) / 2, mBadgePaint);
		}
	}
}
