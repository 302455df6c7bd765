/*
 * Describes a fixed schema of sixteen entity types to the ObjectBox store and returns a store
 * builder that knows them. builder() first calls getModel(), which runs one buildEntity helper per
 * entity against a shared ModelBuilder and turns the result into bytes. builder() then passes
 * those bytes to a BoxStoreBuilder and registers the matching per-entity meta instances, the
 * classes ending in an underscore. Each helper gives its entity and every property a numeric id
 * paired with a long uid, then lists properties with a name, a type code and optional flags. It
 * closes the entity with entityDone(), so helpers must run one after another and never overlap on
 * the same ModelBuilder.
 */
package com.milevia.magickey;

import com.milevia.magickey.entity.CategoryEntity_;
import com.milevia.magickey.entity.MessageEntity_;
import com.milevia.magickey.entity.ReadNumEntity_;
import com.milevia.magickey.entity.StateEntity_;
import com.milevia.magickey.remake.model.data.result.SubscriptionMsgEntity_;
import com.milevia.magickey.remake.model.entity.AppEntity_;
import com.milevia.magickey.remake.model.entity.AppMarketEntity_;
import com.milevia.magickey.remake.model.entity.CmpEntityRemake_;
import com.milevia.magickey.remake.model.entity.DeviceInfoEntity_;
import com.milevia.magickey.remake.model.entity.DeviceTypeEntity_;
import com.milevia.magickey.remake.model.entity.GlobalConfigEntityRemake_;
import com.milevia.magickey.remake.model.entity.MonitorDataEntity_;
import com.milevia.magickey.remake.model.entity.OpcEntity_;
import com.milevia.magickey.remake.model.entity.ServiceEntity_;
import com.milevia.magickey.remake.model.entity.ShopEntity_;
import com.milevia.magickey.remake.model.entity.UserSettingsEntity_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds only static members; every call to builder() builds a fresh model byte array and a fresh
 * builder, so nothing is shared between calls.
 */
public class MyObjectBox {

  /**
   * Returns a builder that has not opened a store yet; the caller still sets its own options and
   * calls build(). The sixteen registrations below mirror the sixteen helper calls in getModel(),
   * one for one and in the same order, so an entity added to one list is kept in step with the
   * other.
   */
  public static BoxStoreBuilder builder() {
    // getModel() runs first because the builder takes the finished model bytes in its constructor,
    // before any entity is registered.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(StateEntity_.__INSTANCE);
    builder.entity(ReadNumEntity_.__INSTANCE);
    builder.entity(CategoryEntity_.__INSTANCE);
    builder.entity(MessageEntity_.__INSTANCE);
    builder.entity(OpcEntity_.__INSTANCE);
    builder.entity(MonitorDataEntity_.__INSTANCE);
    builder.entity(GlobalConfigEntityRemake_.__INSTANCE);
    builder.entity(CmpEntityRemake_.__INSTANCE);
    builder.entity(ShopEntity_.__INSTANCE);
    builder.entity(UserSettingsEntity_.__INSTANCE);
    builder.entity(ServiceEntity_.__INSTANCE);
    builder.entity(DeviceTypeEntity_.__INSTANCE);
    builder.entity(AppMarketEntity_.__INSTANCE);
    builder.entity(AppEntity_.__INSTANCE);
    builder.entity(DeviceInfoEntity_.__INSTANCE);
    builder.entity(SubscriptionMsgEntity_.__INSTANCE);
    return builder;
  }

