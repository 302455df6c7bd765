/*
 * Holds one row of the url_MessageCategory table as a mutable bean whose fields map one to one
 * onto columns by @Column, with accessors that only assign and return. Integer columns such as
 * _isMain and _unReadNum are primitive ints, so a new instance reports 0 for them until they are
 * set.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "url_MessageCategory")
public class MessageCategoryData {
	@Id
	@Column(name = "id")
	private int _id;
	
	@Column(name = "realid")
	private int _realid;
	
	@Column(name = "uid")
	private int _uid;
	
	@Column(name = "name")
	private String _name;
	
	@Column(name = "username")
	private String _username;
	
	@Column(name = "imgUrl")
	private String _imgUrl;
	
	/**
	 * An int, not a boolean; this class places no limit on which numbers it may hold.
	 */
	@Column(name = "isMain")
	private int _isMain;
	
	@Column(name = "shortName")
	private String _shortName;
	
	/**
	 * Held as a String with no format check in this class.
	 */
	@Column(name = "msgColor")
	private String _msgColor;
	
	@Column(name = "picLogo")
	private String _picLogo;
	
	/**
	 * A plain counter field; the setter accepts any int, including negatives, so keeping it in
	 * range is up to the code that updates it.
	 */
	@Column(name = "unReadNum")
	private int _unReadNum;

	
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

	public int get_uid() {
		return _uid;
	}

	public void set_uid(int _uid) {
		this._uid = _uid;
	}

	public String get_name() {
		return _name;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public String get_username() {
		return _username;
	}

	public void set_username(String _username) {
		this._username = _username;
	}

	public String get_imgUrl() {
		return _imgUrl;
	}

	public void set_imgUrl(String _imgUrl) {
		this._imgUrl = _imgUrl;
	}

	public int get_isMain() {
		return _isMain;
	}

	public void set_isMain(int _isMain) {
		this._isMain = _isMain;
	}

	public String get_shortName() {
		return _shortName;
	}

	public void set_shortName(String _shortName) {
		this._shortName = _shortName;
	}

	public String get_msgColor() {
		return _msgColor;
	}

	public void set_msgColor(String _msgColor) {
		this._msgColor = _msgColor;
	}

	public String get_picLogo() {
		return _picLogo;
	}

	public void set_picLogo(String _picLogo) {
		this._picLogo = _picLogo;
	}

	public int get_unReadNum() {
		return _unReadNum;
	}

	public void set_unReadNum(int _unReadNum) {
		this._unReadNum = _unReadNum;
	}
	
}
