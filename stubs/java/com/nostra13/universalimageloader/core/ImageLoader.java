// Stand-in for Universal Image Loader's ImageLoader: the single instance that ZKFApp initialises
// with its configuration.
package com.nostra13.universalimageloader.core;

public class ImageLoader {
    private static ImageLoader instance;
    private ImageLoaderConfiguration configuration;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * A null configuration is stored here; the library throws IllegalArgumentException.
     */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration == null) {
            this.configuration = configuration;
        }
    }
}
