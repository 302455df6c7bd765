/*
 * Holds one row of the url_CarouselPic table as a mutable bean. Each field is bound to the column
 * named in its @Column annotation, and every accessor just reads or writes that field with no
 * checks.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "url_CarouselPic")
public class CarouselPic {
	@Id
	@Column(name = "id")
	private int _id;
	
	@Column(name = "realid")
	private int _realid;
	
	@Column(name = "opcid")
	private int _opcid;
	
	@Column(name = "image")
	private String _image;
	
	@Column(name = "title")
	private String _title;
	
	@Column(name = "url")
	private String _url;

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

	public String get_image() {
		return _image;
	}

	public void set_image(String _image) {
		this._image = _image;
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_url() {
		return _url;
	}

	public void set_url(String _url) {
		this._url = _url;
	}
	

	
}
