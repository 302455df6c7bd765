/*
 * Builds the ObjectBox store from MyObjectBox on the application context and opens one box per
 * entity, all in init. Every box is lateinit, so init has to run before any other member is used;
 * reading a box earlier throws UninitializedPropertyAccessException. The single-row entities are
 * read as the first stored row, or as a new unsaved object when the box is empty, and the matching
 * put method writes them back. AppEntity and the message list are also kept in memory, and the two
 * replace methods swap a whole box's contents inside one transaction.
 */
package com.milevia.magickey.remake.tools.helpers

import com.blankj.utilcode.util.Utils
import com.milevia.magickey.MyObjectBox
import com.milevia.magickey.entity.CategoryEntity
import com.milevia.magickey.entity.MessageEntity
import com.milevia.magickey.entity.ReadNumEntity
import com.milevia.magickey.entity.StateEntity
import com.milevia.magickey.remake.model.data.result.SubscriptionMsgEntity
import com.milevia.magickey.remake.model.entity.AppEntity
import com.milevia.magickey.remake.model.entity.AppMarketEntity
import com.milevia.magickey.remake.model.entity.CmpEntityRemake
import com.milevia.magickey.remake.model.entity.DeviceInfoEntity
import com.milevia.magickey.remake.model.entity.DeviceTypeEntity
import com.milevia.magickey.remake.model.entity.GlobalConfigEntityRemake
import com.milevia.magickey.remake.model.entity.MonitorDataEntity
import com.milevia.magickey.remake.model.entity.OpcEntity
import com.milevia.magickey.remake.model.entity.ServiceEntity
import com.milevia.magickey.remake.model.entity.ShopEntity
import com.milevia.magickey.remake.model.entity.UserSettingsEntity
import io.objectbox.Box
import io.objectbox.BoxStore

/**
 * Opens the ObjectBox store of MyObjectBox (init, once at start-up) and holds one box per entity.
 * State, user settings and app entity are single rows, created on first read.
 */
object ObjectBoxDBHelper {

    /**
     * Stays unset until init runs, and every box is taken from this store.
     */
    lateinit var boxStore: BoxStore
    lateinit var messageEntityBox: Box<MessageEntity>
    lateinit var categoryEntityBox: Box<CategoryEntity>
    lateinit var readNumEntityBox: Box<ReadNumEntity>
    lateinit var opcEntityBox: Box<OpcEntity>
    lateinit var monitorDataEntityBox: Box<MonitorDataEntity>
    lateinit var globalConfigEntityRemakeBox: Box<GlobalConfigEntityRemake>
    lateinit var cmpEntityRemakeBox: Box<CmpEntityRemake>
    lateinit var shopEntityBox: Box<ShopEntity>
    lateinit var serviceEntityBox: Box<ServiceEntity>
    lateinit var deviceTypeEntityBox: Box<DeviceTypeEntity>
    lateinit var appMarketEntityBox: Box<AppMarketEntity>
    lateinit var deviceInfoEntityBox: Box<DeviceInfoEntity>
    lateinit var subscriptionMsgEntityBox: Box<SubscriptionMsgEntity>
    private lateinit var stateEntityBox: Box<StateEntity>
    private lateinit var userSettingsEntityBox: Box<UserSettingsEntity>
    private lateinit var appEntityBox: Box<AppEntity>

    /**
     * Filled by the first getAppEntity and never cleared; because appEntityBox is private, the
     * stored row changes only through updateAppEntity, which writes this same instance.
     */
    private var appEntity: AppEntity? = null
    /**
     * Null until the first getMessageEntityList or updateMessage; messageEntityBox is public, so
     * writes made through it appear here only after updateMessage runs.
     */
    private var messageEntityList: List<MessageEntity>? = null

