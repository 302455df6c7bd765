/*
 * Declares string constants used as keys. Several stored strings differ from their constant names;
 * for example, CATEGORY_VERSION holds "categotyversion". Callers must therefore go through the
 * constants instead of retyping a name.
 */
package com.milevia.magickey.statistics;

public class StatisticsConstant {

    //是否有报警锁
    static public final String ALREADYHAVEOCS = "alreadyhaveocs";
    //是否需要消息分类
    static public final String UPDATE_MESSAGECATEGORY = "updatemessagecatory";
    //消息状态字段是否更新过
    static public final String UPDATE_MESSAGESTATUS = "updatemessagestatus";
    //上次刷新消息的日期
    static public final String MESSAGE_VERSION = "messageversion";
    //上次刷新消息分类的日期
    static public final String CATEGORY_VERSION = "categotyversion";
    //本地是否有新消息
    static public final String HAVE_NEWMESSAGE = "havenewmessage";
    //是否升级工资
    static public final String UPGRADE_SALARY = "updatesalary";
    static public final String LASTGETOPENDOORRECORDS_TIME="lastgetopendoorrecordstime";

    static public final String SPECIAL_DEVICE="specialdevice";

    //将上次刷新消息的成功更新标记放入本地存储
    public static final String MESAGESREFRESH_OVER = "messagesrefreshover";

}
