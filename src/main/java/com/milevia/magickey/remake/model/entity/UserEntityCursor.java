/*
 * Writes UserEntity objects into the ObjectBox store and reads their ids. It is the cursor that
 * UserEntity_ hands out through its factory. put streams the entity's fields into the native
 * cursor in fixed batches, tagging each value with a property id taken from UserEntity_. The final
 * batch returns the id the store assigned, and put writes that id back to the entity. The static
 * id fields are copied from UserEntity_ once at class load, so put does not look them up on each
 * call.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "UserEntity".
 *
 * Note: This class is intended to be used internally only by generated code.
 */
@SuppressWarnings ("unused")
public final class UserEntityCursor extends Cursor<UserEntity> {
	private final static UserEntity_.UserEntityIdGetter ID_GETTER = UserEntity_.__ID_GETTER;

	// Each constant is the model property id, the third constructor argument of the matching
	// UserEntity_ Property, not its ordinal; put tags stored values with these.
	private final static int __ID_token = UserEntity_.token.id;
	private final static int __ID_longitude = UserEntity_.longitude.id;
	private final static int __ID_latitude = UserEntity_.latitude.id;
	private final static int __ID_launchImage = UserEntity_.launchImage.id;
	private final static int __ID_mac = UserEntity_.mac.id;
	private final static int __ID_companyVersion = UserEntity_.companyVersion.id;
	private final static int __ID_cmpVersion = UserEntity_.cmpVersion.id;
	private final static int __ID_imageVersion = UserEntity_.imageVersion.id;
	private final static int __ID_shopVersion = UserEntity_.shopVersion.id;
	private final static int __ID_permissionVersion = UserEntity_.permissionVersion.id;
	private final static int __ID_elevatorPermission = UserEntity_.elevatorPermission.id;
	private final static int __ID_name = UserEntity_.name.id;
	private final static int __ID_username = UserEntity_.username.id;
	private final static int __ID_address = UserEntity_.address.id;
	private final static int __ID_title = UserEntity_.title.id;
	private final static int __ID_pushToken = UserEntity_.pushToken.id;
	private final static int __ID_appVersion = UserEntity_.appVersion.id;
	private final static int __ID_appBuild = UserEntity_.appBuild.id;
	private final static int __ID_dbVersion = UserEntity_.dbVersion.id;
	private final static int __ID_serverTime = UserEntity_.serverTime.id;
	private final static int __ID_lastVersionAlertTime = UserEntity_.lastVersionAlertTime.id;
	private final static int __ID_wxImageUrl = UserEntity_.wxImageUrl.id;
	private final static int __ID_contactPhotoUrl = UserEntity_.contactPhotoUrl.id;
	private final static int __ID_backgroundShake = UserEntity_.backgroundShake.id;
	private final static int __ID_floatingWindow = UserEntity_.floatingWindow.id;
	private final static int __ID_city = UserEntity_.city.id;
	private final static int __ID_msgCategoryVersion = UserEntity_.msgCategoryVersion.id;
	private final static int __ID_msgVersion = UserEntity_.msgVersion.id;
	private final static int __ID_domain = UserEntity_.domain.id;
	private final static int __ID_maxUid = UserEntity_.maxUid.id;
	private final static int __ID_romSys = UserEntity_.romSys.id;
	private final static int __ID_romVersion = UserEntity_.romVersion.id;
	private final static int __ID_openTime = UserEntity_.openTime.id;

	// The transaction and native cursor handle come from the store; passing UserEntity_.__INSTANCE
	// gives the base cursor this entity's layout.
	public UserEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, UserEntity_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(UserEntity entity) {
		// Delegates to the shared id getter, which reads primaryKey; 0 marks an entity not yet
		// stored.
		return ID_GETTER.getId(entity);
	}

