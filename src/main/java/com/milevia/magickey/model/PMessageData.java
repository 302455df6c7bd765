/*
 * Holds one row of the key_PMessages table as a mutable bean. Fields are bound to columns by
 * @Column, and the accessors only assign and return, with the two booleans read through is_
 * getters instead of get_. The field declarations are split around the id accessors, which does
 * not affect the mapping because each field carries its own annotation.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "key_PMessages")
public class PMessageData {
	@Id
	@Column(name = "id")
	private int _id;
	
	/**
	 * A long, unlike the String _time column further down; nothing in this class relates the two.
	 */
	@Column(name = "serverTime")
	private long _serverTime;
	
	@Column(name = "username")
	private String _username;
	
	/**
	 * Declared long here, while other entities in this package store uid as int, so copying
	 * between them needs a narrowing cast that drops any bits beyond the int range.
	 */
	@Column(name = "uid")
	private long _uid;
	
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	@Column(name = "categoryId")
	private int _categoryId;
	
	@Column(name = "type")
	private int _type;
	
	@Column(name = "brief")
	private String _brief;
	
	@Column(name = "source")
	private String _source;
	
	@Column(name = "author")
	private String _author;
	
	@Column(name = "time")
	private String _time;
	
	@Column(name = "businessType")
	private int _businessType;
	
	@Column(name = "businessId")
	private String _businessId;
	
	@Column(name = "businessStatus")
	private int _businessStatus;
	
	/**
	 * Primitive boolean, so a new instance starts false.
	 */
	@Column(name = "endFlag")
	private boolean _endFlag;
	
	/**
	 * Stored as a raw String; no escaping or parsing of the HTML happens in this class.
	 */
	@Column(name = "htmlContent")
	private String _htmlContent;
	
	/**
	 * A single String column; any structure inside it is encoded and decoded elsewhere.
	 */
	@Column(name = "infos")
	private String _infos;
	
	/**
	 * Starts false on a new instance, and set_hasRead is the only way this class changes it.
	 */
	@Column(name = "hasRead")
	private boolean _hasRead;

	public long get_serverTime() {
		return _serverTime;
	}

	public void set_serverTime(long _serverTime) {
		this._serverTime = _serverTime;
	}

	public String get_username() {
		return _username;
	}

	public void set_username(String _username) {
		this._username = _username;
	}
	
	public long get_uid() {
		return _uid;
	}
	
	public void set_uid(long _uid) {
		this._uid = _uid;
	}

	public int get_categoryId() {
		return _categoryId;
	}

	public void set_categoryId(int _categoryId) {
		this._categoryId = _categoryId;
	}

	public int get_type() {
		return _type;
	}

	public void set_type(int _type) {
		this._type = _type;
	}

	public String get_brief() {
		return _brief;
	}

	public void set_brief(String _brief) {
		this._brief = _brief;
	}

	public String get_source() {
		return _source;
	}

	public void set_source(String _source) {
		this._source = _source;
	}

	public String get_author() {
		return _author;
	}

	public void set_author(String _author) {
		this._author = _author;
	}

	public String get_time() {
		return _time;
	}

	public void set_time(String _time) {
		this._time = _time;
	}

	public int get_businessType() {
		return _businessType;
	}

	public void set_businessType(int _businessType) {
		this._businessType = _businessType;
	}

	public String get_businessId() {
		return _businessId;
	}

	public void set_businessId(String _businessId) {
		this._businessId = _businessId;
	}

	public int get_businessStatus() {
		return _businessStatus;
	}

	public void set_businessStatus(int _businessStatus) {
		this._businessStatus = _businessStatus;
	}

	public boolean is_endFlag() {
		return _endFlag;
	}

	public void set_endFlag(boolean _endFlag) {
		this._endFlag = _endFlag;
	}

	public String get_htmlContent() {
		return _htmlContent;
	}

	public void set_htmlContent(String _htmlContent) {
		this._htmlContent = _htmlContent;
	}

	public String get_infos() {
		return _infos;
	}

	public void set_infos(String _infos) {
		this._infos = _infos;
	}

	public boolean is_hasRead() {
		return _hasRead;
	}

	public void set_hasRead(boolean _hasRead) {
		this._hasRead = _hasRead;
	}


	
}
