package com.milevia.magickey.remake.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The door-access service's card: its background picture, recent entry photos and the first and
 * last door openings of the day.
 */
public class DoorAccessCardInfo {
    public String backgroundUrl;
    public List<ImageListBean> imageList = new ArrayList<>();
    public String startOpenRecords;
    public String endOpenRecords;
}
