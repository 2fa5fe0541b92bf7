// Stand-in for Universal Image Loader's QueueProcessingType: the task order that ZKFApp names.
package com.nostra13.universalimageloader.core.assist;

public enum QueueProcessingType {
    FIFO, LIFO
}
