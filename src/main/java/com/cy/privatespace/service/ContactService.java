/*
 * Reads contacts through the contacts content provider. One query lists contact ids, then a second
 * query for each contact fetches its data rows as a DATA1 value and a MIME type. Each contact
 * yields one Contact carrying its id, while the row values are labelled by MIME type into a text
 * line. The MIME constants are the standard Android contacts item types compared against each row.
 * getPhotoBitmap makes no provider query.
 */
package com.cy.privatespace.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cy.privatespace.entity.Contact;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactService
{
    private static Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * Base URI of the contacts table; per-contact data rows are read from this base followed by
     * the id and /data.
     */
    private String CONTACT_URI = "content://com.android.contacts/contacts";

    private String MIMETYPE_EMAIL = "vnd.android.cursor.item/email_v2";

    private String MIMETYPE_IM = "vnd.android.cursor.item/im";

    private String MIMETYPE_ADDRESS = "vnd.android.cursor.item/postal-address_v2";

    private String MIMETYPE_PHOTO = "vnd.android.cursor.item/photo";

    private String MIMETYPE_PHONE = "vnd.android.cursor.item/phone_v2";

    private String MIMETYPE_NAME = "vnd.android.cursor.item/name";

    private String MIMETYPE_ORGANIZATION = "vnd.android.cursor.item/organization";

    private String MIMETYPE_NICKNAME = "vnd.android.cursor.item/nickname";

    private String MIMETYPE_GROUP = "vnd.android.cursor.item/group_membership";

    private String MIMETYPE_WEBSITE = "vnd.android.cursor.item/website";

    private String MIMETYPE_NOTE = "vnd.android.cursor.item/note";

    private Context context;

    public ContactService(Context context)
    {
        super();
        this.context = context;
    }

    public List<Contact> getContacts()
    {
        List<Contact> contacts = new ArrayList<Contact>();
        ContentResolver cr = context.getContentResolver();
        // Only _ID is requested, so column 0 of this cursor is the contact id.
        Cursor cursor = cr.query(Uri.parse(CONTACT_URI), new String[] { ContactsContract.Contacts._ID }, null,
                null, null);
        // A null cursor gives an empty list.
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                Contact contact = new Contact();
                int id = cursor.getInt(0);
                // This is one extra query per contact, so N contacts cost N+1 provider queries.
                // Column 0 is DATA1 and column 1 is MIMETYPE, matching the projection order. For
                // contact 7 the URI ends in contacts/7/data.
                Cursor dataCursor = cr.query(Uri.parse("content://com.android.contacts/contacts/" + id
                        + "/data"), new String[] { ContactsContract.Contacts.Data.DATA1,
                        ContactsContract.Contacts.Data.MIMETYPE }, null, null, null);
                // A contact is added only when its data cursor is non-null, so the list can be
                // shorter than the id cursor.
                if (dataCursor != null)
                {
                    StringBuilder builder = new StringBuilder();
                    builder.append("id=" + id);
                    contact.set_id(id);

                    while (dataCursor.moveToNext())
                    {
                        String data1 = dataCursor.getString(0);
                        String mimetype = dataCursor.getString(1);
                        // The label is picked by exact MIME match, and rows of any other type add
                        // nothing. For example, a contact with one name row and one phone row
                        // builds "id=7, name=…, phone=…".
                        if (MIMETYPE_NAME.equals(mimetype))
                        { // 姓名  
                            builder.append(", name=" + data1);
                        }
                        else if (MIMETYPE_PHONE.equals(mimetype))
                        { // 手机  
                            builder.append(", phone=" + data1);
                        }
                        else if (MIMETYPE_EMAIL.equals(mimetype))
                        { // 邮箱  
                            builder.append(", email=" + data1);
                        }
                        else if (MIMETYPE_ADDRESS.equals(mimetype))
                        { // 住址  
                            builder.append(", address=" + data1);
                        }
                        else if (MIMETYPE_GROUP.equals(mimetype))
                        { // Group  
                            builder.append(", group=" + data1);
                        }
                        else if (MIMETYPE_IM.equals(mimetype))
                        { // IM 即时通讯  
                            builder.append(", im=" + data1);
                        }
                        else if (MIMETYPE_NICKNAME.equals(mimetype))
                        { // 昵称  
                            builder.append(", nickname=" + data1);
                        }
                        else if (MIMETYPE_NOTE.equals(mimetype))
                        { // 记事  
                            builder.append(", type=" + data1);
                        }
                        else if (MIMETYPE_ORGANIZATION.equals(mimetype))
                        { // 组织  
                            builder.append(", organization=" + data1);
                        }
                        else if (MIMETYPE_PHOTO.equals(mimetype))
                        { // 头像  
                            builder.append(", photo=" + data1);
                        }
                        else if (MIMETYPE_WEBSITE.equals(mimetype))
                        { // 网站  
                            builder.append(", website=" + data1);
                        }
                    }
                    contacts.add(contact);
                    // Each data cursor is closed before the next id is read, so at most two
                    // cursors are open at once.
                    dataCursor.close();
                }
            }
            cursor.close();
        }
        return contacts;
    }
    /**
     * 根据电话号码获取联系人头像bitmap，目前始终返回空
     * @param context   上下文
     * @param phoneNum   电话号码
     * @return          null
     */
    public static Bitmap getPhotoBitmap(Context context, String phoneNum) {  
        return null;  
    }  
}
