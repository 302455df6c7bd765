/*
 * Maps the app's layout resources to their data-binding classes, so the androidx data binding
 * runtime can build the right binding object for an inflated root view. A layout resource id is
 * first turned into a dense internal id through a static SparseIntArray. The internal id then
 * picks one of two switch methods in blocks of 50, and that method checks the root view's tag
 * string before it builds the matching binding class. getLayoutId runs the reverse route, from a
 * tag string to a resource id, through a HashMap in a nested class, and convertBrIdToString
 * resolves variable ids through a one-entry table. All tables are static and filled once at class
 * initialization, and collectDependencies gives the runtime one more mapper from the androidx base
 * adapters library.
 */
package com.milevia.magickey;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.milevia.magickey.databinding.ActivityAddDeviceBindingImpl;
import com.milevia.magickey.databinding.ActivityAuthorizedCompleteBindingImpl;
import com.milevia.magickey.databinding.ActivityAuthorizedDeviceListBindingImpl;
import com.milevia.magickey.databinding.ActivityBatchChangeDepartBindingImpl;
import com.milevia.magickey.databinding.ActivityCaptureQrcodeZxingBindingImpl;
import com.milevia.magickey.databinding.ActivityChangeCmpBindingImpl;
import com.milevia.magickey.databinding.ActivityContactAdminBindingImpl;
import com.milevia.magickey.databinding.ActivityCreateDepartBindingImpl;
import com.milevia.magickey.databinding.ActivityDepartStructureBindingImpl;
import com.milevia.magickey.databinding.ActivityDeviceInfoBindingImpl;
import com.milevia.magickey.databinding.ActivityDeviceManageBindingImpl;
import com.milevia.magickey.databinding.ActivityEditDeviceBindingImpl;
import com.milevia.magickey.databinding.ActivityEditMemberBindingImpl;
import com.milevia.magickey.databinding.ActivityFaceDetectBindingImpl;
import com.milevia.magickey.databinding.ActivityFailureListBindingImpl;
import com.milevia.magickey.databinding.ActivityGenericVideoBindingImpl;
import com.milevia.magickey.databinding.ActivityKeyfreeServiceBindingImpl;
import com.milevia.magickey.databinding.ActivityKeyfreeServiceStyle2BindingImpl;
import com.milevia.magickey.databinding.ActivityLoginRemakeBindingImpl;
import com.milevia.magickey.databinding.ActivityMainRemakeBindingImpl;
import com.milevia.magickey.databinding.ActivityManageAboutBindingImpl;
import com.milevia.magickey.databinding.ActivityManageAccountBindingImpl;
import com.milevia.magickey.databinding.ActivityManageBindingImpl;
import com.milevia.magickey.databinding.ActivityManageDoorlistBindingImpl;
import com.milevia.magickey.databinding.ActivityManageRecordNewBindingImpl;
import com.milevia.magickey.databinding.ActivityMemberAddBindingImpl;
import com.milevia.magickey.databinding.ActivityMemberInfoBindingImpl;
import com.milevia.magickey.databinding.ActivityMessageCategoryRefactorBindingImpl;
import com.milevia.magickey.databinding.ActivityMicroMonitorBindingImpl;
import com.milevia.magickey.databinding.ActivityMonitorVideoBindingImpl;
import com.milevia.magickey.databinding.ActivityMonthAttendanceDetailBindingImpl;
import com.milevia.magickey.databinding.ActivityPersonnelAuthorizeBindingImpl;
import com.milevia.magickey.databinding.ActivityReleaseRangeBindingImpl;
import com.milevia.magickey.databinding.ActivitySecurityCenterRemakeBindingImpl;
import com.milevia.magickey.databinding.ActivityServiceBindingImpl;
import com.milevia.magickey.databinding.ActivitySetIpBindingImpl;
import com.milevia.magickey.databinding.ActivitySetWifiBindingImpl;
import com.milevia.magickey.databinding.ActivitySubscriptionManageBindingImpl;
import com.milevia.magickey.databinding.ActivitySubscriptionReleaseBindingImpl;
import com.milevia.magickey.databinding.ActivityWebBindingImpl;
import com.milevia.magickey.databinding.DialogDownloadBindingImpl;
import com.milevia.magickey.databinding.DialogMessageFilterBindingImpl;
import com.milevia.magickey.databinding.DialogPageGuideBindingImpl;
import com.milevia.magickey.databinding.DialogTipCustomBindingImpl;
import com.milevia.magickey.databinding.DialogUpgradeNewBindingImpl;
import com.milevia.magickey.databinding.FragmentAppMarketBindingImpl;
import com.milevia.magickey.databinding.FragmentMineBindingImpl;
import com.milevia.magickey.databinding.FragmentNativeAppMarketBindingImpl;
import com.milevia.magickey.databinding.FragmentServiceBindingImpl;
import com.milevia.magickey.databinding.FragmentSubscriptionBindingImpl;
import com.milevia.magickey.databinding.LayoutAddDeviceEmptyViewBindingImpl;
import com.milevia.magickey.databinding.LayoutAttendanceTopFunctionBindingImpl;
import com.milevia.magickey.databinding.LayoutConsumptionTopBindingImpl;
import com.milevia.magickey.databinding.LayoutConsumptionTopFunctionBindingImpl;
import com.milevia.magickey.databinding.LayoutEmptyBindingImpl;
import com.milevia.magickey.databinding.LayoutServiceFooterBindingImpl;
import com.milevia.magickey.databinding.LayoutServiceHeaderBindingImpl;
import com.milevia.magickey.databinding.LayoutToolbarBindingImpl;
import com.milevia.magickey.databinding.LayoutToolbarRemakeBindingImpl;
import com.milevia.magickey.databinding.PopupDatePickerBindingImpl;
import com.milevia.magickey.databinding.PopupIssueCardBindingImpl;
import com.milevia.magickey.databinding.TabMainBindingImpl;
import com.milevia.magickey.databinding.TabMonthAttendanceDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the DataBinderMapper lookup methods. Every method reads only static tables, so
 * instances hold no fields and any two instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 63 with no gaps. 0 is kept free because SparseIntArray.get returns
   * 0 for a missing key, and getDataBinder reads 0 as "no such layout". A new id must stay above 0
   * and must be placed in the switch that (id - 1) / 50 selects.
   */
  private static final int LAYOUT_ACTIVITYADDDEVICE = 1;

  private static final int LAYOUT_ACTIVITYAUTHORIZEDCOMPLETE = 2;

  private static final int LAYOUT_ACTIVITYAUTHORIZEDDEVICELIST = 3;

  private static final int LAYOUT_ACTIVITYBATCHCHANGEDEPART = 4;

  private static final int LAYOUT_ACTIVITYCAPTUREQRCODEZXING = 5;

  private static final int LAYOUT_ACTIVITYCHANGECMP = 6;

  private static final int LAYOUT_ACTIVITYCONTACTADMIN = 7;

  private static final int LAYOUT_ACTIVITYCREATEDEPART = 8;

  private static final int LAYOUT_ACTIVITYDEPARTSTRUCTURE = 9;

  private static final int LAYOUT_ACTIVITYDEVICEINFO = 10;

  private static final int LAYOUT_ACTIVITYDEVICEMANAGE = 11;

  private static final int LAYOUT_ACTIVITYEDITDEVICE = 12;

  private static final int LAYOUT_ACTIVITYEDITMEMBER = 13;

  private static final int LAYOUT_ACTIVITYFAILURELIST = 14;

  private static final int LAYOUT_ACTIVITYGENERICVIDEO = 15;

  private static final int LAYOUT_ACTIVITYKEYFREESERVICE = 16;

  private static final int LAYOUT_ACTIVITYKEYFREESERVICESTYLE2 = 17;

  private static final int LAYOUT_ACTIVITYLOGINREMAKE = 18;

  private static final int LAYOUT_ACTIVITYMAINREMAKE = 19;

  private static final int LAYOUT_ACTIVITYMANAGE = 20;

  private static final int LAYOUT_ACTIVITYMANAGEABOUT = 21;

  private static final int LAYOUT_ACTIVITYMANAGEACCOUNT = 22;

  private static final int LAYOUT_ACTIVITYMANAGEDOORLIST = 23;

  private static final int LAYOUT_ACTIVITYMANAGERECORDNEW = 24;

  private static final int LAYOUT_ACTIVITYMEMBERADD = 25;

  private static final int LAYOUT_ACTIVITYMEMBERINFO = 26;

  private static final int LAYOUT_ACTIVITYMESSAGECATEGORYREFACTOR = 27;

  private static final int LAYOUT_ACTIVITYMICROMONITOR = 28;

  private static final int LAYOUT_ACTIVITYMONITORVIDEO = 29;

  private static final int LAYOUT_ACTIVITYMONTHATTENDANCEDETAIL = 30;

  private static final int LAYOUT_ACTIVITYPERSONNELAUTHORIZE = 31;

  private static final int LAYOUT_ACTIVITYRELEASERANGE = 32;

  private static final int LAYOUT_ACTIVITYSECURITYCENTERREMAKE = 33;

  private static final int LAYOUT_ACTIVITYSERVICE = 34;

  private static final int LAYOUT_ACTIVITYSETIP = 35;

  private static final int LAYOUT_ACTIVITYSETWIFI = 36;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTIONMANAGE = 37;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTIONRELEASE = 38;

  private static final int LAYOUT_ACTIVITYWEB = 39;

  private static final int LAYOUT_DIALOGDOWNLOAD = 40;

  private static final int LAYOUT_DIALOGMESSAGEFILTER = 41;

  private static final int LAYOUT_DIALOGPAGEGUIDE = 42;

  private static final int LAYOUT_DIALOGTIPCUSTOM = 43;

  private static final int LAYOUT_DIALOGUPGRADENEW = 44;

  private static final int LAYOUT_FRAGMENTAPPMARKET = 45;

  private static final int LAYOUT_FRAGMENTMINE = 46;

  private static final int LAYOUT_FRAGMENTNATIVEAPPMARKET = 47;

  private static final int LAYOUT_FRAGMENTSERVICE = 48;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 49;

  /**
   * The last id of the first block: (50 - 1) / 50 = 0, so its case belongs in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_LAYOUTADDDEVICEEMPTYVIEW = 50;

  /**
   * The first id of the second block: (51 - 1) / 50 = 1, so its case must sit in
   * internalGetViewDataBinding1 and not in the first switch.
   */
  private static final int LAYOUT_LAYOUTATTENDANCETOPFUNCTION = 51;

  private static final int LAYOUT_LAYOUTCONSUMPTIONTOPFUNCTION = 52;

  private static final int LAYOUT_LAYOUTEMPTY = 53;

  private static final int LAYOUT_LAYOUTSERVICEFOOTER = 54;

  private static final int LAYOUT_LAYOUTSERVICEHEADER = 55;

  private static final int LAYOUT_LAYOUTTOOLBAR = 56;

  private static final int LAYOUT_LAYOUTTOOLBARREMAKE = 57;

  private static final int LAYOUT_POPUPDATEPICKER = 58;

  private static final int LAYOUT_POPUPISSUECARD = 59;

  private static final int LAYOUT_TABMAIN = 60;

  private static final int LAYOUT_TABMONTHATTENDANCEDETAIL = 61;

  /**
   * Ids 62 and 63 break the alphabetical order of the names above, yet the range stays without
   * gaps. Only the numeric value decides which switch handles a layout; its place in this list
   * does not.
   */
  private static final int LAYOUT_ACTIVITYFACEDETECT = 62;

  /**
   * This is the highest id, and it sits in the second switch: (63 - 1) / 50 = 1. Ids 101 and above
   * would give method index 2, which has no case in getDataBinder and so would return null.
   */
  private static final int LAYOUT_LAYOUTCONSUMPTIONTOP = 63;

  /**
   * Translates R.layout resource ids, which are large and scattered, into the dense 1..63 range so
   * that the two switches can dispatch on small constants. The initial capacity of 63 equals the
   * number of put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // Each put keys on an R.layout resource id and stores the internal id. SparseIntArray.put
    // replaces any earlier value for the same key, so a layout listed twice keeps only its last
    // internal id. Every layout here also needs a tag entry in InnerLayoutIdLookup and a case in
    // the switch its id selects; otherwise a lookup by tag returns 0, or a lookup by id returns
    // null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device, LAYOUT_ACTIVITYADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authorized_complete, LAYOUT_ACTIVITYAUTHORIZEDCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authorized_device_list, LAYOUT_ACTIVITYAUTHORIZEDDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_batch_change_depart, LAYOUT_ACTIVITYBATCHCHANGEDEPART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_capture_qrcode_zxing, LAYOUT_ACTIVITYCAPTUREQRCODEZXING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_cmp, LAYOUT_ACTIVITYCHANGECMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_admin, LAYOUT_ACTIVITYCONTACTADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_depart, LAYOUT_ACTIVITYCREATEDEPART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_depart_structure, LAYOUT_ACTIVITYDEPARTSTRUCTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_info, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_manage, LAYOUT_ACTIVITYDEVICEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_device, LAYOUT_ACTIVITYEDITDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_member, LAYOUT_ACTIVITYEDITMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_failure_list, LAYOUT_ACTIVITYFAILURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_generic_video, LAYOUT_ACTIVITYGENERICVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keyfree_service, LAYOUT_ACTIVITYKEYFREESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keyfree_service_style2, LAYOUT_ACTIVITYKEYFREESERVICESTYLE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_remake, LAYOUT_ACTIVITYLOGINREMAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_remake, LAYOUT_ACTIVITYMAINREMAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage, LAYOUT_ACTIVITYMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_about, LAYOUT_ACTIVITYMANAGEABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_account, LAYOUT_ACTIVITYMANAGEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_doorlist, LAYOUT_ACTIVITYMANAGEDOORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_record_new, LAYOUT_ACTIVITYMANAGERECORDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_add, LAYOUT_ACTIVITYMEMBERADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_info, LAYOUT_ACTIVITYMEMBERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_category_refactor, LAYOUT_ACTIVITYMESSAGECATEGORYREFACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_micro_monitor, LAYOUT_ACTIVITYMICROMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_monitor_video, LAYOUT_ACTIVITYMONITORVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_month_attendance_detail, LAYOUT_ACTIVITYMONTHATTENDANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personnel_authorize, LAYOUT_ACTIVITYPERSONNELAUTHORIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_release_range, LAYOUT_ACTIVITYRELEASERANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security_center_remake, LAYOUT_ACTIVITYSECURITYCENTERREMAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service, LAYOUT_ACTIVITYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_ip, LAYOUT_ACTIVITYSETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_wifi, LAYOUT_ACTIVITYSETWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscription_manage, LAYOUT_ACTIVITYSUBSCRIPTIONMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscription_release, LAYOUT_ACTIVITYSUBSCRIPTIONRELEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download, LAYOUT_DIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_message_filter, LAYOUT_DIALOGMESSAGEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_page_guide, LAYOUT_DIALOGPAGEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip_custom, LAYOUT_DIALOGTIPCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade_new, LAYOUT_DIALOGUPGRADENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_market, LAYOUT_FRAGMENTAPPMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_native_app_market, LAYOUT_FRAGMENTNATIVEAPPMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service, LAYOUT_FRAGMENTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_device_empty_view, LAYOUT_LAYOUTADDDEVICEEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_attendance_top_function, LAYOUT_LAYOUTATTENDANCETOPFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_consumption_top_function, LAYOUT_LAYOUTCONSUMPTIONTOPFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty, LAYOUT_LAYOUTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_service_footer, LAYOUT_LAYOUTSERVICEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_service_header, LAYOUT_LAYOUTSERVICEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar_remake, LAYOUT_LAYOUTTOOLBARREMAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_date_picker, LAYOUT_POPUPDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_issue_card, LAYOUT_POPUPISSUECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_main, LAYOUT_TABMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_month_attendance_detail, LAYOUT_TABMONTHATTENDANCEDETAIL);
    // SparseIntArray keeps its keys sorted by resource id, so the order of these last two calls
    // has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_detect, LAYOUT_ACTIVITYFACEDETECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_consumption_top, LAYOUT_LAYOUTCONSUMPTIONTOP);
  }

  /**
   * Builds bindings for internal ids 1 to 50, the block that method index 0 selects. getDataBinder
   * passes only ids in that range here, and each of them has a case below. Each case accepts only
   * its own tag string and throws otherwise, so a view inflated from one layout is never bound
   * with another layout's class.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYADDDEVICE: {
        // equals is called on the literal rather than on tag, so this test cannot throw
        // NullPointerException. A tag that is not a String, or a String for another layout, fails
        // the test. Example: a caller passes R.layout.activity_add_device, but the view's tag is
        // "layout/activity_web_0"; the check fails and the next line throws.
        if ("layout/activity_add_device_0".equals(tag)) {
          return new ActivityAddDeviceBindingImpl(component, view);
        }
        // String concatenation calls the tag's toString, so the message shows the tag the view
        // actually carries next to the layout that was expected.
        throw new IllegalArgumentException("The tag for activity_add_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHORIZEDCOMPLETE: {
        if ("layout/activity_authorized_complete_0".equals(tag)) {
          return new ActivityAuthorizedCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_authorized_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHORIZEDDEVICELIST: {
        if ("layout/activity_authorized_device_list_0".equals(tag)) {
          return new ActivityAuthorizedDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_authorized_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBATCHCHANGEDEPART: {
        if ("layout/activity_batch_change_depart_0".equals(tag)) {
          return new ActivityBatchChangeDepartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_batch_change_depart is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCAPTUREQRCODEZXING: {
        if ("layout/activity_capture_qrcode_zxing_0".equals(tag)) {
          return new ActivityCaptureQrcodeZxingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_capture_qrcode_zxing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGECMP: {
        if ("layout/activity_change_cmp_0".equals(tag)) {
          return new ActivityChangeCmpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_cmp is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTADMIN: {
        if ("layout/activity_contact_admin_0".equals(tag)) {
          return new ActivityContactAdminBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_admin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEDEPART: {
        if ("layout/activity_create_depart_0".equals(tag)) {
          return new ActivityCreateDepartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_depart is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEPARTSTRUCTURE: {
        if ("layout/activity_depart_structure_0".equals(tag)) {
          return new ActivityDepartStructureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_depart_structure is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEINFO: {
        if ("layout/activity_device_info_0".equals(tag)) {
          return new ActivityDeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEMANAGE: {
        if ("layout/activity_device_manage_0".equals(tag)) {
          return new ActivityDeviceManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITDEVICE: {
        if ("layout/activity_edit_device_0".equals(tag)) {
          return new ActivityEditDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITMEMBER: {
        if ("layout/activity_edit_member_0".equals(tag)) {
          return new ActivityEditMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAILURELIST: {
        if ("layout/activity_failure_list_0".equals(tag)) {
          return new ActivityFailureListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_failure_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGENERICVIDEO: {
        if ("layout/activity_generic_video_0".equals(tag)) {
          return new ActivityGenericVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_generic_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEYFREESERVICE: {
        if ("layout/activity_keyfree_service_0".equals(tag)) {
          return new ActivityKeyfreeServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keyfree_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKEYFREESERVICESTYLE2: {
        if ("layout/activity_keyfree_service_style2_0".equals(tag)) {
          return new ActivityKeyfreeServiceStyle2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_keyfree_service_style2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINREMAKE: {
        if ("layout/activity_login_remake_0".equals(tag)) {
          return new ActivityLoginRemakeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_remake is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINREMAKE: {
        if ("layout/activity_main_remake_0".equals(tag)) {
          return new ActivityMainRemakeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_remake is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGE: {
        if ("layout/activity_manage_0".equals(tag)) {
          return new ActivityManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGEABOUT: {
        if ("layout/activity_manage_about_0".equals(tag)) {
          return new ActivityManageAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGEACCOUNT: {
        if ("layout/activity_manage_account_0".equals(tag)) {
          return new ActivityManageAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGEDOORLIST: {
        if ("layout/activity_manage_doorlist_0".equals(tag)) {
          return new ActivityManageDoorlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_doorlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGERECORDNEW: {
        if ("layout/activity_manage_record_new_0".equals(tag)) {
          return new ActivityManageRecordNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_record_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERADD: {
        if ("layout/activity_member_add_0".equals(tag)) {
          return new ActivityMemberAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERINFO: {
        if ("layout/activity_member_info_0".equals(tag)) {
          return new ActivityMemberInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGECATEGORYREFACTOR: {
        if ("layout/activity_message_category_refactor_0".equals(tag)) {
          return new ActivityMessageCategoryRefactorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_category_refactor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMICROMONITOR: {
        if ("layout/activity_micro_monitor_0".equals(tag)) {
          return new ActivityMicroMonitorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_micro_monitor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMONITORVIDEO: {
        if ("layout/activity_monitor_video_0".equals(tag)) {
          return new ActivityMonitorVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_monitor_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMONTHATTENDANCEDETAIL: {
        if ("layout/activity_month_attendance_detail_0".equals(tag)) {
          return new ActivityMonthAttendanceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_month_attendance_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONNELAUTHORIZE: {
        if ("layout/activity_personnel_authorize_0".equals(tag)) {
          return new ActivityPersonnelAuthorizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personnel_authorize is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRELEASERANGE: {
        if ("layout/activity_release_range_0".equals(tag)) {
          return new ActivityReleaseRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_release_range is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECURITYCENTERREMAKE: {
        if ("layout/activity_security_center_remake_0".equals(tag)) {
          return new ActivitySecurityCenterRemakeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_security_center_remake is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICE: {
        if ("layout/activity_service_0".equals(tag)) {
          return new ActivityServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETIP: {
        if ("layout/activity_set_ip_0".equals(tag)) {
          return new ActivitySetIpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_ip is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETWIFI: {
        if ("layout/activity_set_wifi_0".equals(tag)) {
          return new ActivitySetWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBSCRIPTIONMANAGE: {
        if ("layout/activity_subscription_manage_0".equals(tag)) {
          return new ActivitySubscriptionManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBSCRIPTIONRELEASE: {
        if ("layout/activity_subscription_release_0".equals(tag)) {
          return new ActivitySubscriptionReleaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_release is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDOWNLOAD: {
        if ("layout/dialog_download_0".equals(tag)) {
          return new DialogDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_download is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMESSAGEFILTER: {
        if ("layout/dialog_message_filter_0".equals(tag)) {
          return new DialogMessageFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_message_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPAGEGUIDE: {
        if ("layout/dialog_page_guide_0".equals(tag)) {
          return new DialogPageGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_page_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTIPCUSTOM: {
        if ("layout/dialog_tip_custom_0".equals(tag)) {
          return new DialogTipCustomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tip_custom is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPGRADENEW: {
        if ("layout/dialog_upgrade_new_0".equals(tag)) {
          return new DialogUpgradeNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upgrade_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPMARKET: {
        if ("layout/fragment_app_market_0".equals(tag)) {
          return new FragmentAppMarketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_market is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNATIVEAPPMARKET: {
        if ("layout/fragment_native_app_market_0".equals(tag)) {
          return new FragmentNativeAppMarketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_native_app_market is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERVICE: {
        if ("layout/fragment_service_0".equals(tag)) {
          return new FragmentServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTION: {
        if ("layout/fragment_subscription_0".equals(tag)) {
          return new FragmentSubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
      }
      // The final case of this switch. The next id, 51, always goes to
      // internalGetViewDataBinding1, so a case for it here would never be reached.
      case  LAYOUT_LAYOUTADDDEVICEEMPTYVIEW: {
        if ("layout/layout_add_device_empty_view_0".equals(tag)) {
          return new LayoutAddDeviceEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_device_empty_view is invalid. Received: " + tag);
      }
    }
    // Reached only for an id that has no case in this switch; getDataBinder hands this null
    // straight back to its caller as "no binding".
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 63. For example, 51 gives (51 - 1) / 50 = 1 and 63
   * gives (63 - 1) / 50 = 1. Ids up to 100 would also land here.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case compares the tag with the exact string that InnerLayoutIdLookup stores for the
    // same layout. When a layout is renamed, both tables must change together, or getLayoutId and
    // this check will disagree.
    switch(internalId) {
      case  LAYOUT_LAYOUTATTENDANCETOPFUNCTION: {
        if ("layout/layout_attendance_top_function_0".equals(tag)) {
          return new LayoutAttendanceTopFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_attendance_top_function is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCONSUMPTIONTOPFUNCTION: {
        if ("layout/layout_consumption_top_function_0".equals(tag)) {
          return new LayoutConsumptionTopFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_consumption_top_function is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEMPTY: {
        if ("layout/layout_empty_0".equals(tag)) {
          return new LayoutEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSERVICEFOOTER: {
        if ("layout/layout_service_footer_0".equals(tag)) {
          return new LayoutServiceFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_service_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSERVICEHEADER: {
        if ("layout/layout_service_header_0".equals(tag)) {
          return new LayoutServiceHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_service_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTOOLBAR: {
        if ("layout/layout_toolbar_0".equals(tag)) {
          return new LayoutToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTOOLBARREMAKE: {
        if ("layout/layout_toolbar_remake_0".equals(tag)) {
          return new LayoutToolbarRemakeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_remake is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPDATEPICKER: {
        if ("layout/popup_date_picker_0".equals(tag)) {
          return new PopupDatePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_date_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPISSUECARD: {
        if ("layout/popup_issue_card_0".equals(tag)) {
          return new PopupIssueCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_issue_card is invalid. Received: " + tag);
      }
      case  LAYOUT_TABMAIN: {
        if ("layout/tab_main_0".equals(tag)) {
          return new TabMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_main is invalid. Received: " + tag);
      }
      case  LAYOUT_TABMONTHATTENDANCEDETAIL: {
        if ("layout/tab_month_attendance_detail_0".equals(tag)) {
          return new TabMonthAttendanceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_month_attendance_detail is invalid. Received: " + tag);
      }
      // Face detection sits here, not with the other activity layouts in the first switch, because
      // its internal id is 62. The switch a case goes in follows the number, not the layout name.
      case  LAYOUT_ACTIVITYFACEDETECT: {
        if ("layout/activity_face_detect_0".equals(tag)) {
          return new ActivityFaceDetectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_face_detect is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCONSUMPTIONTOP: {
        if ("layout/layout_consumption_top_0".equals(tag)) {
          return new LayoutConsumptionTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_consumption_top is invalid. Received: " + tag);
      }
    }
    // Any internal id of this block without a case lands here. The caller passes the null back
    // unchanged.
    return null;
  }

  /**
   * Turns a layout resource id into a binding for a single root view. Trace for R.layout.tab_main:
   * the lookup gives 60, the view tag must be non-null, (60 - 1) / 50 = 1 selects
   * internalGetViewDataBinding1, and case 60 builds TabMainBindingImpl if the tag equals
   * "layout/tab_main_0". A resource id not in the table yields null, a null tag throws
   * RuntimeException, and a wrong tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Starts from the raw argument, so a zero or negative id skips the lookup and stays at or
    // below zero, which the next check rejects.
    int internalId = layoutId;
    if(layoutId > 0) {
      // SparseIntArray.get returns 0 for a resource id with no entry. An unknown layout therefore
      // ends up with the same "not found" value as a zero argument.
      internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    }
    // Only ids from 1 upward reach dispatch. Zero or below falls through to the null return at the
    // end.
    if(internalId > 0) {
      // The tag is read once and passed down, so the switch methods compare the same value that is
      // null-checked here.
      final Object tag = view.getTag();
      // A root without a tag is treated as a caller error, not as an unknown layout. It throws
      // instead of returning null, even though the layout id was found.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // find which method will have it. -1 is necessary becuase layout id starts from 1
      int methodIndex = (internalId - 1) / 50;
      // The switch has no default. Whatever a helper returns, null included, is passed back
      // unchanged, and an exception from a tag mismatch propagates to the caller.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // We did not find a layout
    return null;
  }

  /**
   * Overload for a root given as an array of views. It runs the same id lookup and throws when the
   * first view lacks a tag, but it has no per-layout cases, so any call that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array is checked before views[0] is read below. A null or empty array therefore returns
    // null instead of throwing NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same mapping as the single-view overload: a zero, negative or unknown id ends up at or below
    // 0 and skips the tag check.
    int internalId = layoutId;
    if(layoutId > 0) {
      internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    }
    if(internalId > 0) {
      // Only the first element's tag is examined; the other elements are never read. A missing tag
      // on a known layout throws, while a present tag leads to the null return below.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // We did not find a layout
    return null;
  }

  /**
   * Reverse of the id table: maps a root view tag to its R.layout id. Example:
   * "layout/layout_empty_0" gives R.layout.layout_empty. Passing that id to getDataBinder looks up
   * 53, then (53 - 1) / 50 = 1, and case 53 of the second switch builds LayoutEmptyBindingImpl.
   * Returns 0 for a null or unknown tag, the same value the id table gives for a missing entry.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so without this check a null tag would simply miss. Returning
    // early also avoids initializing InnerLayoutIdLookup for a call that cannot match.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integer values, so a missing tag shows up as null rather than as a
    // default int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing null would throw NullPointerException, so a miss becomes 0 before the implicit
    // conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a binding variable id into its name. Only id 0 is registered, which yields "_all";
   * SparseArray.get returns null for every other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This read is the first use of InnerBrLookup, so its one-entry table is filled on the first
    // call and not when this mapper is loaded.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists other mappers the runtime should also consult; here that is a single mapper from the
   * androidx base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below. A new list and a new mapper are created on every
    // call, so one caller's changes to the list never reach a later call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because the library class has the same simple name as this class, which
    // would otherwise shadow it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested so that, by Java class initialization rules, its table is built on the first
   * convertBrIdToString call, the same way InnerLayoutIdLookup is built on the first getLayoutId
   * call.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single put in the static block below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so any other id passed to convertBrIdToString finds nothing and
      // returns null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Placed in a nested class so that, by Java class initialization rules, this 63-entry map is
   * built only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 63 matches the number of entries. With HashMap's default load factor of
     * 0.75, the table still resizes once, after about 48 puts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(63);

    static {
      // Each key is the tag that a bound layout's root carries and that the switch cases test.
      // Each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP turns into an internal id. A
      // tag put twice keeps only its last value, because HashMap.put replaces an existing mapping.
      sKeys.put("layout/activity_add_device_0", com.milevia.magickey.R.layout.activity_add_device);
      sKeys.put("layout/activity_authorized_complete_0", com.milevia.magickey.R.layout.activity_authorized_complete);
      sKeys.put("layout/activity_authorized_device_list_0", com.milevia.magickey.R.layout.activity_authorized_device_list);
      sKeys.put("layout/activity_batch_change_depart_0", com.milevia.magickey.R.layout.activity_batch_change_depart);
      sKeys.put("layout/activity_capture_qrcode_zxing_0", com.milevia.magickey.R.layout.activity_capture_qrcode_zxing);
      sKeys.put("layout/activity_change_cmp_0", com.milevia.magickey.R.layout.activity_change_cmp);
      sKeys.put("layout/activity_contact_admin_0", com.milevia.magickey.R.layout.activity_contact_admin);
      sKeys.put("layout/activity_create_depart_0", com.milevia.magickey.R.layout.activity_create_depart);
      sKeys.put("layout/activity_depart_structure_0", com.milevia.magickey.R.layout.activity_depart_structure);
      sKeys.put("layout/activity_device_info_0", com.milevia.magickey.R.layout.activity_device_info);
      sKeys.put("layout/activity_device_manage_0", com.milevia.magickey.R.layout.activity_device_manage);
      sKeys.put("layout/activity_edit_device_0", com.milevia.magickey.R.layout.activity_edit_device);
      sKeys.put("layout/activity_edit_member_0", com.milevia.magickey.R.layout.activity_edit_member);
      sKeys.put("layout/activity_failure_list_0", com.milevia.magickey.R.layout.activity_failure_list);
      sKeys.put("layout/activity_generic_video_0", com.milevia.magickey.R.layout.activity_generic_video);
      sKeys.put("layout/activity_keyfree_service_0", com.milevia.magickey.R.layout.activity_keyfree_service);
      sKeys.put("layout/activity_keyfree_service_style2_0", com.milevia.magickey.R.layout.activity_keyfree_service_style2);
      sKeys.put("layout/activity_login_remake_0", com.milevia.magickey.R.layout.activity_login_remake);
      sKeys.put("layout/activity_main_remake_0", com.milevia.magickey.R.layout.activity_main_remake);
      sKeys.put("layout/activity_manage_0", com.milevia.magickey.R.layout.activity_manage);
      sKeys.put("layout/activity_manage_about_0", com.milevia.magickey.R.layout.activity_manage_about);
      sKeys.put("layout/activity_manage_account_0", com.milevia.magickey.R.layout.activity_manage_account);
      sKeys.put("layout/activity_manage_doorlist_0", com.milevia.magickey.R.layout.activity_manage_doorlist);
      sKeys.put("layout/activity_manage_record_new_0", com.milevia.magickey.R.layout.activity_manage_record_new);
      sKeys.put("layout/activity_member_add_0", com.milevia.magickey.R.layout.activity_member_add);
      sKeys.put("layout/activity_member_info_0", com.milevia.magickey.R.layout.activity_member_info);
      sKeys.put("layout/activity_message_category_refactor_0", com.milevia.magickey.R.layout.activity_message_category_refactor);
      sKeys.put("layout/activity_micro_monitor_0", com.milevia.magickey.R.layout.activity_micro_monitor);
      sKeys.put("layout/activity_monitor_video_0", com.milevia.magickey.R.layout.activity_monitor_video);
      sKeys.put("layout/activity_month_attendance_detail_0", com.milevia.magickey.R.layout.activity_month_attendance_detail);
      sKeys.put("layout/activity_personnel_authorize_0", com.milevia.magickey.R.layout.activity_personnel_authorize);
      sKeys.put("layout/activity_release_range_0", com.milevia.magickey.R.layout.activity_release_range);
      sKeys.put("layout/activity_security_center_remake_0", com.milevia.magickey.R.layout.activity_security_center_remake);
      sKeys.put("layout/activity_service_0", com.milevia.magickey.R.layout.activity_service);
      sKeys.put("layout/activity_set_ip_0", com.milevia.magickey.R.layout.activity_set_ip);
      sKeys.put("layout/activity_set_wifi_0", com.milevia.magickey.R.layout.activity_set_wifi);
      sKeys.put("layout/activity_subscription_manage_0", com.milevia.magickey.R.layout.activity_subscription_manage);
      sKeys.put("layout/activity_subscription_release_0", com.milevia.magickey.R.layout.activity_subscription_release);
      sKeys.put("layout/activity_web_0", com.milevia.magickey.R.layout.activity_web);
      sKeys.put("layout/dialog_download_0", com.milevia.magickey.R.layout.dialog_download);
      sKeys.put("layout/dialog_message_filter_0", com.milevia.magickey.R.layout.dialog_message_filter);
      sKeys.put("layout/dialog_page_guide_0", com.milevia.magickey.R.layout.dialog_page_guide);
      sKeys.put("layout/dialog_tip_custom_0", com.milevia.magickey.R.layout.dialog_tip_custom);
      sKeys.put("layout/dialog_upgrade_new_0", com.milevia.magickey.R.layout.dialog_upgrade_new);
      sKeys.put("layout/fragment_app_market_0", com.milevia.magickey.R.layout.fragment_app_market);
      sKeys.put("layout/fragment_mine_0", com.milevia.magickey.R.layout.fragment_mine);
      sKeys.put("layout/fragment_native_app_market_0", com.milevia.magickey.R.layout.fragment_native_app_market);
      sKeys.put("layout/fragment_service_0", com.milevia.magickey.R.layout.fragment_service);
      sKeys.put("layout/fragment_subscription_0", com.milevia.magickey.R.layout.fragment_subscription);
      sKeys.put("layout/layout_add_device_empty_view_0", com.milevia.magickey.R.layout.layout_add_device_empty_view);
      sKeys.put("layout/layout_attendance_top_function_0", com.milevia.magickey.R.layout.layout_attendance_top_function);
      sKeys.put("layout/layout_consumption_top_function_0", com.milevia.magickey.R.layout.layout_consumption_top_function);
      sKeys.put("layout/layout_empty_0", com.milevia.magickey.R.layout.layout_empty);
      sKeys.put("layout/layout_service_footer_0", com.milevia.magickey.R.layout.layout_service_footer);
      sKeys.put("layout/layout_service_header_0", com.milevia.magickey.R.layout.layout_service_header);
      sKeys.put("layout/layout_toolbar_0", com.milevia.magickey.R.layout.layout_toolbar);
      sKeys.put("layout/layout_toolbar_remake_0", com.milevia.magickey.R.layout.layout_toolbar_remake);
      sKeys.put("layout/popup_date_picker_0", com.milevia.magickey.R.layout.popup_date_picker);
      sKeys.put("layout/popup_issue_card_0", com.milevia.magickey.R.layout.popup_issue_card);
      sKeys.put("layout/tab_main_0", com.milevia.magickey.R.layout.tab_main);
      sKeys.put("layout/tab_month_attendance_detail_0", com.milevia.magickey.R.layout.tab_month_attendance_detail);
      // As in INTERNAL_LAYOUT_ID_LOOKUP, these two entries come after the tab layouts. Their
      // position has no effect here, since getLayoutId only does keyed lookups and never walks the
      // map in order.
      sKeys.put("layout/activity_face_detect_0", com.milevia.magickey.R.layout.activity_face_detect);
      sKeys.put("layout/layout_consumption_top_0", com.milevia.magickey.R.layout.layout_consumption_top);
    }
  }
}
