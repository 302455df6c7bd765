/*
 * Holds one stored row of the rcd_OpenRecords table as a mutable bean, with each field bound to
 * its column through @Column and accessors that only assign and return. Most numeric columns are
 * primitives that start at 0, while _floor is a boxed Integer and _openTime a long.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

// 开锁记录数据库实体
@Table(name = "rcd_OpenRecords")
public class OpenRecord {

	@Id
	@Column(name = "id")
	private int _id;
	
	@Column(name = "realid")
	private int _realid;
	
	@Column(name = "username")
	private String _username;

	@Column(name = "mac")
	private String _mac;
	
	@Column(name = "name")
	private String _name;
	
	@Column(name = "result")
	private int _result;
	
	/**
	 * Kept as text alongside the numeric _openTime below; this class does nothing to keep the two
	 * in step.
	 */
	@Column(name = "date")
	private String _date;

	/**
	 * An int flag column with no range check; a new instance starts at 0.
	 */
	@Column(name = "upload")
	private int _upload;

	/**
	 * The underscore prefix lets the field map the column switch, since switch alone is a reserved
	 * word in Java.
	 */
	@Column(name = "switch")
	private int _switch;
	
	@Column(name = "color")
	private int _color;

	/**
	 * Boxed Integer rather than int, so unlike the other numeric fields it can be null; unboxing
	 * get_floor() into an int throws a NullPointerException when it is null.
	 */
	@Column(name = "floor")
	private Integer _floor;
	
	@Column(name = "proId")
	private int _proId;
	
	@Column(name = "appVersion")
	private String _appVersion;
	
	@Column(name = "systemVersion")
	private String _systemVersion;
	
	@Column(name = "openTime")
	private long _openTime;
	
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

	public Integer get_floor() {
		return _floor;
	}

	public void set_floor(Integer _floor) {
		this._floor = _floor;
	}

	public int get_proId() {
		return _proId;
	}

	public void set_proId(int _proId) {
		this._proId = _proId;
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

}
