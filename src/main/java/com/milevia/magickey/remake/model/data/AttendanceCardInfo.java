package com.milevia.magickey.remake.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendance service's card: today's clock-in photos and the first and last door openings of the
 * day. flag selects the dense 10-column grid.
 */
public class AttendanceCardInfo {
    public boolean flag;
    public List<ImageListBean> imageList = new ArrayList<>();
    public String startOpenRecords;
    public String endOpenRecords;
}