    fun init() {
        // Utils.getApp supplies the application context, so init must run after the utility
        // library has an application.
        boxStore = MyObjectBox.builder().androidContext(Utils.getApp()).build()
        messageEntityBox = boxStore.boxFor(MessageEntity::class.java)
        categoryEntityBox = boxStore.boxFor(CategoryEntity::class.java)
        readNumEntityBox = boxStore.boxFor(ReadNumEntity::class.java)
        opcEntityBox = boxStore.boxFor(OpcEntity::class.java)
        monitorDataEntityBox = boxStore.boxFor(MonitorDataEntity::class.java)
        globalConfigEntityRemakeBox = boxStore.boxFor(GlobalConfigEntityRemake::class.java)
        cmpEntityRemakeBox = boxStore.boxFor(CmpEntityRemake::class.java)
        shopEntityBox = boxStore.boxFor(ShopEntity::class.java)
        serviceEntityBox = boxStore.boxFor(ServiceEntity::class.java)
        deviceTypeEntityBox = boxStore.boxFor(DeviceTypeEntity::class.java)
        appMarketEntityBox = boxStore.boxFor(AppMarketEntity::class.java)
        deviceInfoEntityBox = boxStore.boxFor(DeviceInfoEntity::class.java)
        subscriptionMsgEntityBox = boxStore.boxFor(SubscriptionMsgEntity::class.java)
        stateEntityBox = boxStore.boxFor(StateEntity::class.java)
        userSettingsEntityBox = boxStore.boxFor(UserSettingsEntity::class.java)
        appEntityBox = boxStore.boxFor(AppEntity::class.java)
    }

    /**
     * Nothing is cached: each call reads every row, and on an empty box it returns a new
     * StateEntity that is stored only once putState is called with it. Two calls before such a put
     * return two separate objects.
     */
    fun getState(): StateEntity = stateEntityBox.all.firstOrNull() ?: StateEntity()

    fun putState(stateEntity: StateEntity) {
        stateEntityBox.put(stateEntity)
    }

    /**
     * Follows the same rules as getState: the first stored row, or a new unsaved
     * UserSettingsEntity when the box is empty.
     */
    fun getUserSettings(): UserSettingsEntity = userSettingsEntityBox.all.firstOrNull() ?: UserSettingsEntity()

    fun putUserSettings(userSettings: UserSettingsEntity) {
        userSettingsEntityBox.put(userSettings)
    }

    /** The one AppEntity; callers change its fields and then call updateAppEntity. */
    fun getAppEntity(): AppEntity {
        // Checks the cached instance first, then the first stored row, then a new AppEntity, and
        // caches whichever it finds. Every later caller gets the same object, so field changes are
        // shared in memory before they are saved.
        return appEntity ?: (appEntityBox.all.firstOrNull() ?: AppEntity()).also { appEntity = it }
    }

    fun updateAppEntity() {
        // Going through getAppEntity means this also works when nothing has been read yet: the row
        // or new object is loaded, cached and put.
        appEntityBox.put(getAppEntity())
    }

    /** Stored messages as of the last updateMessage (read once on first use). */
    fun getMessageEntityList(): List<MessageEntity> {
        // The first call loads the list; after that the cached list is returned, even if the box
        // has changed, until updateMessage runs.
        return messageEntityList ?: updateMessage()
    }

    /** Reloads the stored messages after new ones were saved or read flags changed. */
    fun updateMessage(): List<MessageEntity> {
        // Box.all returns a fresh list, and that list replaces the cached reference.
        return messageEntityBox.all.also { messageEntityList = it }
    }

    fun replaceService(services: List<ServiceEntity>) {
        // removeAll and put run in one transaction, so readers see either the old set or the new
        // one, and an exception in put also undoes the removal. An empty list leaves the box
        // empty.
        boxStore.runInTx {
            serviceEntityBox.removeAll()
            serviceEntityBox.put(services)
        }
    }

    fun replaceSubscriptionMsg(messages: List<SubscriptionMsgEntity>) {
        // Follows the same rules as replaceService, for subscription messages.
        boxStore.runInTx {
            subscriptionMsgEntityBox.removeAll()
            subscriptionMsgEntityBox.put(messages)
        }
    }
}
