/*
 * Configures the app's SQLite database for the AbDBHelper ORM with a fixed file name, a schema
 * version and the list of model classes that map to tables. Other code can read the version
 * statically, without building a helper.
 */
package com.milevia.magickey.db;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;
import com.milevia.magickey.model.CarouselPic;
import com.milevia.magickey.model.DataDic;
import com.milevia.magickey.model.ElevatorPermissionData;
import com.milevia.magickey.model.MessageCategoryData;
import com.milevia.magickey.model.OpCompany;
import com.milevia.magickey.model.OpenRecord;
import com.milevia.magickey.model.PMessageData;
import com.milevia.magickey.model.PermissionData;
import com.milevia.magickey.model.ShopInfo;
import com.milevia.magickey.model.StartupRecord;
import com.milevia.magickey.model.Token;

public class DBHelper extends AbDBHelper {

    //数据库版本 每次修改表结构后记得修改版本
    private static final int DBVERSION = 21;
    //数据库名字
    private static final String DBNAME = "keyfree.db";

    //model类(数据库生成的表对应的就是这些类),如果表增加了或者减少了自己去对这个进行修改
    private static final Class<?>[] clazz = {
            //轮播图的model
            CarouselPic.class
            //开门记录的model
            , OpenRecord.class
            //权限表的model
            , PermissionData.class
            //消息的model
            , PMessageData.class
            //店铺信息的model
            , ShopInfo.class
            //字典表的model
            , DataDic.class
            //记录token的model
            , Token.class
            //运营公司列表的model
            , OpCompany.class
            //梯控表格
            , ElevatorPermissionData.class
            //消息分类表
            , MessageCategoryData.class
            //开机广告
            , StartupRecord.class
    };

    /**
     * 获取数据库版本(自定义)
     */
    public static int getVersion() {
        // Being static, it lets callers compare or log the schema version without opening the
        // database.
        return DBVERSION;
    }

    public DBHelper(Context context) {
        // Every instance uses the same name, version and class list, so all helpers open the one
        // keyfree.db file.
        super(context, DBNAME, null, DBVERSION, clazz);
    }
}
