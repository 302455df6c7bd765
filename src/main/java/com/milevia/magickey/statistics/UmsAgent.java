/*
 * Logs app launches as StartupRecord rows through the shared startupRecordDao and uploads them as
 * StartUpStatistics. init must run first, or every entry point returns at once. onStart inserts a
 * row for the new launch on a pool thread. onEvent appends project-change entries to that row's
 * JSON detail. onStop writes the end time and duration. Both onStart and onEvent then call
 * doComprehensiveStatistics. It builds the batch under a lock, sends it from the UI thread, and on
 * result 200 records how far the newest row was sent and prunes older rows. The static fields
 * carry this state between calls.
 */
package com.milevia.magickey.statistics;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskPool;
import com.ab.util.AbDateUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.IKFHttpCompletedListener;
import com.milevia.magickey.http.KFHttp;
import com.milevia.magickey.http.base.StartUpDuration;
import com.milevia.magickey.http.base.StartUpStatistics;
import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.model.StartupRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmsAgent {
    public static final String EVENT_CHANGE_PROID = "event_change_proid";
    /**
     * Guards the busy check and the batch build, so only one caller at a time can start an upload.
     */
    private static final Object lock = new Object();
    /**
     * Replaced on every onStart. onStop and onEvent update the record it holds.
     */
    private static UmsSession umsSession;
    private static Context context;
    /**
     * Epoch milliseconds of the latest onStart. It is the base for onStop's duration and for
     * getStartTime.
     */
    private static long startTime;
    /**
     * Highest realid handed out. The value 0 means it has not yet been read from the database.
     */
    private static int cur_realid;

    /**
     * detailCount of the newest row when the batch was built. On success it becomes that row's
     * detailIndex, so the sent entries are skipped next time.
     */
    private static int upload_max_realid_index;
    /**
     * realid of the newest row in the batch. After a successful upload, rows below it are deleted.
     */
    private static int upload_max_realid;
    private static boolean INIT = false;

    public static void init(Context AppContext) {
        context = AppContext;
        INIT = true;
    }

    private static boolean isListUploading;
    /**
     * Row count of the last batch. Older rows are deleted only when it exceeds 1.
     */
    private static int upload_count;

    public static void onStart() {
        if (!INIT) return;
        AbTaskItem taskItem = new AbTaskItem(new AbTaskListener() {
            @Override
            public void get(Message message) {
                context.getSharedPreferences("keyfree_prefs.xml", 0);
                int proid = Constant.userAccount.getProId();
                // Loads the current maximum realid once per process. An empty table leaves it at
                // 0, so the first launch gets realid 1.
                if (cur_realid == 0) {
                    Constant.startupRecordDao.startReadableDatabase();
                    int total = Constant.startupRecordDao.queryCount(null, null);
                    List<StartupRecord> list = Constant.startupRecordDao.queryList(null, null, null, null, null, "realid desc", "1");
                    Constant.startupRecordDao.closeDatabase();
                    if (list.size() != 0)
                        cur_realid = list.get(0).get_realid();
                    // Pruning keeps about the latest 500 realids. With cur_realid 800 and 620
                    // rows, rows below 300 are removed.
                    if (total > 500) {
                        Constant.startupRecordDao.startWritableDatabase(false);
                        Constant.startupRecordDao.delete("realid < " + (cur_realid - 500), null);
                        Constant.startupRecordDao.closeDatabase();
                    }
                }
                umsSession = new UmsSession();
                StartupRecord startupRecord = new StartupRecord();
                umsSession.setStartupRecord(startupRecord);
                // The pre-increment gives the new launch the next realid; for example, 800 becomes
                // 801.
                umsSession.getStartupRecord().set_realid(++cur_realid);
                // startTime is assigned inside the call, so the stored text and the value used by
                // onStop share one timestamp.
                umsSession.getStartupRecord().set_startTime(AbDateUtil.getStringByFormat(startTime = System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                umsSession.getStartupRecord().set_appVersion(Constant.userAccount.getAppVersion());
                umsSession.getStartupRecord().set_systemVersion(Constant.userAccount.getRomVersion());
                umsSession.getStartupRecord().set_phone(Constant.userAccount.getUsername());
                umsSession.getStartupRecord().set_proId(proid);
                // A count and index of 0 mark a plain launch with no project-change entries yet.
                umsSession.getStartupRecord().set_detailCount(0);
                umsSession.getStartupRecord().set_detailIndex(0);
                Constant.startupRecordDao.startWritableDatabase(false);
                long id = Constant.startupRecordDao.insert(umsSession.getStartupRecord());
                Constant.startupRecordDao.closeDatabase();
                // Storing the inserted id lets later update calls target this row. onStop treats
                // an id of -1 as no row.
                umsSession.getStartupRecord().set_id((int) id);
                // A proId of -1 records the launch but does not start an upload.
                if (proid != -1) {
                    Log.e("UmsAgent", "onStart->");
                    doComprehensiveStatistics();
                }
            }
        });
        // The listener runs on the pool's thread, so umsSession is only replaced once this task
        // runs.
        AbTaskPool.getInstance(context).execute(taskItem);
    }

    public static void onStop() {
        if (!INIT) return;
        if (umsSession == null || umsSession.getStartupRecord() == null) return;
        if (umsSession.getStartupRecord().get_id() == -1) return;
        long endTime = System.currentTimeMillis();
        umsSession.getStartupRecord().set_endTime(AbDateUtil.getStringByFormat(endTime, "yyyy-MM-dd HH:mm:ss"));
        // Duration in seconds as a float string; for example, 12345 ms gives "12.345".
        umsSession.getStartupRecord().set_duration(String.valueOf((endTime - startTime) / 1000f));
        Constant.startupRecordDao.startWritableDatabase(false);
        Constant.startupRecordDao.update(umsSession.getStartupRecord());
        Constant.startupRecordDao.closeDatabase();
        Log.e("UmsAgent", "onStop-->");
    }

    public static long getStartTime() {
        // Converts to seconds, the same unit as the openTime values in the event entries.
        return startTime / 1000L;
    }

    public static void onEvent(String eventId, final int proId) {
        if (!INIT) return;
        if (eventId == null) return;
        // Any other event id is ignored.
        if (eventId.equals(EVENT_CHANGE_PROID)) {
            AbTaskItem taskItem = new AbTaskItem(new AbTaskListener() {
                @Override
                public void get(Message message) {
                    if (umsSession == null || umsSession.getStartupRecord() == null)
                        return;
                    try {
                        long openTime = System.currentTimeMillis() / 1000L;
                        JSONObject infoJson = new JSONObject();
                        infoJson.put("proId", proId);
                        infoJson.put("openTime", openTime);
                        JSONArray nodeJsonArray = null;
                        // The first entry creates the array with count 1. Later entries parse the
                        // stored array, append, and add 1 to the count. detailCount therefore
                        // always matches the array length that addMoreTabCompanyRecord indexes by.
                        if (umsSession.getStartupRecord().get_detail() == null || umsSession.getStartupRecord().get_detail().equals("")) {
                            nodeJsonArray = new JSONArray();
                            nodeJsonArray.put(infoJson);
                            umsSession.getStartupRecord().set_detailCount(1);
                            umsSession.getStartupRecord().set_detail(nodeJsonArray.toString());
                        } else {
                            nodeJsonArray = new JSONArray(umsSession.getStartupRecord().get_detail());
                            nodeJsonArray.put(infoJson);
                            umsSession.getStartupRecord().set_detailCount(umsSession.getStartupRecord().get_detailCount() + 1);
                            umsSession.getStartupRecord().set_detail(nodeJsonArray.toString());
                        }
                        Constant.startupRecordDao.startWritableDatabase(false);
                        Constant.startupRecordDao.update(umsSession.getStartupRecord());
                        Constant.startupRecordDao.closeDatabase();
                        Log.e("UmsAgent", "onEvent->");
                        doComprehensiveStatistics();
                    } catch (Exception e) {
                    }
                }
            });
            AbTaskPool.getInstance(context).execute(taskItem);
        }
    }

    private static void doComprehensiveStatistics() {
        synchronized (lock) {
            // While an upload is in flight this call does nothing. Nothing is deleted in that
            // case, so the rows are picked up by the next trigger.
            if (isListUploading == false) {
                final ArrayList<StartUpStatistics> listSS = new ArrayList<>();
                Constant.startupRecordDao.startReadableDatabase();
                // All rows, newest first. Index i + 1 is therefore always the launch before row i.
                List<StartupRecord> list = Constant.startupRecordDao.queryList(null, null, null, null, null, "realid desc", null);
                Constant.startupRecordDao.closeDatabase();
                upload_count = list.size();
                for (int i = 0; i < list.size(); i++) {
                    StartupRecord startupRecord = list.get(i);
                    // Index 0 is the newest row. Its count and realid are kept for the success
                    // handler.
                    if (i == 0) {
                        upload_max_realid_index = startupRecord.get_detailCount();
                        upload_max_realid = startupRecord.get_realid();
                    }
                    if (startupRecord.get_detailCount() == 0) {//普通记录
                        addOneRealStartRecord(listSS, list, i);
                    } else {//ClickRecord
                        // A row whose entries have all been sent (detailIndex equal to
                        // detailCount), or whose detail is null, adds nothing, not even its launch
                        // entry.
                        if (startupRecord.get_detailIndex() < startupRecord.get_detailCount() && startupRecord.get_detail() != null) {
                            try {
                                addMoreTabCompanyRecord(listSS, startupRecord);
                                addOneRealStartRecord(listSS, list, i);
                            } catch (Exception e) {
                                Log.e("UmsAgent", "Exception&" + e.getMessage());
                            }
                        }
                    }
                }
                // Set before the request and cleared in both callbacks, so a failed upload does
                // not block the next attempt.
                isListUploading = true;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StartUpStatistics[] params = listSS.toArray(new StartUpStatistics[listSS.size()]);
                        KFHttp.comprehensiveStatistics(context, params, new IKFHttpCompletedListener<ResultBase>() {
                            @Override
                            public void onSuccess(ResultBase msg) {
                                // Any result other than 200 keeps all rows unchanged, so they are
                                // resent later.
                                if (msg.getResult() == 200) {
                                    Constant.startupRecordDao.startReadableDatabase();
                                    // If the newest row had a detailCount of 3 at build time, its
                                    // detailIndex becomes 3. If a fourth entry arrives before the
                                    // reply, the next batch sends only that entry.
                                    List<StartupRecord> list = Constant.startupRecordDao.queryList("realid = " + upload_max_realid, null);
                                    Constant.startupRecordDao.closeDatabase();
                                    Constant.startupRecordDao.startWritableDatabase(false);
                                    if (list.size() != 0) {
                                        list.get(0).set_detailIndex(upload_max_realid_index);
                                        Constant.startupRecordDao.update(list.get(0));
                                    }
                                    // The newest row is kept because the next launch's entry
                                    // reports that row's start, end and duration.
                                    if (upload_count > 1)
                                        Constant.startupRecordDao.delete("realid < " + upload_max_realid, null);
                                    Constant.startupRecordDao.closeDatabase();
                                }
                                isListUploading = false;
                            }

                            @Override
                            public void onFailure() {
                                Log.e("UmsAgent", "--->comprehensiveStatistics onFailure");
                                isListUploading = false;
                            }
                        });
                    }
                });
            }
        }
    }

    private static void addMoreTabCompanyRecord(ArrayList<StartUpStatistics> listSS, StartupRecord startupRecord) throws JSONException {
        JSONArray nodeJsonArray = new JSONArray(startupRecord.get_detail());
        // Walks from detailCount down to detailIndex + 1, so it reads the unsent array positions
        // newest first. With a count of 5 and an index of 2, it reads positions 4, 3 and 2.
        for (int j = startupRecord.get_detailCount(); j > startupRecord.get_detailIndex(); j--) {
            JSONObject infoJson = nodeJsonArray.getJSONObject(j - 1);
            // Project-change entries pass false plus the entry's proId and openTime. Launch
            // entries pass true.
            StartUpStatistics statistics = new StartUpStatistics(startupRecord, false, infoJson.getInt("proId"), infoJson.getLong("openTime"));
            listSS.add(statistics);
        }
    }

    private static void addOneRealStartRecord(ArrayList<StartUpStatistics> listSS, List<StartupRecord> list, int i) {
        StartupRecord startupRecord = list.get(i);
        // When an older row exists, this launch's entry carries that row's start, duration and end
        // as its single StartUpDuration.
        if (list.size() > i + 1) {
            StartUpStatistics statistics = new StartUpStatistics(startupRecord, true);
            StartupRecord nextStartupRecord = list.get(i + 1);
            StartUpDuration startUpDuration = new StartUpDuration();
            StartUpDuration[] durationRecords = new StartUpDuration[]{startUpDuration};
            startUpDuration.setBeforeStartTime(nextStartupRecord.get_startTime());
            startUpDuration.setDuration(nextStartupRecord.get_duration());
            startUpDuration.setBeforeEndTime(nextStartupRecord.get_endTime());
            statistics.setDurationList(durationRecords);
            listSS.add(statistics);
        } else if (startupRecord.get_realid() == 1) {
            StartUpStatistics statistics = new StartUpStatistics(startupRecord, true);
            listSS.add(statistics);
        }
    }
}