  /**
   * Every helper writes into the same ModelBuilder, so the order of the calls below is the order
   * in which entities are added to the serialized model.
   */
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Records the highest entity id in use: 22 belongs to AppMarketEntity, and the uid here equals
    // that entity's uid. Ids 1, 4, 7, 8, 11 and 15 are not given to any entity below, so this
    // counter tracks the highest id rather than the number of entities.
    modelBuilder.lastEntityId(22, 8590333898733274375L);
    // No property below calls indexId and no entity declares a relation, so both of these last-id
    // counters stay at zero.
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    buildEntityStateEntity(modelBuilder);
    buildEntityReadNumEntity(modelBuilder);
    buildEntityCategoryEntity(modelBuilder);
    buildEntityMessageEntity(modelBuilder);
    buildEntityOpcEntity(modelBuilder);
    buildEntityMonitorDataEntity(modelBuilder);
    buildEntityGlobalConfigEntityRemake(modelBuilder);
    buildEntityCmpEntityRemake(modelBuilder);
    buildEntityShopEntity(modelBuilder);
    buildEntityUserSettingsEntity(modelBuilder);
    buildEntityServiceEntity(modelBuilder);
    buildEntityDeviceTypeEntity(modelBuilder);
    buildEntityAppMarketEntity(modelBuilder);
    buildEntityAppEntity(modelBuilder);
    buildEntityDeviceInfoEntity(modelBuilder);
    buildEntitySubscriptionMsgEntity(modelBuilder);
    // Serializes everything added above into the byte array that builder() hands to
    // BoxStoreBuilder.
    return modelBuilder.build();
  }

  /**
   * A two-property entity. Its key carries flags 1, as do the keys of AppMarketEntity and
   * AppEntity, while the other thirteen entities mark their key with 129.
   */
  private static void buildEntityStateEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StateEntity");
    // The entity's id and uid come first, then the last property id, whose uid equals that of
    // messageUpdateAll (id 2). Every helper keeps this match: the pair passed to lastPropertyId is
    // always the highest property id in that entity, together with its uid.
    entityBuilder.id(6, 6839541032659270788L).lastPropertyId(2, 2514768133464808127L);
    // Entity-level flags; the value 1 repeats in every helper except the one for ReadNumEntity.
    entityBuilder.flags(1);
    entityBuilder.property("primaryKey", 6).id(1, 3986076068181421002L).flags(1);
    // Across this class, properties with type code 9 never carry flags, while non-key properties
    // with codes 1, 5 and 6 always carry flags(4). A new property of one of these codes matches
    // its neighbours only if it follows the same pairing.
    entityBuilder.property("messageUpdateAll", 1).id(2, 2514768133464808127L).flags(4);
    entityBuilder.entityDone();
  }

  /**
   * The only entity without an entity flags call. Its key uses 129, and its only other property,
   * num, has code 9 and so no flags.
   */
  private static void buildEntityReadNumEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ReadNumEntity");
    entityBuilder.id(5, 1151445444763380494L).lastPropertyId(2, 3687387798506519506L);
    entityBuilder.property("id", 6).id(1, 4949223910926087988L).flags(129);
    entityBuilder.property("num", 9).id(2, 3687387798506519506L);
    entityBuilder.entityDone();
  }

  /**
   * Eleven properties with ids 1 to 11 in declaration order, so here id and position coincide,
   * unlike in MessageEntity, ServiceEntity or ShopEntity.
   */
  private static void buildEntityCategoryEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CategoryEntity");
    entityBuilder.id(3, 1226925829262090325L).lastPropertyId(11, 8838765136845200735L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 2010514933540093947L).flags(129);
    entityBuilder.property("isMain", 5).id(2, 6272715617552065765L).flags(4);
    entityBuilder.property("name", 9).id(3, 6596946906377958020L);
    entityBuilder.property("imgUrl", 9).id(4, 3697170352784346437L);
    entityBuilder.property("shortName", 9).id(5, 1532631639070010471L);
    entityBuilder.property("msgColor", 9).id(6, 2518592898172385395L);
    entityBuilder.property("picLogo", 9).id(7, 6535637671133031900L);
    entityBuilder.property("title", 9).id(8, 2904100194762764533L);
    entityBuilder.property("time", 6).id(9, 4197889988740515631L).flags(4);
    entityBuilder.property("newMessageNum", 5).id(10, 4792658420254215627L).flags(4);
    entityBuilder.property("firstDescrib", 9).id(11, 8838765136845200735L);
    entityBuilder.entityDone();
  }

  /**
   * Property ids are not in declaration order: opcName is id 27 but second in the list, and ids 6,
   * 7, 14, 17 to 20, 22 and 26 are not used. Each property is tied to its id and uid rather than
   * its position, so moving these lines changes no id. lastPropertyId stays at 35, the id of
   * officialAccountCode.
   */
  private static void buildEntityMessageEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MessageEntity");
    entityBuilder.id(2, 7272363401037749607L).lastPropertyId(35, 1334803138622336556L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 4469440773423490935L).flags(129);
    entityBuilder.property("opcName", 9).id(27, 1643531161921405636L);
    entityBuilder.property("messageStyle", 5).id(2, 1893711676633447350L).flags(4);
    entityBuilder.property("messageSummary", 9).id(3, 8723997349128281890L);
    entityBuilder.property("messageCategory", 5).id(4, 8977922060058418927L).flags(4);
    entityBuilder.property("categoryName", 9).id(28, 2153554494865529367L);
    entityBuilder.property("categoryShortName", 9).id(30, 5076530027555904460L);
    entityBuilder.property("categoryImg", 9).id(29, 4991535461220015429L);
    entityBuilder.property("categoryMsgColor", 9).id(31, 2093316396304994418L);
    entityBuilder.property("createTime", 6).id(5, 4801814391581056756L).flags(4);
    entityBuilder.property("title", 9).id(8, 3257684799818859972L);
    entityBuilder.property("htmlContent", 9).id(9, 8298367792063910714L);
    entityBuilder.property("imageUrl", 9).id(10, 7818965106971572393L);
    entityBuilder.property("linkUrl", 9).id(11, 2159748559914124188L);
    entityBuilder.property("source", 9).id(12, 361922752545276638L);
    entityBuilder.property("author", 9).id(13, 4559813481593715015L);
    entityBuilder.property("businessId", 9).id(16, 8352072644850292559L);
    entityBuilder.property("businessType", 5).id(15, 6255372561186938592L).flags(4);
    entityBuilder.property("businessStatus", 5).id(24, 2869275067492951743L).flags(4);
    entityBuilder.property("endFlag", 1).id(25, 7346934623571959866L).flags(4);
    entityBuilder.property("imageUrlList", 9).id(21, 8222609358810530743L);
    entityBuilder.property("areaMonitor", 9).id(32, 3978764453812281719L);
    entityBuilder.property("proId", 5).id(33, 1147820433673025985L).flags(4);
    entityBuilder.property("cmpId", 5).id(34, 2676756214099437949L).flags(4);
    // Highest property id in this entity (35), which is why the lastPropertyId call above names
    // this property's uid.
    entityBuilder.property("officialAccountCode", 9).id(35, 1334803138622336556L);
    entityBuilder.property("read", 1).id(23, 3014236536466607030L).flags(4);
    entityBuilder.entityDone();
  }

  /**
   * Keyed by uid. Its source has code 5 while MessageEntity's source has code 9, so properties
   * with the same name in different entities are separate columns with their own types.
   */
  private static void buildEntityOpcEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OpcEntity");
    entityBuilder.id(13, 7004509139657313386L).lastPropertyId(4, 7060504507277405912L);
    entityBuilder.flags(1);
    entityBuilder.property("uid", 6).id(1, 1095786176536722829L).flags(129);
    entityBuilder.property("name", 9).id(2, 3265697706604277751L);
    entityBuilder.property("appLogo", 9).id(3, 6198851878608338833L);
    entityBuilder.property("source", 5).id(4, 7060504507277405912L).flags(4);
    entityBuilder.entityDone();
  }

  /**
   * The key is deviceId. Ids 1 to 5 follow declaration order, and snapshotUrl, as id 5, is both
   * the last line and the highest id.
   */
  private static void buildEntityMonitorDataEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MonitorDataEntity");
    entityBuilder.id(16, 477292137922259948L).lastPropertyId(5, 8838244334136244333L);
    entityBuilder.flags(1);
    entityBuilder.property("deviceId", 6).id(1, 1171534308211717393L).flags(129);
    entityBuilder.property("deviceName", 9).id(2, 7564143785416576859L);
    entityBuilder.property("type", 5).id(3, 5871347671898360494L).flags(4);
    entityBuilder.property("url", 9).id(4, 4461480911489182116L);
    entityBuilder.property("snapshotUrl", 9).id(5, 8838244334136244333L);
    entityBuilder.entityDone();
  }

  /**
   * Four properties with ids 1 to 4 in order. The three non-key properties all have code 9 and so
   * no flags.
   */
  private static void buildEntityGlobalConfigEntityRemake(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GlobalConfigEntityRemake");
    entityBuilder.id(17, 4441831006887173028L).lastPropertyId(4, 6708834085424421052L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 1508026739942922636L).flags(129);
    entityBuilder.property("applicationMarketUrl", 9).id(2, 5673338890839095698L);
    entityBuilder.property("applicationAuthorizeUrl", 9).id(3, 6941047622655360385L);
    entityBuilder.property("multipleFacesUrl", 9).id(4, 6708834085424421052L);
    entityBuilder.entityDone();
  }

  /**
   * proName has id 5 but comes before admin with id 4, so lastPropertyId names proName as the
   * highest id even though it is not the last line.
   */
  private static void buildEntityCmpEntityRemake(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CmpEntityRemake");
    entityBuilder.id(12, 4478045845553034347L).lastPropertyId(5, 4135012305911338243L);
    entityBuilder.flags(1);
    entityBuilder.property("cmpId", 6).id(1, 6993983245630245203L).flags(129);
    entityBuilder.property("cmpName", 9).id(2, 5061469725322118451L);
    entityBuilder.property("proId", 6).id(3, 4417649697921949410L).flags(4);
    entityBuilder.property("proName", 9).id(5, 4135012305911338243L);
    entityBuilder.property("admin", 1).id(4, 1665976702351746064L).flags(4);
    entityBuilder.entityDone();
  }

  /**
   * Fourteen properties. Ids 12 and 13 are not used, and logoResId (14), logoNewPath (15) and
   * sortType (16) sit between lower ids, so declaration order again differs from id order.
   */
  private static void buildEntityShopEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ShopEntity");
    entityBuilder.id(14, 3116024645389542317L).lastPropertyId(16, 1633019623027296261L);
    entityBuilder.flags(1);
    entityBuilder.property("uid", 6).id(1, 7018276416232892242L).flags(129);
    entityBuilder.property("type", 5).id(2, 6063080695312617622L).flags(4);
    entityBuilder.property("layout", 5).id(3, 9155491119335774317L).flags(4);
    entityBuilder.property("eventId", 5).id(4, 8467477255225885606L).flags(4);
    entityBuilder.property("logo", 9).id(5, 5489534011432530049L);
    entityBuilder.property("logoResId", 5).id(14, 7397859826299040010L).flags(4);
    entityBuilder.property("name", 9).id(6, 1497848076420444908L);
    entityBuilder.property("url", 9).id(7, 8220003504835562907L);
    entityBuilder.property("logoNewPath", 9).id(15, 1960260076610422240L);
    entityBuilder.property("msg", 9).id(8, 1746714894246691971L);
    entityBuilder.property("intent", 9).id(9, 3382406187218349112L);
    entityBuilder.property("aStore", 9).id(10, 145597783121119942L);
    entityBuilder.property("shopUid", 6).id(11, 3532018514930141113L).flags(4);
    entityBuilder.property("sortType", 5).id(16, 1633019623027296261L).flags(4);
    entityBuilder.entityDone();
  }

  /**
   * Only ids 1, 2 and 4 are used. Id 3 is not assigned, yet lastPropertyId is 4, which matches
   * moneyVisible.
   */
  private static void buildEntityUserSettingsEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserSettingsEntity");
    entityBuilder.id(19, 4938053126380404197L).lastPropertyId(4, 4854147966927297469L);
    entityBuilder.flags(1);
    entityBuilder.property("primaryKey", 6).id(1, 6804150614922277205L).flags(129);
    entityBuilder.property("serviceAd", 1).id(2, 4768764418861767776L).flags(4);
    entityBuilder.property("moneyVisible", 1).id(4, 4854147966927297469L).flags(4);
    entityBuilder.entityDone();
  }

  /**
   * The key is id 3, type has id 1, and cmpId has id 26, the highest, which is why lastPropertyId
   * names it. Ids 2, 15 and 16 are not used. createTime and updateTIme have code 9 here, unlike
   * the code 6 createTime of MessageEntity and DeviceInfoEntity.
   */
  private static void buildEntityServiceEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ServiceEntity");
    entityBuilder.id(10, 6882423705079690017L).lastPropertyId(26, 3882989711510597807L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(3, 2083907771636887278L).flags(129);
    entityBuilder.property("cmpId", 6).id(26, 3882989711510597807L).flags(4);
    entityBuilder.property("name", 9).id(4, 4238226721506892581L);
    entityBuilder.property("code", 9).id(5, 8919170225130746846L);
    entityBuilder.property("logoUrl", 9).id(6, 6276760769523791226L);
    entityBuilder.property("type", 5).id(1, 1927982355853995673L).flags(4);
    entityBuilder.property("isDefault", 5).id(8, 4308002116240259337L).flags(4);
    entityBuilder.property("status", 5).id(9, 6652202915363641146L).flags(4);
    entityBuilder.property("createTime", 9).id(10, 3144889869415180074L);
    entityBuilder.property("updateTIme", 9).id(11, 4551331828085268853L);
    entityBuilder.property("cardInfo", 9).id(12, 1253038251297578903L);
    entityBuilder.property("menuList", 9).id(13, 6014096777100919135L);
    entityBuilder.property("menuVersion", 9).id(14, 7293739861518705640L);
    entityBuilder.property("walletVersion", 9).id(18, 1773887125317295225L);
    entityBuilder.property("wallet", 9).id(19, 8684386190569097245L);
    entityBuilder.property("lastEventTime", 6).id(21, 8498348594468136643L).flags(4);
    entityBuilder.property("top", 1).id(22, 7057964407043932899L).flags(4);
    entityBuilder.property("lastMsgId", 6).id(23, 3375675376824929387L).flags(4);
    entityBuilder.property("lastMsgTime", 6).id(24, 4465583698239389837L).flags(4);
    entityBuilder.property("lastMsgTitle", 9).id(25, 7555790749334279437L);
    entityBuilder.property("unreadCount", 6).id(17, 5291225281908465764L).flags(4);
    entityBuilder.property("biz", 5).id(7, 2179128331903507287L).flags(4);
    entityBuilder.property("itemType", 5).id(20, 1204291697764921747L).flags(4);
    entityBuilder.entityDone();
  }

  /**
   * Keyed by typeId with code 6, while the typeId property of DeviceInfoEntity has code 5.
   */
  private static void buildEntityDeviceTypeEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DeviceTypeEntity");
    entityBuilder.id(21, 6743988468961127747L).lastPropertyId(2, 7819976989430900109L);
    entityBuilder.flags(1);
    entityBuilder.property("typeId", 6).id(1, 766287733329149687L).flags(129);
    entityBuilder.property("name", 9).id(2, 7819976989430900109L);
    entityBuilder.entityDone();
  }

  /**
   * Entity id 22 is the highest in the model, which is why getModel() passes this id and uid to
   * lastEntityId.
   */
  private static void buildEntityAppMarketEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AppMarketEntity");
    entityBuilder.id(22, 8590333898733274375L).lastPropertyId(2, 1178585479067581737L);
    entityBuilder.flags(1);
    entityBuilder.property("primaryKey", 6).id(1, 9085643317216189391L).flags(1);
    entityBuilder.property("list", 9).id(2, 1178585479067581737L);
    entityBuilder.entityDone();
  }

  /**
   * Property ids 2 to 4 are not used, so the three properties have ids 1, 5 and 6. The key uses
   * flags 1, like those of StateEntity and AppMarketEntity.
   */
  private static void buildEntityAppEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AppEntity");
    entityBuilder.id(9, 954624288045466603L).lastPropertyId(6, 7023989475835269849L);
    entityBuilder.flags(1);
    entityBuilder.property("primaryKey", 6).id(1, 961964956850297049L).flags(1);
    entityBuilder.property("serviceContactNumber", 9).id(5, 999813163969958906L);
    entityBuilder.property("appMarketUrl", 9).id(6, 7023989475835269849L);
    entityBuilder.entityDone();
  }

  /**
   * Eleven properties with ids 1 to 11 in order. macCode has code 5 and so carries flags(4), while
   * hexMacCode has code 9 and none.
   */
  private static void buildEntityDeviceInfoEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DeviceInfoEntity");
    entityBuilder.id(20, 9058933432407295793L).lastPropertyId(11, 363073385603395431L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 2759928847162980265L).flags(129);
    entityBuilder.property("code", 9).id(2, 4958121422451422507L);
    entityBuilder.property("name", 9).id(3, 1729444970789744497L);
    entityBuilder.property("typeId", 5).id(4, 5820872552486572012L).flags(4);
    entityBuilder.property("createTime", 6).id(5, 5558765648388564351L).flags(4);
    entityBuilder.property("proPic", 9).id(6, 205423396557606212L);
    entityBuilder.property("blueTooth", 5).id(7, 9184000225219199129L).flags(4);
    entityBuilder.property("macCode", 5).id(8, 3131034029406105921L).flags(4);
    entityBuilder.property("firmwareVersion", 9).id(9, 6258348664239538158L);
    entityBuilder.property("groupId", 5).id(10, 1264788394390757270L).flags(4);
    entityBuilder.property("hexMacCode", 9).id(11, 363073385603395431L);
    entityBuilder.entityDone();
  }

  /**
   * subscriptionId is id 9 but second in the list, and videoUrl carries on at 10. That leaves id
   * 13 on videoHeight as both the last line and the highest id.
   */
  private static void buildEntitySubscriptionMsgEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SubscriptionMsgEntity");
    entityBuilder.id(18, 4225868735048821091L).lastPropertyId(13, 8823627462964539814L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 5542064471068770779L).flags(129);
    entityBuilder.property("subscriptionId", 6).id(9, 8919766173343249391L).flags(4);
    entityBuilder.property("subscriptionName", 9).id(2, 7020524034710858807L);
    entityBuilder.property("authorName", 9).id(3, 65965121819051076L);
    entityBuilder.property("logoUrl", 9).id(4, 1896906601777198154L);
    entityBuilder.property("content", 9).id(5, 2387098850450213802L);
    entityBuilder.property("sendPerson", 1).id(6, 5698771036145918807L).flags(4);
    entityBuilder.property("createTime", 6).id(7, 6090930820636089421L).flags(4);
    entityBuilder.property("pictureUrlList", 9).id(8, 7707741694328750665L);
    entityBuilder.property("videoUrl", 9).id(10, 1927942021451896303L);
    entityBuilder.property("videoMark", 9).id(11, 7122207723116659060L);
    entityBuilder.property("videoWidth", 5).id(12, 5481674440153725696L).flags(4);
    entityBuilder.property("videoHeight", 5).id(13, 8823627462964539814L).flags(4);
    entityBuilder.entityDone();
  }
}
