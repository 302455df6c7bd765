/*
 * Picks one of twelve employee color resources at random and resolves it to a color int, so
 * callers get a varied color from a fixed palette.
 */
package com.milevia.magickey.remake.tools.utils;

import com.blankj.utilcode.util.ColorUtils;
import com.milevia.magickey.R;

public class KFColorUtils {
    private static int[] colorIds = new int[]{
            R.color.employee_color_0,
            R.color.employee_color_1,
            R.color.employee_color_2,
            R.color.employee_color_3,
            R.color.employee_color_4,
            R.color.employee_color_5,
            R.color.employee_color_6,
            R.color.employee_color_7,
            R.color.employee_color_8,
            R.color.employee_color_9,
            R.color.employee_color_10,
            R.color.employee_color_11,
    };

    public static int getRandomColor(){
        // Math.random() is in [0,1), so multiplying by the array length and truncating gives an
        // index from 0 to 11; for example 0.95 * 12 = 11.4 becomes 11.
        return ColorUtils.getColor(colorIds[(int) (Math.random()*colorIds.length)]);
    }
}
