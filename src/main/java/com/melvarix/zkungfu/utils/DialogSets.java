/*
 * Wraps AlertDialog.Builder to show titled dialogs on the Context passed to the constructor: a
 * one-button notice, a pick-list that copies the chosen entry into two text fields, and
 * save/cancel confirmations. Each method builds and shows its dialog at once. Where a MyListener
 * is given, it runs from the button or item click handler, and a null listener is skipped.
 */
package com.melvarix.zkungfu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;

/**
 * 对话框工具类
 * 
 */
public class DialogSets {

	/**
	 * Owner of every dialog built here; it has to be a context that can show windows, such as an
	 * Activity.
	 */
	private Context context;
	private LayoutInflater inflater;
	
	private boolean isInSert = false;

	public DialogSets(Context context) {
		this.context = context;

	}

	// 直接提示
	public void showOkDialog(String title, String msg,
			final MyListener selected) {

		AlertDialog ad = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (selected != null) {
									selected.run();
								}
							}
						}).create();

		ad.show();
	}
	
	// 显示选择提示
	public void showMenuDialog(String title, final String[] items, final EditText et, final EditText et1,
			final MyListener selected) {
		
			AlertDialog ad = new AlertDialog.Builder(context)
					.setTitle(title)
					.setItems(items, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							
							// which is the index of the tapped entry in items, and both fields
							// receive the same text, so et and et1 must both be non-null or the
							// tap throws.
							et.setText(items[which]);
							et1.setText(items[which]);
							
							// Runs only after both fields are set, so the callback already sees
							// the new text.
							if (selected != null) {
								selected.run();
							}
						}
					}).create();
						
		ad.show();
	}

	// 直接提示
	public void showPositiveDialog(String title, String msg) {

		AlertDialog ad = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg)
				.setPositiveButton("保存",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						}).setNegativeButton("取消", null).create();

		ad.show();
	}

	// 直接提示
	public void showPositiveDialog(String title, String msg,
			final MyListener selected) {

		AlertDialog ad = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg)
				.setPositiveButton("保存",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Only the save button calls back; cancel has no listener and just
								// closes the dialog.
								if (selected != null) {
									selected.run();
								}
							}
						}).setNegativeButton("取消", null).create();

		ad.show();
	}

	/**
	 * No-argument callback run from a dialog click.
	 */
	public interface MyListener {
		public void run();
	}

}
