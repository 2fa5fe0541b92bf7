// Stand-in for StorageUtils of the changed Universal Image Loader copy that the app was built on
// (the served 1.9.5 has no such fields): the folder names that ZKFApp sets for the image cache.
package com.nostra13.universalimageloader.utils;

public final class StorageUtils {
    public static String basePath;
    public static String childPath;
    public static String childImgName;
}
