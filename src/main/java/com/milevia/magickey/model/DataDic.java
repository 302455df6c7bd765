/*
 * Holds one row of the data_Dic table: an id key, a realid number and a content string, each bound
 * to its column by @Column and exposed through plain accessors.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "data_Dic")
public class DataDic {
	@Id
	@Column(name = "id")
	private int _id;
	
	@Column(name = "realid")
	private int _realid;
	
	@Column(name = "content")
	private String _content;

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

	public String get_content() {
		return _content;
	}

	public void set_content(String _content) {
		this._content = _content;
	}
}
