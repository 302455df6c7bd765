// Stand-in for ObjectBox's BoxStoreBuilder (ObjectBox's native library isn't served for Arm): collects the
// entities MyObjectBox registers and opens the in-memory store on <files dir>/objectbox/objectbox.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private File directory;

    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Context context) {
        directory = new File(new File(context.getFilesDir(), "objectbox"), "objectbox");
        return this;
    }

    public BoxStore build() {
        File dir = directory != null ? directory : new File("objectbox");
        return new BoxStore(dir.getAbsolutePath(), entities);
    }
}