	/**
	 * Puts an object into its box.
	 *
	 * @return The ID of the object within its box.
	 */
	@Override
	public final long put(UserEntity entity) {
		String token = entity.token;
		// A null string gets id 0, which leaves its slot empty, so the property is not written and
		// reads back as null.
		int __id2 = token != null ? __ID_token : 0;
		String longitude = entity.longitude;
		int __id3 = longitude != null ? __ID_longitude : 0;
		String latitude = entity.latitude;
		int __id4 = latitude != null ? __ID_latitude : 0;
		String launchImage = entity.launchImage;
		int __id5 = launchImage != null ? __ID_launchImage : 0;

		// PUT_FLAG_FIRST opens the record on this first batch; the batches after it pass 0 and add
		// to the same record. Each collect400000 call carries four string slots.
		collect400000(cursor, 0, PUT_FLAG_FIRST,
				__id2, token, __id3, longitude, __id4, latitude, __id5, launchImage);

		String mac = entity.mac;
		int __id6 = mac != null ? __ID_mac : 0;
		String companyVersion = entity.companyVersion;
		int __id7 = companyVersion != null ? __ID_companyVersion : 0;
		String cmpVersion = entity.cmpVersion;
		int __id8 = cmpVersion != null ? __ID_cmpVersion : 0;
		String imageVersion = entity.imageVersion;
		int __id9 = imageVersion != null ? __ID_imageVersion : 0;

		collect400000(cursor, 0, 0,
				__id6, mac, __id7, companyVersion, __id8, cmpVersion, __id9, imageVersion);

		String shopVersion = entity.shopVersion;
		int __id10 = shopVersion != null ? __ID_shopVersion : 0;
		String permissionVersion = entity.permissionVersion;
		int __id11 = permissionVersion != null ? __ID_permissionVersion : 0;
		String elevatorPermission = entity.elevatorPermission;
		int __id12 = elevatorPermission != null ? __ID_elevatorPermission : 0;
		String name = entity.name;
		int __id13 = name != null ? __ID_name : 0;

		collect400000(cursor, 0, 0,
				__id10, shopVersion, __id11, permissionVersion, __id12, elevatorPermission, __id13, name);

		String username = entity.username;
		int __id14 = username != null ? __ID_username : 0;
		String address = entity.address;
		int __id15 = address != null ? __ID_address : 0;
		String title = entity.title;
		int __id16 = title != null ? __ID_title : 0;
		String pushToken = entity.pushToken;
		int __id17 = pushToken != null ? __ID_pushToken : 0;

		collect400000(cursor, 0, 0,
				__id14, username, __id15, address, __id16, title, __id17, pushToken);

		String appVersion = entity.appVersion;
		int __id18 = appVersion != null ? __ID_appVersion : 0;
		String appBuild = entity.appBuild;
		int __id19 = appBuild != null ? __ID_appBuild : 0;
		String serverTime = entity.serverTime;
		int __id20 = serverTime != null ? __ID_serverTime : 0;
		String wxImageUrl = entity.wxImageUrl;
		int __id21 = wxImageUrl != null ? __ID_wxImageUrl : 0;

		collect400000(cursor, 0, 0,
				__id18, appVersion, __id19, appBuild, __id20, serverTime, __id21, wxImageUrl);

		String contactPhotoUrl = entity.contactPhotoUrl;
		int __id22 = contactPhotoUrl != null ? __ID_contactPhotoUrl : 0;
		String city = entity.city;
		int __id26 = city != null ? __ID_city : 0;
		String domain = entity.domain;
		int __id29 = domain != null ? __ID_domain : 0;
		String romSys = entity.romSys;
		int __id30 = romSys != null ? __ID_romSys : 0;

		collect400000(cursor, 0, 0,
				__id22, contactPhotoUrl, __id26, city, __id29, domain, __id30, romSys);

		String romVersion = entity.romVersion;
		int __id32 = romVersion != null ? __ID_romVersion : 0;

		// Mixed batch: romVersion fills the first string slot and the three empty pairs after it
		// are unused, then come three long slots, then three int slots with booleans sent as 1 or
		// 0, then two empty pairs. Example: floatingWindow true is sent as 1 under
		// __ID_floatingWindow.
		collect313311(cursor, 0, 0,
				__id32, romVersion, 0, null, 0, null, 0, null,
				__ID_lastVersionAlertTime, entity.lastVersionAlertTime, __ID_msgCategoryVersion, entity.msgCategoryVersion, __ID_msgVersion, entity.msgVersion,
				__ID_dbVersion, entity.dbVersion, __ID_backgroundShake, entity.backgroundShake ? 1 : 0, __ID_floatingWindow, entity.floatingWindow ? 1 : 0,
				0, 0, 0, 0);

		// PUT_FLAG_COMPLETE closes the record, and this is the only call whose result is kept. A
		// primaryKey of 0 asks the store for a new id; a nonzero one writes under that id.
		// Example: a new entity with primaryKey 0 might come back as 1.
		long __assignedId = collect004000(cursor, entity.primaryKey, PUT_FLAG_COMPLETE,
				__ID_maxUid, entity.maxUid, __ID_openTime, entity.openTime,
				0, 0, 0, 0);

		// Writing the id back means a later put of the same object updates its record instead of
		// inserting another.
		entity.primaryKey = __assignedId;
		return __assignedId;
	}

	// Lets the store create cursors for this entity; UserEntity_ holds one instance as
	// __CURSOR_FACTORY.
	static final class Factory implements CursorFactory<UserEntity> {
		@Override
		public Cursor<UserEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
			return new UserEntityCursor(tx, cursor, boxStoreForEntities);
		}
	}
}
