/*
 * Describes the UserEntity schema to ObjectBox: the Property objects used in queries and by the
 * cursor, along with the entity names, the entity id, the id getter and the cursor factory. Each
 * Property records the owning entity info, its ordinal, its model property id, its Java type and
 * its name. Only primaryKey is flagged as the id. The store reads this schema through the
 * EntityInfo getters at the bottom, which return the static constants as they are.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.EntityInfo;

/**
 * ObjectBox generated metadata class for "UserEntity"
 * Use it to reference entity {@link UserEntity} properties or to create queries.
 */
@SuppressWarnings({ "PointlessBooleanExpression", "ConstantConditions" })
public final class UserEntity_ implements EntityInfo<UserEntity> {

	public static final java.lang.String __DB_NAME = "UserEntity";

	public static final java.lang.String __ENTITY_NAME = "UserEntity";

	// Entity id in the store's model, reported by getEntityId.
	public static final int __ENTITY_ID = 8;

	public static final Class<UserEntity> __ENTITY_CLASS = UserEntity.class;

	public static final io.objectbox.internal.CursorFactory<UserEntity> __CURSOR_FACTORY = new UserEntityCursor.Factory();

	@SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
	static final UserEntityIdGetter __ID_GETTER = new UserEntityIdGetter();

	// Static fields initialize in textual order, so __INSTANCE must exist before any Property
	// below is built; moving it after them would pass null into every Property.
	public final static UserEntity_ __INSTANCE = new UserEntity_();

