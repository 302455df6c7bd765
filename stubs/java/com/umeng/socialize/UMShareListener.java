// Stand-in for Umeng share (not served by any registry): the listener type ShareAction.setCallback
// takes; the share sheet reports no result back.
package com.umeng.socialize;

public interface UMShareListener {
}
