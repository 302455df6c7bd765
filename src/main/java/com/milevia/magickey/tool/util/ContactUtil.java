/*
 * Builds a batch of insert operations: first the raw contact, then name, phone, organization and
 * an optional photo row. Each data row back-references the raw contact, and the whole batch is
 * sent to the contacts provider in one applyBatch call.
 */
package com.milevia.magickey.tool.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import java.util.ArrayList;

/**
 * 写入通讯录
 */
public class ContactUtil {

    /**
     * 新建一个联系人：姓名、电话（phoneType 为 CommonDataKinds.Phone 的类型，2 为手机）、公司/部门/职位，photo 不为 null 时带头像。
     * 写入失败时返回 false。
     */
    public static boolean insertContact(Context context, String name, String phone, String company,
                                        String department, String jobTitle, byte[] photo, int phoneType) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name create a local contact that no sync account owns. This must
        // be operation 0, because data() points every later row at index 0.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(data(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        ops.add(data(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Phone.NUMBER, phone)
                .withValue(CommonDataKinds.Phone.TYPE, phoneType).build());
        ops.add(data(CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Organization.COMPANY, company)
                .withValue(CommonDataKinds.Organization.DEPARTMENT, department)
                .withValue(CommonDataKinds.Organization.TITLE, jobTitle).build());
        // The name, phone and organization rows are always added, even when their values are null;
        // the photo row is added only when photo is given.
        if (photo != null) {
            ops.add(data(CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Photo.PHOTO, photo).build());
        }
        try {
            // Any exception from applyBatch, such as a missing contacts permission, is printed and
            // turned into false.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static ContentProviderOperation.Builder data(String mimeType) {
        // withValueBackReference puts the id produced by operation 0, the raw contact insert, into
        // RAW_CONTACT_ID, so each data row attaches to the new contact.
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }
}
