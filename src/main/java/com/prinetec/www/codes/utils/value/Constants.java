/*
 * Global switches read at runtime; notice_print gates NoticeUtils.toast.
 */
package com.prinetec.www.codes.utils.value;

/**
 * 此类是存放所有与项目相关的静态变量的
 *
 */
public class Constants {

	public static boolean log_print = true;
	public static boolean notice_print = false ;


}
