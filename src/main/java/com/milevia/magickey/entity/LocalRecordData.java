/*
 * Holds one local record row with its cloud id, user, key or device MAC and name, result, date,
 * upload state and type codes. LocalRecordDataDao maps thirteen of the fields to columns of the
 * LOCAL_RECORD_DATA table and fills them back from a cursor. The full constructor takes those
 * thirteen values in column order. The app version, system version and open time fields exist only
 * on the object.
 */
package com.milevia.magickey.entity;

public class LocalRecordData {

    /**
     * Null until the row is inserted; LocalRecordDataDao then writes the SQLite row id back here,
     * and its hasKey treats null as "not yet stored".
     */
    private Long primaryKey;
    /**
     * 云端ID
     */
    private int _realid;
    /**
     * 用户名
     */
    private String _username;
    /**
     * 钥匙或设备MAC
     */
    private String _mac;
    /**
     * 钥匙或设备名称
     */
    private String _name;
    /**
     * 签到结果 0：成功  1：失败
     */
    private int _result;
    /**
     * 签到时间
     */
    private String _date;
    /**
     * 是否已经将签到记录上传 2：上传服务器成功  1：上传失败 0：未上传
     */
    private int _upload;
    /**
     * 明细分类 1：打卡记录  2：开关锁记录
     */
    private int _switch;
    /**
     * 明细类型：
     * 0-开锁  1-关闭  2-WiFi打开
     * 3-WiFi关闭 4-开机 5-关机 100-未知
     */
    private int _color;
    /**
     * ID类型 0：钥匙ID  1：设备ID/钥匙实体号
     */
    private int _floor;
    /**
     * 项目编号
     */
    private int _proId;
    /**
     * ID 类型 0：钥匙ID-个人  1：钥匙ID-访客 2:设备ID-个人 3:钥匙ID-公共  4:设备ID-公共
     */
    private int idType;


    /**
     * This field and the next two have no column in LocalRecordDataDao, so values set on them are
     * never written. An entity read back from the table has null here and 0 in _openTime.
     */
    private String _appVersion; //app versionName;
    private String _systemVersion; //system version name;
    private long _openTime;   //操作时间

    /**
     * The parameter order matches column indexes 0 to 12 in LocalRecordDataDao.readEntity, so
     * reordering parameters would silently shift values between fields. _appVersion,
     * _systemVersion and _openTime keep their defaults.
     */
    public LocalRecordData(Long primaryKey, int _realid, String _username, String _mac, String _name, int _result,
            String _date, int _upload, int _switch, int _color, int _floor, int _proId, int idType) {
        this.primaryKey = primaryKey;
        this._realid = _realid;
        this._username = _username;
        this._mac = _mac;
        this._name = _name;
        this._result = _result;
        this._date = _date;
        this._upload = _upload;
        this._switch = _switch;
        this._color = _color;
        this._floor = _floor;
        this._proId = _proId;
        this.idType = idType;
    }
    /**
     * Leaves every field at its default: a null key and strings, and 0 for the ints and _openTime.
     */
    public LocalRecordData() {
    }


    public int get_realid() {
        return _realid;
    }

    public void set_realid(int _realid) {
        this._realid = _realid;
    }

    public String get_username() {
        return _username;
    }

    public void set_username(String _username) {
        this._username = _username;
    }

    public String get_mac() {
        return _mac;
    }

    public void set_mac(String _mac) {
        this._mac = _mac;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public int get_result() {
        return _result;
    }

    public void set_result(int _result) {
        this._result = _result;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public int get_upload() {
        return _upload;
    }

    public void set_upload(int _upload) {
        this._upload = _upload;
    }

    public int get_switch() {
        return _switch;
    }

    public void set_switch(int _switch) {
        this._switch = _switch;
    }

    public int get_color() {
        return _color;
    }

    public void set_color(int _color) {
        this._color = _color;
    }

    public int get_floor() {
        return _floor;
    }

    public void set_floor(int _floor) {
        this._floor = _floor;
    }

    public int get_proId() {
        return _proId;
    }

    public void set_proId(int _proId) {
        this._proId = _proId;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String get_appVersion() {
        return _appVersion;
    }

    public void set_appVersion(String _appVersion) {
        this._appVersion = _appVersion;
    }

    public String get_systemVersion() {
        return _systemVersion;
    }

    public void set_systemVersion(String _systemVersion) {
        this._systemVersion = _systemVersion;
    }

    public long get_openTime() {
        return _openTime;
    }

    public void set_openTime(long _openTime) {
        this._openTime = _openTime;
    }

    /**
     * A null return means the object has no table row yet.
     */
    public Long getPrimaryKey() {
        return this.primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }


}
