/*
 * Holds one row of the url_OpCompany table as a mutable bean; each field maps onto the column
 * named in its @Column annotation, and the accessors do nothing but read and write fields.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "url_OpCompany")
public class OpCompany {
	@Id
	@Column(name = "id")
	private int _id;
	
	@Column(name = "realid")
	private int _realid;
	
	@Column(name = "uid")
	private int _uid;
	
	@Column(name = "name")
	private String _name;

	@Column(name = "appLogo")
	private String _appLogo;
	
	@Column(name = "ImageVersion")
	private String _imageVersion;
	
	@Column(name = "ShopVersion")
	private String _shopVersion;

	/**
	 * Integer column; any meaning of its values is set outside this class.
	 */
	@Column(name = "source")
	private int _source;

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

	public String get_appLogo() {
		return _appLogo;
	}

	public void set_appLogo(String _appLogo) {
		this._appLogo = _appLogo;
	}

	public String get_imageVersion() {
		return _imageVersion;
	}

	public void set_imageVersion(String _imageVersion) {
		this._imageVersion = _imageVersion;
	}

	public String get_shopVersion() {
		return _shopVersion;
	}

	public void set_shopVersion(String _shopVersion) {
		this._shopVersion = _shopVersion;
	}

	public int get_source() {
		return _source;
	}

	public void set_source(int _source) {
		this._source = _source;
	}	

}
