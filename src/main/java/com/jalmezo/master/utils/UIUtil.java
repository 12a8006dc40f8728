/*
 * Two small UI helpers: a two-button confirmation dialog that reports the user's choice to a
 * callback, and an in-place string reverser, which main prints once for a sample input.
 */
package com.jalmezo.master.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalmezo.master.callback.LRMasterQuitCallBack;

public class UIUtil {
	public static void main(String[] args) {
		System.out.println(reverseString("abcde"));
	}

	/**
	 * 显示默认退出框
	 * */
	public static void showDefaultQuit(Context context ,final LRMasterQuitCallBack callBack){
		// Both listeners allow a null callback. Dismissing the dialog without pressing a button,
		// for example with the back key, calls neither quit nor cancel.
		new AlertDialog.Builder(context)
		.setTitle("确认退出游戏？")
		.setPositiveButton("确定",
		new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (callBack != null){
					callBack.quit();
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (callBack != null) {
					callBack.cancel();
				}
			}
		}).show();
	}
	
	
	
	/**
	 * Swaps characters from both ends toward the middle, so "abcde" becomes "edcba" with 'c' left
	 * in place; empty and one-character strings come back unchanged.
	 */
	public static String reverseString(String input) {
		char[] characters = input.toCharArray();
		int left = 0;
		int right = characters.length - 1;
		while (left < right) {
			char temp = characters[left];
			characters[left] = characters[right];
			characters[right] = temp;
			left++;
			right--;
			
		}
		
		return new String(characters);
	}
}
