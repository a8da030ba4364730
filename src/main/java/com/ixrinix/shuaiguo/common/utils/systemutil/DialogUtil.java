/*
 * Builds the app's dialogs from the Context passed to the constructor, using that Context both as
 * the inflation context and as the click listener. The two sheet dialogs cast it to Activity and
 * View.OnClickListener, and the update dialog casts it to DialogInterface.OnClickListener. A
 * Context that lacks the needed type throws ClassCastException. Each method returns or shows a new
 * dialog on every call.
 */
package com.ixrinix.shuaiguo.common.utils.systemutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixrinix.shuaiguo.R;

public class DialogUtil {

	private Context mContext;
	
	/**
	 * Leaves mContext null, and every dialog method needs it to be set.
	 */
	public DialogUtil() {
		
	}
	public DialogUtil(Context context) {
		mContext=context;
	}
	
	public Dialog getDialogUserHead() {
		// All three buttons share this one listener, so the Activity has to tell them apart by
		// view id.
		View.OnClickListener clickListener =(View.OnClickListener) mContext;
		
		View view = View.inflate(mContext, R.layout.dialog_photo_choose, null);
		
		view.findViewById(R.id.btn_photo).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_camera).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_clear).setOnClickListener(clickListener);
		Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);

		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Window window = dialog.getWindow();
		
		window.setWindowAnimations(R.style.main_menu_animstyle);

		WindowManager.LayoutParams wl = window.getAttributes();
		Point size=new Point();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(size);
		
		// The window position is set to the display's full width and height in pixels, read just
		// above.
		wl.x = size.x;
		wl.y = size.y;
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		// Pushes the edited attributes to the dialog's window so that the full-width layout and
		// position take effect.
		dialog.onWindowAttributesChanged(wl);
		// Touching outside closes this dialog, whereas the share dialog below sets false and stays
		// open.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	public Dialog getDialogShare() {
		View.OnClickListener clickListener =(View.OnClickListener) mContext;
		
		View view = View.inflate(mContext, R.layout.dialog_share, null);
		
		view.findViewById(R.id.btn_share_wx_line_time).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_share_wx_session).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_share_qq_session).setOnClickListener(clickListener);

		Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);

		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Window window = dialog.getWindow();
		
		window.setWindowAnimations(R.style.main_menu_animstyle);

		WindowManager.LayoutParams wl = window.getAttributes();
		Point size=new Point();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(size);
		
		
		wl.x = size.x;
		wl.y = size.y;

		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		dialog.onWindowAttributesChanged(wl);
		// Unlike the photo dialog, this one can only be closed through its buttons or by code.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	
	/**
	 * 判断版本更新对话框
	 * @param isForce
	 * @param content
	 */
	public  void upDataDialog(int isForce,String content) {
		// Both buttons report to this listener, which can distinguish them by the which argument,
		// that is, positive versus negative.
		DialogInterface.OnClickListener dialogClickListener=(DialogInterface.OnClickListener) mContext;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.dialog_title_tip);
		builder.setMessage(content);
		builder.setPositiveButton(R.string.dialog_btn_updata,
				dialogClickListener);
		// When isForce is 1 the negative button uses the dialog_btn_out label; any other value
		// uses dialog_btn_get_back.
		builder.setNegativeButton(isForce==1?R.string.dialog_btn_out :R.string.dialog_btn_get_back,
				dialogClickListener);
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Consuming the back key, together with setCancelable(false), means the
						// dialog can close only through its two buttons.
						switch (keyCode) { // 拦截返回键
						case KeyEvent.KEYCODE_BACK:
							return true;
						}
						return false;
					}
				});
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}
	
	
}
