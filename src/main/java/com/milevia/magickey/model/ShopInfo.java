/*
 * Holds one row of the url_ShopInfo table as a mutable bean; each field is bound to its column by
 * @Column, and the accessors only assign and return. Most field declarations sit after the
 * accessors at the end of the class, which Java allows and which does not affect the mapping,
 * since each field carries its own annotation.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "url_ShopInfo")
public class ShopInfo {
	@Id
	@Column(name = "id")
	private int _id;
	
	@Column(name = "realid")
	private int _realid;
	
	@Column(name = "opcid")
	private int _opcid;

	@Column(name = "uid")
	private int _uid;
	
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

	public int get_opcid() {
		return _opcid;
	}

	public void set_opcid(int _opcid) {
		this._opcid = _opcid;
	}

	public int get_uid() {
		return _uid;
	}

	public void set_uid(int _uid) {
		this._uid = _uid;
	}

	public int get_type() {
		return _type;
	}

	public void set_type(int _type) {
		this._type = _type;
	}

	public int get_notify() {
		return _notify;
	}

	public void set_notify(int _notify) {
		this._notify = _notify;
	}

	public int get_layout() {
		return _layout;
	}

	public void set_layout(int _layout) {
		this._layout = _layout;
	}

	public int get_eventId() {
		return _eventId;
	}

	public void set_eventId(int _eventId) {
		this._eventId = _eventId;
	}

	public String get_logo() {
		return _logo;
	}

	public void set_logo(String _logo) {
		this._logo = _logo;
	}

	public String get_name() {
		return _name;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public String get_msg() {
		return _msg;
	}

	public void set_msg(String _msg) {
		this._msg = _msg;
	}

	public String get_intent() {
		return _intent;
	}

	public void set_intent(String _intent) {
		this._intent = _intent;
	}

	public String get_aStore() {
		return _aStore;
	}

	public void set_aStore(String _aStore) {
		this._aStore = _aStore;
	}

	public String get_url() {
		return _url;
	}

	public void set_url(String _url) {
		this._url = _url;
	}

	public long get_shopUid() {
		return _shopUid;
	}

	public void set_shopUid(long _shopUid) {
		this._shopUid = _shopUid;
	}

	/**
	 * From here on come the fields that back the accessors above; adding a column means adding
	 * both an annotated field here and its accessors.
	 */
	@Column(name = "type")
	private int _type;
	
	@Column(name = "notify")
	private int _notify;
	
	@Column(name = "layout")
	private int _layout;
	
	@Column(name = "eventId")
	private int _eventId;
	
	@Column(name = "logo")
	private String _logo;

	@Column(name = "name")
	private String _name;
	
	@Column(name = "msg")
	private String _msg;
	
	/**
	 * Held as a plain String; nothing in this class parses or checks it.
	 */
	@Column(name = "intent")
	private String _intent;

	@Column(name = "aStore")
	private String _aStore;
	
	@Column(name = "url")
	private String _url;
	
	/**
	 * The only long in this entity; its getter and setter use long too, so values beyond the int
	 * range survive a round trip through this class.
	 */
	@Column(name = "shopUid")
	private long _shopUid;
}
