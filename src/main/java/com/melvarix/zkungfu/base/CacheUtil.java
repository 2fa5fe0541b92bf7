/*
 * Holds one constant, the image cache folder path, made by joining Consts.ROOT_DIR and
 * Consts.IMG_PATH with no separator added between them.
 */
package com.melvarix.zkungfu.base;

import com.melvarix.zkungfu.Consts;

public class CacheUtil {
	// 图片缓存目录
	public static final String DIR_CACHED_IMG = Consts.ROOT_DIR + Consts.IMG_PATH;
}
