package com.milevia.magickey.remake.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The door-access service's card: its background picture and recent entry photos.
 */
public class DoorAccessCardInfo {
    public String backgroundUrl;
    public List<ImageListBean> imageList = new ArrayList<>();
}
