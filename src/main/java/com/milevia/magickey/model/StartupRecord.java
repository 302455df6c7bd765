/*
 * Maps one row of the ORM table "url_StartupRecord", with the int field id as its @Id key and each
 * other field bound by @Column to a column of the same name. Each field has a plain getter and
 * setter that store and return the value with no checks and no derived values. The three
 * time-related columns are held as strings, so any arithmetic on them must parse them first.
 */
package com.milevia.magickey.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "url_StartupRecord")
public class StartupRecord {
    @Id
    @Column(name = "id")
    private int _id;
    @Column(name = "realid")
    private int _realid;
    @Column(name = "proId")
    private int _proId;
    /**
     * detailIndex and detailCount are separate ints with no range check between them, so a stored
     * index may be negative or larger than the count.
     */
    @Column(name = "detailIndex")
    private int _detailIndex;
    @Column(name = "detailCount")
    private int _detailCount;
    @Column(name = "phone")
    private String _phone;
    @Column(name = "appVersion")
    private String _appVersion;
    @Column(name = "systemVersion")
    private String _systemVersion;

    @Column(name = "detail")
    private String _detail;
    /**
     * startTime, endTime and duration are set independently; duration is never computed here from
     * the two times, so they can disagree unless callers keep them consistent.
     */
    @Column(name = "startTime")
    private String _startTime;
    @Column(name = "endTime")
    private String _endTime;
    @Column(name = "duration")
    private String _duration;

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

    public int get_proId() {
        return _proId;
    }

    public void set_proId(int _proId) {
        this._proId = _proId;
    }

    public int get_detailIndex() {
        return _detailIndex;
    }

    public void set_detailIndex(int _detailIndex) {
        this._detailIndex = _detailIndex;
    }

    public int get_detailCount() {
        return _detailCount;
    }

    public void set_detailCount(int _detailCount) {
        this._detailCount = _detailCount;
    }

    public String get_phone() {
        return _phone;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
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

    public String get_detail() {
        return _detail;
    }

    public void set_detail(String _detail) {
        this._detail = _detail;
    }

    public String get_startTime() {
        return _startTime;
    }

    public void set_startTime(String _startTime) {
        this._startTime = _startTime;
    }

    public String get_endTime() {
        return _endTime;
    }

    public void set_endTime(String _endTime) {
        this._endTime = _endTime;
    }

    public String get_duration() {
        return _duration;
    }

    public void set_duration(String _duration) {
        this._duration = _duration;
    }
}
