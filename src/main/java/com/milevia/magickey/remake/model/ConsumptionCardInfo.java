package com.milevia.magickey.remake.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The canteen (consumption) service's card: today's dishes and their pictures.
 */
public class ConsumptionCardInfo {
    public String content;
    public List<String> pictureList = new ArrayList<>();
}
