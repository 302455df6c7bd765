package com.milevia.magickey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.milevia.magickey.entity.MessageEntity;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.entity.ReadNumEntity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/** Puts, queries and reads back messages through the app's own MyObjectBox store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObjectBoxStoreTest {

    private static MessageEntity message(String title, int cmpId, String code, boolean read, long createTime) {
        MessageEntity m = new MessageEntity();
        m.title = title;
        m.cmpId = cmpId;
        m.proId = -1;
        m.officialAccountCode = code;
        m.read = read;
        m.createTime = createTime;
        return m;
    }

    @Test
    public void putQueryAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        BoxStore store = MyObjectBox.builder().androidContext(app).build();
        Box<MessageEntity> box = store.boxFor(MessageEntity.class);
        MessageEntity other = message("other company", 9, "[\"svc\"]", false, 1);
        box.put(Arrays.asList(message("all companies", -1, "[\"svc\"]", false, 3), other,
                message("read", 5, "[\"svc\"]", true, 2), message("no code", 5, null, false, 4)));
        assertEquals(2, other.id);

        // The service page's unread count: (cmpId < 0 or own company) and (proId < 0 or own) and the code.
        long unread = box.query()
                .less(MessageEntity_.cmpId, 0).or().equal(MessageEntity_.cmpId, 5)
                .less(MessageEntity_.proId, 0).or().equal(MessageEntity_.proId, 7)
                .contains(MessageEntity_.officialAccountCode, "\"svc\"")
                .equal(MessageEntity_.read, false).build().count();
        assertEquals(1, unread);
        assertArrayEquals(new long[]{4, 1, 3, 2},
                box.query().orderDesc(MessageEntity_.createTime).build().property(MessageEntity_.id).findLongs());

        // A store opened again on the same directory reads the same objects back.
        MessageEntity first = MyObjectBox.builder().androidContext(app).build().boxFor(MessageEntity.class)
                .query().equal(MessageEntity_.read, true).build().findFirst();
        assertEquals("read", first.title);
        assertEquals(5, first.cmpId);
        assertEquals(-1, first.proId);

        // ReadNumEntity has no no-argument constructor and keeps the id the app chose.
        store.boxFor(ReadNumEntity.class).put(new ReadNumEntity(42, "3"));
        assertEquals("3", store.boxFor(ReadNumEntity.class).get(42).num);
        assertFalse(store.boxFor(ReadNumEntity.class).contains(1));
    }
}
