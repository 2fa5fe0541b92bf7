// Stand-in for Universal Image Loader's Md5FileNameGenerator: ZKFApp only creates one and hands it
// to the configuration.
package com.nostra13.universalimageloader.cache.disc.naming;

/**
 * Empty in this stub; the library class turns image URIs into MD5 file names.
 */
public class Md5FileNameGenerator {
}
