// Stand-in for AndBase's AbTaskListener (AndBase is not served by any registry): get runs off the
// main thread, then update runs on the main thread.
package com.ab.task;

import android.os.Message;

public class AbTaskListener {

    public void get(Message message) {
    }

    public void update() {
    }
}
