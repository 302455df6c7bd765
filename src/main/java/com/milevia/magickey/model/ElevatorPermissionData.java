/*
 * Holds one row of the key_ElevatorPermissions table as a mutable bean. Each field is bound by
 * @Column to the column of the same name without the leading underscore. The accessors assign or
 * return fields with no validation, so any range or format for values such as _rssi or _expire
 * must be enforced by callers.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "key_ElevatorPermissions")
public class ElevatorPermissionData {
	@Id
	@Column(name = "id")
	private int _id;
	
	@Column(name = "realid")
	private int _realid;
	
	@Column(name = "mac")
	private String _mac;
	
	@Column(name = "rssi")
	private int _rssi;
	
	@Column(name = "floor")
	private int _floor;

	@Column(name = "name")
	private String _name;
	
	/**
	 * Stored as text rather than a numeric or date type, so any parsing of it happens outside this
	 * class.
	 */
	@Column(name = "expire")
	private String _expire;
	
	@Column(name = "period")
	private int _period;
	
	@Column(name = "colorId")
	private int _colorId;
	
	@Column(name = "mcId")
	private int _mcId;
	
	@Column(name = "mcName")
	private String _mcName;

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

	public int get_rssi() {
		return _rssi;
	}

	public void set_rssi(int _rssi) {
		this._rssi = _rssi;
	}

	public int get_floor() {
		return _floor;
	}

	public void set_floor(int _floor) {
		this._floor = _floor;
	}

	public String get_name() {
		return _name;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public String get_expire() {
		return _expire;
	}

	public void set_expire(String _expire) {
		this._expire = _expire;
	}

	public int get_period() {
		return _period;
	}

	public void set_period(int _period) {
		this._period = _period;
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

}
