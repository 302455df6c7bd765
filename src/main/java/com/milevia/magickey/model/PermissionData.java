/*
 * Holds one row of the key_Permissions table and converts it into the Permission type through
 * fastjson. Every field carries both a @Column name for the ORM and a matching @JSONField name, so
 * the same keys without underscores are used for storage and for JSON. getPermission serializes
 * the row, parses that JSON as a Permission, then fills in the expiry and floors by hand; floors
 * are kept as a JSON array string in one column.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.milevia.magickey.http.base.Floor;
import com.milevia.magickey.http.base.Permission;

@Table(name = "key_Permissions")
public class PermissionData {
	@Id
	@Column(name = "id")
	@JSONField(name = "id")
	private int _id;
	
	@Column(name = "realid")
	@JSONField(name = "realid")
	private int _realid;
	
	@Column(name = "mac")
	@JSONField(name = "mac")
	private String _mac;

	@Column(name = "online")
	@JSONField(name = "online")
	private int _online;
	
	@Column(name = "rssi")
	@JSONField(name = "rssi")
	private int _rssi;
	
	@Column(name = "name")
	@JSONField(name = "name")
	private String _name;
	
	@Column(name = "key")
	@JSONField(name = "key")
	private String _key;
	
	/**
	 * Starts as an empty string instead of null, so getPermission passes an empty value to
	 * setExpires for a row whose expire was never set.
	 */
	@Column(name = "expire")
	@JSONField(name = "expire")
	private String _expire = "";

	@Column(name = "type")
	@JSONField(name = "type")
	private int _type;
	
	@Column(name = "period")
	@JSONField(name = "period")
	private int _period;
	
	@Column(name = "activeTime")
	@JSONField(name = "activeTime")
	private int _activeTime;
	
	@Column(name = "colorId")
	@JSONField(name = "colorId")
	private int _colorId;
	
	@Column(name = "mcId")
	@JSONField(name = "mcId")
	private int _mcId;
	
	@Column(name = "mcName")
	@JSONField(name = "mcName")
	private String _mcName;
	
	@Column(name = "startDate")
	@JSONField(name = "startDate")
	private String _startDate;
	
	@Column(name = "stopDate")
	@JSONField(name = "stopDate")
	private String _stopDate;
	
	/**
	 * serialize = false keeps this raw JSON text out of the output of JSON.toJSONString, so the
	 * Permission built from that output gets its floors only from the separate parse in
	 * getPermission.
	 */
	@Column(name = "floors")
	@JSONField(name = "floors", serialize = false)
	private String _floors;
	
	@Column(name = "proId")
	@JSONField(name = "proId")
	private int _proId;
	
	@Column(name = "source")
	@JSONField(name = "source")
	private int _source;
	
	@Column(name = "qrmac")
	@JSONField(name = "qrmac")
	private String _qrmac;
	
	@Column(name = "typeId")
	@JSONField(name = "typeId")
	private int _typeId;
	
	/**
	 * Builds a Permission in three steps: it round-trips p through a JSON string so that fields
	 * with matching keys copy across, sets expires directly from _expire, and fills floors with
	 * the array parsed from _floors. For example, a _floors value holding a JSON array of two
	 * objects gives a Floor array of length 2. _floors must hold JSON array text for parseArray to
	 * yield a list.
	 */
	public static Permission getPermission(PermissionData p) {
		Permission pm = JSON.parseObject(JSON.toJSONString(p), Permission.class);
		pm.setExpires(p.get_expire());
		// Zero-length template, so toArray returns a Floor[] sized to the list instead of an
		// Object[].
		Floor[] m = new Floor[0];
		pm.setFloors(JSON.parseArray(p.get_floors(), Floor.class).toArray(m));
		return pm;
	}
	
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int get_realid() {
		return _realid;
	}

	public void set_realid(int _realid) {
		this._realid = _realid;
	}

	public String get_mac() {
		return _mac;
	}

	public void set_mac(String _mac) {
		this._mac = _mac;
	}

	public int get_online() {
		return _online;
	}

	public void set_online(int _online) {
		this._online = _online;
	}

	public int get_rssi() {
		return _rssi;
	}

	public void set_rssi(int _rssi) {
		this._rssi = _rssi;
	}

	public String get_name() {
		return _name;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public String get_key() {
		return _key;
	}

	public void set_key(String _key) {
		this._key = _key;
	}

	public String get_expire() {
		return _expire;
	}

	public void set_expire(String _expire) {
		this._expire = _expire;
	}

	public int get_type() {
		return _type;
	}

	public void set_type(int _type) {
		this._type = _type;
	}

	public int get_period() {
		return _period;
	}

	public void set_period(int _period) {
		this._period = _period;
	}

	public int get_activeTime() {
		return _activeTime;
	}

	public void set_activeTime(int _activeTime) {
		this._activeTime = _activeTime;
	}

	public int get_colorId() {
		return _colorId;
	}

	public void set_colorId(int _colorId) {
		this._colorId = _colorId;
	}

	public int get_mcId() {
		return _mcId;
	}

	public void set_mcId(int _mcId) {
		this._mcId = _mcId;
	}

	public String get_mcName() {
		return _mcName;
	}

	public void set_mcName(String _mcName) {
		this._mcName = _mcName;
	}

	public String get_startDate() {
		return _startDate;
	}

	public void set_startDate(String _startDate) {
		this._startDate = _startDate;
	}

	public String get_stopDate() {
		return _stopDate;
	}

	public void set_stopDate(String _stopDate) {
		this._stopDate = _stopDate;
	}

	/**
	 * Also excluded on the getter, so neither the field nor the getter puts floors into the
	 * JSON.toJSONString output.
	 */
	@JSONField(serialize = false)
	public String get_floors() {
		return _floors;
	}

	public void set_floors(String _floors) {
		this._floors = _floors;
	}

	public int get_proId() {
		return _proId;
	}

	public void set_proId(int _proId) {
		this._proId = _proId;
	}

	public int get_source() {
		return _source;
	}

	public void set_source(int _source) {
		this._source = _source;
	}

	public String get_qrmac() {
		return _qrmac;
	}

	public void set_qrmac(String _qrmac) {
		this._qrmac = _qrmac;
	}

	public int get_typeId() {
		return _typeId;
	}

	public void set_typeId(int _typeId) {
		this._typeId = _typeId;
	}
}
