// Stand-in for ObjectBox's ObjectBoxLiveData (ObjectBox's native library isn't served for Arm): LiveData that
// holds the query's results, found again each time an observer becomes active.
package io.objectbox.android;

import androidx.lifecycle.LiveData;

import io.objectbox.query.Query;

import java.util.List;

public class ObjectBoxLiveData<T> extends LiveData<List<T>> {
    private final Query<T> query;

    public ObjectBoxLiveData(Query<T> query) {
        this.query = query;
    }

    @Override
    protected void onActive() {
        setValue(query.find());
    }
}
