/*
 * Writes CategoryEntity objects to ObjectBox through the native collect calls of the Cursor base
 * class. put sends the fields in two calls: the first, with PUT_FLAG_FIRST, carries four strings,
 * and the second, with PUT_FLAG_COMPLETE, carries the rest and returns the stored id, which is
 * written back onto the entity. Property ids are read from CategoryEntity_. The nested Factory
 * lets the store build a cursor for each transaction.
 */
package com.milevia.magickey.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CategoryEntityCursor extends Cursor<CategoryEntity> {
    /**
     * Reads entity.id directly, through the getter that CategoryEntity_ defines.
     */
    private static final CategoryEntity_.CategoryEntityIdGetter ID_GETTER = CategoryEntity_.__ID_GETTER;

    /**
     * Copied from CategoryEntity_ once, when the class loads. put passes these ids so the store
     * knows which property each value fills.
     */
    private static final int __ID_isMain = CategoryEntity_.isMain.id;
    private static final int __ID_name = CategoryEntity_.name.id;
    private static final int __ID_imgUrl = CategoryEntity_.imgUrl.id;
    private static final int __ID_shortName = CategoryEntity_.shortName.id;
    private static final int __ID_msgColor = CategoryEntity_.msgColor.id;
    private static final int __ID_picLogo = CategoryEntity_.picLogo.id;
    private static final int __ID_title = CategoryEntity_.title.id;
    private static final int __ID_time = CategoryEntity_.time.id;
    private static final int __ID_newMessageNum = CategoryEntity_.newMessageNum.id;
    private static final int __ID_firstDescrib = CategoryEntity_.firstDescrib.id;

    public CategoryEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CategoryEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CategoryEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CategoryEntity entity) {
        String name = entity.name;
        // A null string is paired with property id 0 instead of its own id, so that slot is
        // skipped and the property is left absent rather than written.
        int __id3 = name != null ? __ID_name : 0;
        String imgUrl = entity.imgUrl;
        int __id4 = imgUrl != null ? __ID_imgUrl : 0;
        String shortName = entity.shortName;
        int __id14 = shortName != null ? __ID_shortName : 0;
        String msgColor = entity.msgColor;
        int __id15 = msgColor != null ? __ID_msgColor : 0;
        // First of the two calls. The id argument is 0 here because only the closing call carries
        // the entity's id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, name, __id4, imgUrl, __id14, shortName, __id15, msgColor);
        String picLogo = entity.picLogo;
        int __id16 = picLogo != null ? __ID_picLogo : 0;
        String title = entity.title;
        int __id17 = title != null ? __ID_title : 0;
        String firstDescrib = entity.firstDescrib;
        int __id18 = firstDescrib != null ? __ID_firstDescrib : 0;
        // Closing call. It sends entity.id (0 for a new object), the last three strings, one
        // unused string slot (0, null), then time, isMain and newMessageNum, and fills the
        // remaining numeric slots with zeros. The returned id is stored on the entity, so a later
        // put of the same object updates it.
        entity.id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id16, picLogo, __id17, title, __id18, firstDescrib, 0, null,
                __ID_time, entity.time,
                __ID_isMain, entity.isMain,
                __ID_newMessageNum, entity.newMessageNum,
                0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        return entity.id;
    }

    /**
     * Exposed as CategoryEntity_.__CURSOR_FACTORY, so the store can create a cursor bound to a
     * transaction and a native cursor handle.
     */
    static final class Factory implements CursorFactory<CategoryEntity> {
        @Override
        public Cursor<CategoryEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CategoryEntityCursor(tx, cursor, boxStore);
        }
    }
}