	// Arguments are entity info, ordinal, property id, Java type and name, then, for the id
	// property only, the id flag and its stored name. The ordinal matches the position in
	// __ALL_PROPERTIES, and the property id is what UserEntityCursor tags values with.
	public final static io.objectbox.Property<UserEntity> primaryKey = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "primaryKey", true, "primaryKey");

	// String properties like this one are written by the cursor only when non-null.
	public final static io.objectbox.Property<UserEntity> token = new io.objectbox.Property<>(__INSTANCE, 1, 2, java.lang.String.class, "token");

	public final static io.objectbox.Property<UserEntity> longitude = new io.objectbox.Property<>(__INSTANCE, 2, 3, java.lang.String.class, "longitude");

	public final static io.objectbox.Property<UserEntity> latitude = new io.objectbox.Property<>(__INSTANCE, 3, 4, java.lang.String.class, "latitude");

	public final static io.objectbox.Property<UserEntity> launchImage = new io.objectbox.Property<>(__INSTANCE, 4, 5, java.lang.String.class, "launchImage");

	public final static io.objectbox.Property<UserEntity> mac = new io.objectbox.Property<>(__INSTANCE, 5, 6, java.lang.String.class, "mac");

	public final static io.objectbox.Property<UserEntity> companyVersion = new io.objectbox.Property<>(__INSTANCE, 6, 7, java.lang.String.class, "companyVersion");

	public final static io.objectbox.Property<UserEntity> cmpVersion = new io.objectbox.Property<>(__INSTANCE, 7, 8, java.lang.String.class, "cmpVersion");

	public final static io.objectbox.Property<UserEntity> imageVersion = new io.objectbox.Property<>(__INSTANCE, 8, 9, java.lang.String.class, "imageVersion");

	public final static io.objectbox.Property<UserEntity> shopVersion = new io.objectbox.Property<>(__INSTANCE, 9, 10, java.lang.String.class, "shopVersion");

	public final static io.objectbox.Property<UserEntity> permissionVersion = new io.objectbox.Property<>(__INSTANCE, 10, 11, java.lang.String.class, "permissionVersion");

	public final static io.objectbox.Property<UserEntity> elevatorPermission = new io.objectbox.Property<>(__INSTANCE, 11, 12, java.lang.String.class, "elevatorPermission");

	public final static io.objectbox.Property<UserEntity> name = new io.objectbox.Property<>(__INSTANCE, 12, 13, java.lang.String.class, "name");

	public final static io.objectbox.Property<UserEntity> username = new io.objectbox.Property<>(__INSTANCE, 13, 14, java.lang.String.class, "username");

	public final static io.objectbox.Property<UserEntity> address = new io.objectbox.Property<>(__INSTANCE, 14, 15, java.lang.String.class, "address");

	public final static io.objectbox.Property<UserEntity> title = new io.objectbox.Property<>(__INSTANCE, 15, 16, java.lang.String.class, "title");

	public final static io.objectbox.Property<UserEntity> pushToken = new io.objectbox.Property<>(__INSTANCE, 16, 17, java.lang.String.class, "pushToken");

	public final static io.objectbox.Property<UserEntity> appVersion = new io.objectbox.Property<>(__INSTANCE, 17, 18, java.lang.String.class, "appVersion");

	public final static io.objectbox.Property<UserEntity> appBuild = new io.objectbox.Property<>(__INSTANCE, 18, 19, java.lang.String.class, "appBuild");

	public final static io.objectbox.Property<UserEntity> dbVersion = new io.objectbox.Property<>(__INSTANCE, 19, 20, int.class, "dbVersion");

	public final static io.objectbox.Property<UserEntity> serverTime = new io.objectbox.Property<>(__INSTANCE, 20, 21, java.lang.String.class, "serverTime");

	public final static io.objectbox.Property<UserEntity> lastVersionAlertTime = new io.objectbox.Property<>(__INSTANCE, 21, 22, long.class, "lastVersionAlertTime");

	public final static io.objectbox.Property<UserEntity> wxImageUrl = new io.objectbox.Property<>(__INSTANCE, 22, 23, java.lang.String.class, "wxImageUrl");

	public final static io.objectbox.Property<UserEntity> contactPhotoUrl = new io.objectbox.Property<>(__INSTANCE, 23, 24, java.lang.String.class, "contactPhotoUrl");

	// Boolean properties are sent by the cursor as 1 for true and 0 for false.
	public final static io.objectbox.Property<UserEntity> backgroundShake = new io.objectbox.Property<>(__INSTANCE, 24, 25, boolean.class, "backgroundShake");

	public final static io.objectbox.Property<UserEntity> floatingWindow = new io.objectbox.Property<>(__INSTANCE, 25, 26, boolean.class, "floatingWindow");

	public final static io.objectbox.Property<UserEntity> city = new io.objectbox.Property<>(__INSTANCE, 26, 27, java.lang.String.class, "city");

	// Property ids need not follow ordinals: ordinal 27 carries id 34 while domain at ordinal 29
	// keeps id 29, so any lookup by id must use the id, never the position.
	public final static io.objectbox.Property<UserEntity> msgCategoryVersion = new io.objectbox.Property<>(__INSTANCE, 27, 34, long.class, "msgCategoryVersion");

	public final static io.objectbox.Property<UserEntity> msgVersion = new io.objectbox.Property<>(__INSTANCE, 28, 35, long.class, "msgVersion");

	public final static io.objectbox.Property<UserEntity> domain = new io.objectbox.Property<>(__INSTANCE, 29, 29, java.lang.String.class, "domain");

	public final static io.objectbox.Property<UserEntity> maxUid = new io.objectbox.Property<>(__INSTANCE, 30, 30, long.class, "maxUid");

	public final static io.objectbox.Property<UserEntity> romSys = new io.objectbox.Property<>(__INSTANCE, 31, 31, java.lang.String.class, "romSys");

	public final static io.objectbox.Property<UserEntity> romVersion = new io.objectbox.Property<>(__INSTANCE, 32, 32, java.lang.String.class, "romVersion");

	// openTime has the highest ordinal, 33, so __ALL_PROPERTIES holds 34 entries.
	public final static io.objectbox.Property<UserEntity> openTime = new io.objectbox.Property<>(__INSTANCE, 33, 33, long.class, "openTime");

	@SuppressWarnings("unchecked")
	public final static io.objectbox.Property<UserEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
		primaryKey,
		token,
		longitude,
		latitude,
		launchImage,
		mac,
		companyVersion,
		cmpVersion,
		imageVersion,
		shopVersion,
		permissionVersion,
		elevatorPermission,
		name,
		username,
		address,
		title,
		pushToken,
		appVersion,
		appBuild,
		dbVersion,
		serverTime,
		lastVersionAlertTime,
		wxImageUrl,
		contactPhotoUrl,
		backgroundShake,
		floatingWindow,
		city,
		msgCategoryVersion,
		msgVersion,
		domain,
		maxUid,
		romSys,
		romVersion,
		openTime
	};

	// primaryKey is the only Property built with the id flag, and it is the one reported as the id
	// property.
	public final static io.objectbox.Property<UserEntity> __ID_PROPERTY = primaryKey;

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	@Override
	public Class<UserEntity> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public io.objectbox.Property<UserEntity>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public io.objectbox.Property<UserEntity> getIdProperty() {
		return __ID_PROPERTY;
	}

	// Returns the shared UserEntityIdGetter, which reads primaryKey directly.
	@Override
	public io.objectbox.internal.IdGetter<UserEntity> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public io.objectbox.internal.CursorFactory<UserEntity> getCursorFactory() {
		// Returns the UserEntityCursor.Factory through which the store creates a cursor for each
		// transaction.
		return __CURSOR_FACTORY;
	}

	// UserEntityCursor.getId goes through this same instance, so both report the value of
	// primaryKey.
	static final class UserEntityIdGetter implements io.objectbox.internal.IdGetter<UserEntity> {
		@Override
		public long getId(UserEntity object) {
			return object.primaryKey;
		}
	}

}
