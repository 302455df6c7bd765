// Stand-in for ObjectBox's Property (ObjectBox's native library isn't served for Arm): one stored field of an
// entity, named by the generated *_ classes; the store keys values by id and reads them back into the field name.
package io.objectbox;

import java.lang.reflect.Field;

public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;

    private Field field;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }

    /** The entity field of this property's name, looked up in the class and its superclasses. */
    Field field(Class<?> cls) {
        if (field == null) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    field = f;
                    break;
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (field == null) {
                throw new IllegalStateException("No field " + name + " in " + cls.getName());
            }
        }
        return field;
    }

    /** A stored value (String, byte[], Long, Float or Double) as a value of the given Java type. */
    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            if (!type.isPrimitive()) return null;
            value = 0L;
        }
        if (!(value instanceof Number)) return value;
        Number n = (Number) value;
        if (type == boolean.class || type == Boolean.class) return n.longValue() != 0;
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == char.class || type == Character.class) return (char) n.intValue();
        return value;
    }
}
