// Stand-in for Universal Image Loader's ImageLoaderConfiguration: keeps the settings that ZKFApp
// gives its builder.
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class ImageLoaderConfiguration {
    final int threadPriority;
    final boolean denyCacheImageMultipleSizesInMemory;
    final Md5FileNameGenerator discCacheFileNameGenerator;
    final QueueProcessingType tasksProcessingOrder;

    private ImageLoaderConfiguration(Builder builder) {
        threadPriority = builder.threadPriority;
        denyCacheImageMultipleSizesInMemory = builder.denyCacheImageMultipleSizesInMemory;
        discCacheFileNameGenerator = builder.discCacheFileNameGenerator;
        tasksProcessingOrder = builder.tasksProcessingOrder;
    }

    public static class Builder {
        /**
         * Defaults to NORM_PRIORITY here; the library's builder starts two below it.
         */
        private int threadPriority = Thread.NORM_PRIORITY;
        private boolean denyCacheImageMultipleSizesInMemory;
        private Md5FileNameGenerator discCacheFileNameGenerator;
        private QueueProcessingType tasksProcessingOrder = QueueProcessingType.FIFO;

        /**
         * The context is ignored here; the library's builder keeps the application context.
         */
        public Builder(Context context) {
        }

        public Builder threadPriority(int priority) {
            threadPriority = priority;
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            denyCacheImageMultipleSizesInMemory = true;
            return this;
        }

        public Builder discCacheFileNameGenerator(Md5FileNameGenerator generator) {
            discCacheFileNameGenerator = generator;
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            tasksProcessingOrder = type;
            return this;
        }

        /**
         * Unset fields stay empty here; the library's build fills them with defaults.
         */
        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
