/*
 * ObjectBox entity for a warehouse whose cmpId key is set by the app; getProName fills in the
 * person's name when it is empty.
 */
package com.milevia.magickey.remake.model.entity;

import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CmpEntityRemake {
    // 仓库id
    @Id(assignable = true)
    public long cmpId = -1;
    // 仓库名称
    public String cmpName;
    // 指开锁人 id
    public long proId = -1;
    // 指开锁人，姓名
    public String proName = "";
    // 是否是超级管理员
    public boolean admin = false;

    /**
     * Returns a non-empty proName as is. Otherwise, for a positive proId, it loads that OpcEntity,
     * keeps its name in proName for later calls and returns it. A proId of -1 or 0, a missing
     * record or any exception gives an empty string.
     */
    public String getProName() {
        try {
            if (ObjectUtils.isNotEmpty(proName)) {
                return proName;
            }
            if (proId <= 0) {
                return "";
            }

            OpcEntity opcEntity = ObjectBoxDBHelper.INSTANCE.opcEntityBox.get(proId);
            if (ObjectUtils.isEmpty(opcEntity)) {
                return "";
            }

            proName = opcEntity.name;
            return proName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
