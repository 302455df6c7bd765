/*
 * Robolectric tests that drive the organisation admin's pages, signed in as SignedIn's admin: the
 * device list (delete, add, rename, network state, Wi-Fi and fixed IP) and the people page
 * (departments, members, batch moves, door grants, card issuing). Each test gets a new SignedIn in
 * setUp, stopped in tearDown; door() puts a StandInDoor near the phone and tearDown closes it.
 * Device tests open the list through devices() or listed() first, because that stores the page in
 * the devices field that later admin.next calls start from. People-page tests hold the page as an
 * ActivityController so back() can replay its lifecycle and make it reload, and seen() scrolls a
 * list until a wanted row appears.
 */
package com.milevia.magickey.remake.view;

import static com.milevia.magickey.remake.view.ServicesTest.texts;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevia.magickey.R;
import com.milevia.magickey.SignedIn;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.remake.network.HttpHelper;
import com.milevia.magickey.remake.viewmodel.PersonnelAuthorizeViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.StandInDoor;
import cn.com.milevia.rfBleService.util.ByteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Organisation admin: the pages of the Mine tab's manage block, as the stand-in's admin. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class AdminTest {
    private SignedIn admin;
    private StandInDoor door;
    /**
     * The device list most recently opened by devices(); the info, Wi-Fi and IP pages are looked
     * up as started from it.
     */
    private DeviceManageActivity devices;

    @Before
    public void setUp() throws Exception {
        admin = new SignedIn();
    }

    @After
    public void tearDown() {
        admin.stop();
        // Only tests that called door() have a door to close.
        if (door != null) door.close();
    }

    @Test
    public void deviceListThenDelete() {
        admin.main.findViewById(R.id.rl_device_manage).performClick();
        // A local that hides the field, since this test never goes through devices().
        DeviceManageActivity devices = admin.next(admin.main, DeviceManageActivity.class);
        RecyclerView list = devices.findViewById(R.id.rv);
        SignedIn.await(() -> texts(list).contains("Main entrance") && texts(list).contains("Lab door"));
        // Position 1 assumes the server lists the lab door second; the next assertion checks the
        // row really is that door.
        View labDoor = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(labDoor).contains("Lab door"));
        labDoor.findViewById(R.id.swip_menu_del_tv).performClick();
        // The first question only confirms the delete; the server's refusal brings the second one.
        confirm("确认删除该设备吗？");
        // the lab door is still granted to people (1201): the app asks again, and removes the grants with it
        SignedIn.await(() -> asking("用户有相应的设备开启规则，是否移除并删除设备？") != null);
        // Between the two questions the device is still listed, so the first confirmation alone
        // removes nothing.
        assertTrue(texts(list).contains("Lab door"));
        confirm("用户有相应的设备开启规则，是否移除并删除设备？");
        SignedIn.await(() -> !texts(list).contains("Lab door") && texts(list).contains("Main entrance"));
    }

    /** The shown dialog asking question (the main screen's upgrade prompt may show over the page at any time). */
    private static Dialog asking(String question) {
        // Searches every dialog shown during the test, keeping only those still showing; the first
        // whose view tree holds the question wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(question)) return dialog;
        return null;
    }

    private static void confirm(String question) {
        SignedIn.await(() -> asking(question) != null);
        // The OK button is found by its text inside that dialog, and the idle that follows lets
        // the click's work run before the caller goes on.
        OpenDoorTest.find(asking(question).getWindow().getDecorView(), "确定").performClick();
        SignedIn.idle();
    }

    /** A stand-in door near the phone (id: its 9-byte id as hex, also its device code), Bluetooth on and BleService bound as the app does. */
    private StandInDoor door(String id, String name) {
        // The key held in Constant is cleared before the door and the service are set up for this
        // test.
        Constant.rfBleKey = null;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleService ble = Robolectric.setupService(BleService.class);
        // From now on a bind to BleService from the app is answered with this service's binder, so
        // the app talks to the service set up here.
        shadowOf(admin.app).setComponentNameAndServiceForBindService(new ComponentName(admin.app, BleService.class), ble.onBind(null));
        // The MAC ends in the id's last byte: for DC01000000000000B1, substring(16) is B1, giving
        // C0:FF:EE:00:00:B1; this needs the id to be 18 hex digits.
        door = new StandInDoor("C0:FF:EE:00:00:" + id.substring(16), ByteUtils.hexString2Byte(id));
        shadowOf((BluetoothDevice) ReflectionHelpers.getField(door, "device")).setName(name); // the name it advertises
        return door;
    }

    private DeviceManageActivity devices(String shown) {
        admin.main.findViewById(R.id.rl_device_manage).performClick();
        DeviceManageActivity devices = admin.next(admin.main, DeviceManageActivity.class);
        // await keeps calling seen, which scrolls between checks, until the wanted row comes into
        // view.
        SignedIn.await(() -> seen(devices.findViewById(R.id.rv), shown));
        // Stored in the field so the pages this list opens can be looked up from it.
        return this.devices = devices;
    }

    /** Whether the list shows name, scrolling on as a user would. */
    private static boolean seen(RecyclerView list, String name) {
        // Only rows laid out on screen are checked.
        if (shows(list, name)) return true;
        // Scrolls half a page down, or back to the top once the end is reached, so repeated polls
        // cycle through the whole list; returning false lets the next poll check the rows after
        // the scroll is laid out.
        if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2);
        else list.scrollToPosition(0);
        return false;
    }

    /** A device of the organisation that is the stand-in door (added on the stand-in server as the add page does). */
    private RecyclerView listed(String id, String name) throws Exception {
        door(id, name);
        // The device is added on the server directly and synchronously before the list opens, so
        // the list's first load already holds it.
        HttpHelper.INSTANCE.getService().deviceAdd(Constant.userAccount.getCmpId(), id, name, "1").execute();
        // Opening the list waits for the new name, which also proves the server's copy is what the
        // page shows.
        return devices(name).findViewById(R.id.rv);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        // Depth-first through child views; the first EditText found wins, and null means the tree
        // holds none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Whether a row shows a text starting with name (a department's row ends with its head count). */
    private static boolean shows(View view, String name) {
        // A prefix match, so "Sales（" matches the department's row whatever count follows the
        // name.
        return texts(view).stream().anyMatch(t -> t.startsWith(name));
    }

    private static View row(RecyclerView list, String name) {
        // Only attached children are checked, so the row must be on screen; callers wait with seen
        // or texts first, and a missing row fails with AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), name)) return list.getChildAt(i);
        throw new AssertionError("no " + name);
    }

    @Test
    public void addDevice() {
        // The door is placed before the add page opens so the page's scan can find it.
        door("DC01000000000000B1", "Door B1");
        DeviceManageActivity devices = devices("Main entrance");
        devices.findViewById(R.id.add_device_cv).performClick();
        AddDeviceActivity add = admin.next(devices, AddDeviceActivity.class);
        RecyclerView found = add.findViewById(R.id.rv);
        // The add page lists the doors it found by their id.
        SignedIn.await(() -> texts(found).contains("DC01000000000000B1"));
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_add_cv).performClick();
        // The page finishes once the add succeeds; the list, opened again below, must then show
        // the new door by name.
        SignedIn.await(add::isFinishing);
        devices("Door B1");
    }

    @Test
    public void renameAndNetworkState() throws Exception {
        RecyclerView list = listed("DC01000000000000B2", "Door B2");
        // Tapping the row opens the device's info page.
        ScenesTest.tap(list, row(list, "Door B2"));
        DeviceInfoActivity info = admin.next(devices, DeviceInfoActivity.class);
        info.findViewById(R.id.name_rl).performClick();
        SignedIn.idle();
        // The rename dialog's field is found by searching the latest dialog's view tree.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("Lift+1");
        SignedIn.clickText("确定");
        SignedIn.await(() -> "Lift+1".equals(((TextView) info.findViewById(R.id.name_tv)).getText().toString()));
        info.findViewById(R.id.query_tv).performClick();
        // The query replaces the button's label with the door's network state as read.
        SignedIn.await(() -> "未连接".equals(((TextView) info.findViewById(R.id.query_tv)).getText().toString()));
        devices("Lift+1"); // the list, opened again, shows the name as typed
    }

    @Test
    public void wifiAndFixedIp() throws Exception {
        RecyclerView list = listed("DC01000000000000B3", "Door B3");
        row(list, "Door B3").findViewById(R.id.swip_menu_set_wifi_tv).performClick();
        SetWifiActivity wifi = admin.next(devices, SetWifiActivity.class);
        ((TextView) wifi.findViewById(R.id.wifi_ssid_et)).setText("家里");
        ((TextView) wifi.findViewById(R.id.wifi_pwd_et)).setText("1234");
        wifi.findViewById(R.id.confirm_cv).performClick();
        // the SSID reaches the door as UTF-8 (the stand-in shows each byte as one char)
        SignedIn.await(() -> door.events.contains("wifi " + new String("\"家里\",\"1234\"".getBytes(UTF_8), ISO_8859_1)));

        row(list, "Door B3").findViewById(R.id.swip_menu_set_ip_tv).performClick();
        SetIpActivity ip = admin.next(devices, SetIpActivity.class);
        TextView ipField = ip.findViewById(R.id.ip_et);
        // Typing waits until the page shows the door's current address, so its load cannot
        // overwrite the values typed below.
        SignedIn.await(() -> "0.0.0.0".equals(ipField.getText().toString()));
        int[] fields = {R.id.ip_et, R.id.port_et, R.id.subnetmask_et, R.id.gateway_et, R.id.server_ip_et, R.id.server_port_et};
        // The first address ends in a letter, so the page must refuse it.
        String[] values = {"192.168.1.a", "8080", "255.255.255.0", "192.168.1.1", "10.0.0.2", "8081"};
        for (int i = 0; i < fields.length; i++) ((TextView) ip.findViewById(fields[i])).setText(values[i]);
        ip.findViewById(R.id.confirm_cv).performClick();
        assertTrue(toastSays("IP参数不合法")); // a mistyped address is refused, and nothing goes to the door
        ipField.setText("192.168.1.20");
        ip.findViewById(R.id.confirm_cv).performClick();
        SignedIn.await(() -> door.events.contains("net info"));
        // Exactly one event shows the refused submit sent nothing and the accepted one sent once.
        assertEquals(1, Collections.frequency(door.events, "net info"));
    }

    /** The people page (人员授权) from the Mine tab, its list showing shown. */
    private ActivityController<PersonnelAuthorizeActivity> people(String shown) {
        admin.main.findViewById(R.id.rl_personnel_authorize).performClick();
        // Built through an ActivityController, unlike the device pages, so back() can replay its
        // lifecycle later.
        ActivityController<PersonnelAuthorizeActivity> people = page(admin.main, PersonnelAuthorizeActivity.class);
        SignedIn.await(() -> seen(org(people), shown));
        return people;
    }

    private static RecyclerView org(ActivityController<PersonnelAuthorizeActivity> people) {
        return people.get().findViewById(R.id.org_structure_rv);
    }

    private <T extends Activity> ActivityController<T> page(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Falls back to the application's started activities when the page itself recorded no
        // start.
        if (intent == null) intent = shadowOf(admin.app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Back on the people page from a page it opened: it reloads (onStart) and shows shown. */
    private static void back(ActivityController<PersonnelAuthorizeActivity> people, String shown) {
        // Replays leaving and returning to the page, so onStart runs again and reloads the list.
        people.pause().stop().restart().start().resume();
        SignedIn.await(() -> seen(org(people), shown));
    }

    /** Picks a department in the department picker the page opened, and confirms. */
    private void pickDepartment(Activity from, String name) {
        DepartStructureActivity picker = admin.next(from, DepartStructureActivity.class);
        RecyclerView list = picker.findViewById(R.id.org_structure_rv);
        SignedIn.await(() -> texts(list).contains(name));
        row(list, name).performClick();
        // The toolbar button confirms the picked department and returns to the calling page.
        picker.findViewById(R.id.toolbar_menu_rl).performClick();
        SignedIn.idle();
    }

    private static boolean toastSays(String text) {
        // Idles first so a toast posted by the click is shown before the latest one is read.
        SignedIn.idle();
        return ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains(text);
    }

    @Test
    public void departmentAddedRenamedDeleted() {
        ActivityController<PersonnelAuthorizeActivity> people = people("Engineering（");
        people.get().findViewById(R.id.add_sub_department_tv).performClick();
        CreateDepartActivity create = admin.next(people.get(), CreateDepartActivity.class);
        create.findViewById(R.id.toolbar_menu_rl).performClick();
        // An empty name is refused with a toast and the page stays open.
        assertTrue(toastSays("请输入部门名称"));
        ((EditText) create.findViewById(R.id.depart_name_et)).setText("Sales");
        create.findViewById(R.id.toolbar_menu_rl).performClick();
        SignedIn.await(create::isFinishing);
        // The new department shows on the people page after the reload.
        back(people, "Sales（");

        // Renaming opens a dialog whose field is found through editText.
        row(org(people), "Sales（").findViewById(R.id.swip_menu_edit_tv).performClick();
        SignedIn.idle();
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("Sales East");
        SignedIn.clickText("确定");
        SignedIn.await(() -> seen(org(people), "Sales East（"));
        row(org(people), "Sales East（").findViewById(R.id.swip_menu_del_tv).performClick();
        SignedIn.idle();
        SignedIn.clickText("确定");
        // Deleting an empty department goes through, unlike the non-empty one in the next test.
        SignedIn.await(() -> !shows(org(people), "Sales East（"));
        // the search finds a member of any department (after its one-second pause in typing)
        ((EditText) people.get().findViewById(R.id.search_et)).setText("Bob");
        // The result shows a member of another department and hides the admin, so it is a search
        // result and not the current list.
        SignedIn.await(() -> shows(org(people), "Bob Builder") && !shows(org(people), "Alice Admin"));
    }

    @Test
    public void departmentWithASubDepartmentKept() throws Exception {
        // Adds Outlets on the server directly before the page opens.
        HttpHelper.INSTANCE.getService().departAdd(1, "Outlets").execute();
        ActivityController<PersonnelAuthorizeActivity> people = people("Outlets（");
        // Tapping the department enters it, so the new sub-department is created inside Outlets.
        ScenesTest.tap(org(people), row(org(people), "Outlets（"));
        people.get().findViewById(R.id.add_sub_department_tv).performClick();
        CreateDepartActivity create = admin.next(people.get(), CreateDepartActivity.class);
        ((EditText) create.findViewById(R.id.depart_name_et)).setText("Outlet North");
        create.findViewById(R.id.toolbar_menu_rl).performClick();
        SignedIn.await(create::isFinishing);
        // The reload shows the sub-department inside Outlets, where the page still is.
        back(people, "Outlet North（");
        people.get().onBackPressed(); // up to the company
        // At company level only Outlets shows; its sub-department stays inside it.
        SignedIn.await(() -> seen(org(people), "Outlets（") && !shows(org(people), "Outlet North（"));
        row(org(people), "Outlets（").findViewById(R.id.swip_menu_del_tv).performClick();
        SignedIn.idle();
        SignedIn.clickText("确定");
        // Deleting a department that still holds one is refused, with this error shown as a toast.
        SignedIn.await(() -> toastSays("错误：部门不为空"));
    }

    @Test
    public void memberAddedShownEditedAndInvited() {
        ActivityController<PersonnelAuthorizeActivity> people = people("Alice Admin");
        people.get().findViewById(R.id.add_member_tv).performClick();
        SignedIn.idle();
        // The popup offers manual entry and a WeChat invite; this picks manual entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_manual_ll).performClick();
        AddMemberActivity add = admin.next(people.get(), AddMemberActivity.class);
        ((EditText) add.findViewById(R.id.name_et)).setText("Dan Driver");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13800000009");
        add.findViewById(R.id.confirm_cv).performClick();
        // The add page reports success with a toast.
        SignedIn.await(() -> toastSays("添加成员完成"));
        back(people, "Dan Driver");

        ScenesTest.tap(org(people), row(org(people), "Dan Driver"));
        MemberInfoActivity info = admin.next(people.get(), MemberInfoActivity.class);
        // Added at company level, the member's department reads as the company's name.
        assertEquals("Demo Company", ((TextView) info.findViewById(R.id.dept_name_tv)).getText().toString());

        row(org(people), "Dan Driver").findViewById(R.id.swip_menu_edit_tv).performClick();
        EditMemberActivity edit = admin.next(people.get(), EditMemberActivity.class);
        ((EditText) edit.findViewById(R.id.member_name_et)).setText("Dan Diver");
        edit.findViewById(R.id.depart_rl).performClick();
        // The edit page must show the picked department before the save.
        pickDepartment(edit, "Engineering");
        assertEquals("Engineering", ((TextView) edit.findViewById(R.id.depart_tv)).getText().toString());
        edit.findViewById(R.id.toolbar_menu_rl).performClick();
        SignedIn.await(edit::isFinishing);
        back(people, "Alice Admin");
        // After the save the member is gone from the company level and shows, renamed, inside
        // Engineering.
        SignedIn.await(() -> !shows(org(people), "Dan Driver"));
        ScenesTest.tap(org(people), row(org(people), "Engineering（"));
        SignedIn.await(() -> texts(org(people)).contains("Dan Diver"));

        people.get().findViewById(R.id.add_member_tv).performClick();
        SignedIn.idle();
        // The second choice of the same popup shares an invite link.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_wechat_ll).performClick();
        Intent[] chooser = new Intent[1];
        // Polls the started activities until a chooser appears; the one-element array lets the
        // lambda hand the intent out.
        SignedIn.await(() -> Intent.ACTION_CHOOSER.equals((chooser[0] = shadowOf(people.get()).getNextStartedActivity()) == null ? null : chooser[0].getAction()));
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The page is inside Engineering when the invite is sent, and the shared text's link names
        // department 2.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("invite?deptId=2"));
    }

    @Test
    public void membersMovedInBatchThenDeleted() throws Exception {
        // Adds Erin on the server first, so the page's first load lists her.
        HttpHelper.INSTANCE.getService().memberAdd(SignedIn.PHONE, "13800000008", 1, "Erin Eng").execute();
        ActivityController<PersonnelAuthorizeActivity> people = people("Erin Eng");
        // The toolbar button switches the page into choosing members.
        people.get().findViewById(R.id.toolbar_menu_rl).performClick();
        SignedIn.idle();
        ScenesTest.tap(org(people), row(org(people), "Erin Eng"));
        // The chosen members are copied out of the view model before the batch button is pressed,
        // since the page clears that list afterwards.
        List<Object> chosen = new ArrayList<>(((PersonnelAuthorizeViewModel) ReflectionHelpers.getField(people.get(), "vm")).checkedMemberList);
        people.get().findViewById(R.id.batch_change_depart_cv).performClick();
        // a phone parcels the extras at startActivity; Robolectric hands over the page's own list, which it then clears
        shadowOf(people.get()).peekNextStartedActivity().putExtra(BatchChangeDepartActivity.EXTRA_NAME_MEMBER_LIST, (Serializable) chosen);
        BatchChangeDepartActivity batch = admin.next(people.get(), BatchChangeDepartActivity.class);
        // The batch page counts the members handed over: one here.
        assertEquals("1人", ((TextView) batch.findViewById(R.id.select_count_tv)).getText().toString());
        batch.findViewById(R.id.depart_rl).performClick();
        pickDepartment(batch, "Front desk");
        batch.findViewById(R.id.toolbar_menu_rl).performClick();
        SignedIn.await(batch::isFinishing);
        back(people, "Alice Admin");
        // Moved, she leaves the company level.
        SignedIn.await(() -> !shows(org(people), "Erin Eng"));

        ScenesTest.tap(org(people), row(org(people), "Front desk（"));
        SignedIn.await(() -> texts(org(people)).contains("Erin Eng"));
        row(org(people), "Erin Eng").findViewById(R.id.swip_menu_del_tv).performClick();
        SignedIn.idle();
        SignedIn.clickText("确定");
        // Only Erin goes; Carol, also in Front desk, stays listed.
        SignedIn.await(() -> !texts(org(people)).contains("Erin Eng") && texts(org(people)).contains("Carol Clerk"));
    }

    @Test
    public void doorsAuthorisedForADepartmentAndFailuresRetried() throws Exception {
        ActivityController<PersonnelAuthorizeActivity> people = people("Front desk（");
        // The same selection mode as above, here picking a whole department.
        people.get().findViewById(R.id.toolbar_menu_rl).performClick();
        SignedIn.idle();
        ScenesTest.tap(org(people), row(org(people), "Front desk（"));
        people.get().findViewById(R.id.batch_authorize_cv).performClick();
        AuthorizedDeviceListActivity doors = admin.next(people.get(), AuthorizedDeviceListActivity.class);
        RecyclerView list = doors.findViewById(R.id.rv);
        SignedIn.await(() -> texts(list).contains("Meeting room screen"));
        // Picks one door; the toolbar button goes on to the page that sets the dates.
        row(list, "Meeting room screen").performClick();
        doors.findViewById(R.id.toolbar_menu_rl).performClick();
        // a grant date moved two years on, past the expiry (a year on), is refused at submit
        AuthorizedCompleteActivity refused = admin.next(doors, AuthorizedCompleteActivity.class);
        refused.findViewById(R.id.create_date_rl).performClick();
        SignedIn.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.popup_dp) != null));
        // The picker is found among showing dialogs by its DatePicker, since it need not be the
        // latest dialog.
        Dialog picker = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.popup_dp) != null).findFirst().get();
        Calendar later = Calendar.getInstance();
        ((DatePicker) picker.findViewById(R.id.popup_dp)).updateDate(later.get(Calendar.YEAR) + 2, later.get(Calendar.MONTH), 1);
        // Confirms the first of this month two years on as the grant date.
        picker.findViewById(R.id.confirm_cv).performClick();
        refused.findViewById(R.id.toolbar_menu_rl).performClick();
        assertTrue(toastSays("到期日不能早于授予日"));
        // The refused page is closed and the grant started again from the door list, this time
        // keeping the dates it offers.
        refused.finish();
        doors.findViewById(R.id.toolbar_menu_rl).performClick();
        AuthorizedCompleteActivity complete = admin.next(doors, AuthorizedCompleteActivity.class);
        complete.findViewById(R.id.toolbar_menu_rl).performClick();
        // The default start date is read from the page, so the check does not depend on the test's
        // own clock.
        String today = ((TextView) complete.findViewById(R.id.start_date_tv)).getText().toString();
        // The first GRANT line the server logged must start with these two fields and that date; 7
        // is the length of "13 104 ", so the substring stops right after the date.
        assertEquals("13 104 " + today, admin.server.line("GRANT ").substring(0, 7 + today.length())); // the refused one never came
        // Success is shown in a dialog once the server has replied.
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("授权成功"));

        // an earlier authorisation that failed for Carol, authorised again from the failure list
        assertEquals(View.VISIBLE, people.get().findViewById(R.id.failure_list_rl).getVisibility());
        people.get().findViewById(R.id.failure_list_rl).performClick();
        FailureListActivity failures = admin.next(people.get(), FailureListActivity.class);
        RecyclerView failed = failures.findViewById(R.id.rv);
        SignedIn.await(() -> texts(failed).contains("Carol Clerk"));
        // The toolbar button enters selection mode in the failure list too.
        failures.findViewById(R.id.toolbar_menu_rl).performClick();
        SignedIn.idle();
        row(failed, "Carol Clerk").performClick();
        failures.findViewById(R.id.authorize_cv).performClick();
        // A successful retry drops her from the failure list.
        SignedIn.await(() -> !texts(failed).contains("Carol Clerk"));
        // Only the first six characters, the two fields ahead of the date, are compared.
        assertEquals("13 102", admin.server.line("GRANT ").substring(0, 6)); // the door that had failed, granted now
    }

    @Test
    public void cardIssuedToMember() {
        door("DC01000000000000C1", "Reader C1");
        ActivityController<PersonnelAuthorizeActivity> people = people("Alice Admin");
        // Opens the reader picker for this member.
        row(org(people), "Alice Admin").findViewById(R.id.swip_menu_issue_card_tv).performClick();
        // Waits for the dialog listing the readers found, door C1 being one.
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.item_issue_card_cv) != null);
        Dialog readers = ShadowDialog.getLatestDialog();
        readers.findViewById(R.id.item_issue_card_cv).performClick();
        readers.findViewById(R.id.item_issue_card_cv).performClick(); // again while the reader is busy: refused, and said so
        // The second click is answered with a retry message in the latest dialog while the first
        // still waits for a card.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("通讯失败，请重试"));
        // The door reports a 10-byte card, as if one were held to the reader.
        door.putCard(ByteUtils.hexString2Byte("11223344556677889900"));
        SignedIn.await(() -> door.events.contains("card 11223344556677889900"));
        SignedIn.await(() -> !readers.isShowing()); // closed once the card is bound
        back(people, "Alice Admin");
        // After the reload the member's row shows the card mark.
        SignedIn.await(() -> row(org(people), "Alice Admin").findViewById(R.id.item_card_v).getVisibility() == View.VISIBLE);
    }
}
