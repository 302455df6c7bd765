// Stand-in for AndBase's AbDownloadProgressListener (AndBase is not served by any registry): told the
// number of bytes of the file downloaded so far, on the downloading thread.
package com.ab.download;

public interface AbDownloadProgressListener {
    void onDownloadSize(long size);
}
