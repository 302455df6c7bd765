/*
 * Maps rows of the ORM table "loc_Token": an int @Id column id, an int realid and a token string,
 * read and written through getter and setter pairs with no validation.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "loc_Token")
public class Token {
    @Id
    @Column(name = "id")
    private int _id;
    @Column(name = "realid")
    private int _realid;
    /**
     * Holds whatever string the setter receives, null included.
     */
    @Column(name = "token")
    private String _token;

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

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

}
