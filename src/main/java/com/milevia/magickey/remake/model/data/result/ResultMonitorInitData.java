package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;
import com.milevia.magickey.remake.model.entity.MonitorDataEntity;

import java.util.List;

/**
 * The cameras of the micro-monitor and the WebSocket address that streams them.
 */
public class ResultMonitorInitData extends ResultBase {
    public List<MonitorDataEntity> list;
    public String webSocketUrl;
}
