/*
 * Static entry points that run contact and contact-group work away from the caller's thread and
 * report back through an ILoadDataUIRunnadle callback. Each method calls onPreRun on the calling
 * thread if the callback is non-null, then runs one ContactsService call, through runHttpRequest
 * or on a new Thread. A finally block then hands onPostRun to runInUI, so the callback still gets
 * its onPostRun when the service call throws, receiving the field's untouched value (null or
 * false). exportContacts instead writes each ContactsBean into the device address book with
 * ContentResolver.applyBatch, using the ContactsContract column and MIME-type constants below.
 */
package com.ralvelia.oa.android.presenter;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.InfoItem;
import com.ralvelia.oa.android.model.addressbook.ChangeGroupRes;
import com.ralvelia.oa.android.model.addressbook.ContactsAddIndividualRes;
import com.ralvelia.oa.android.model.addressbook.ContactsAddResBean;
import com.ralvelia.oa.android.model.addressbook.ContactsAddUnitRes;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.model.addressbook.ContactsImportRes;
import com.ralvelia.oa.android.model.addressbook.ContactsLableRes;
import com.ralvelia.oa.android.model.addressbook.GroupContactsBean;
import com.ralvelia.oa.android.model.addressbook.ModifyContactsRes;
import com.ralvelia.oa.android.service.ContactsService;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 处理电话联系人相关业务
 */
public class ContactsPresenter extends BasePresenter {

	/**
	 * 电话联系人的相关类型
	 */
	// 每个内容类型（姓名，电话号码等等）都有对应的mimetype，预先定义好的
	private final static String NAME_ITEM_TYPE = "vnd.android.cursor.item/name";
	/**
	 * The Data table's mimetype column decides what kind of row it is; these strings are the
	 * content item types ContactsContract uses for structured names, phone numbers and e-mail
	 * addresses.
	 */
	private final static String PHONE_ITEM_TYPE = "vnd.android.cursor.item/phone_v2";// mimeType=电话
	private final static String EMAIL_ITEM_TYPE = "vnd.android.cursor.item/email_v2";// mimeType=邮箱

	// 联系人数据提供者的authority
	private final static String AUTHORITY = "com.android.contacts";

	// MIMETYPE表示内容类型 联系人包括姓名，邮箱，电话号码，住址，单位等等
	private final static String MIMETYPE = "mimetype";

	// 进行数据库操作相关类
	private final static Uri RAW_CONTACTS_URI = ContactsContract.RawContacts.CONTENT_URI;
	/**
	 * Every name, phone, e-mail, address and organization row in exportContacts is inserted here
	 * and tied to its raw contact through raw_contact_id.
	 */
	private final static Uri DATA_URI = ContactsContract.Data.CONTENT_URI;
	/**
	 * raw_contact_id：在表android.provider.ContactsContract.Data中，字段“raw_contact_id”的含义是：与Data表关联的Raw
	 * Contact的_id，即与RawContacts表关联
	 */
	private final static String RAW_CONTACT_ID = "raw_contact_id";

	/**
	 * data1：对应Data中的姓名/EMAIL地址/PHONE值 data2：对应Data中的EMAIL/PHONE类型
	 * EMAIL_TYPE_HOME：EMAIL家庭类型 PHONE_TYPE_MOBILE：PHONE手机类型
	 */
	private static final String EMAIL_TYPE = "data2";
	/**
	 * EMAIL_TYPE and PHONE_TYPE are the same generic data2 column; its meaning comes from the
	 * row's mimetype, which is why exportContacts can also reuse these names for address and
	 * organization rows.
	 */
	private static final String PHONE_TYPE = "data2";
	/**
	 * data1 holds the main value of a Data row, whatever its mimetype: the display name, the
	 * number, the e-mail address, the formatted address or the company name.
	 */
	private static final String DISPLAY_NAME = "data1";
	private static final String PHONE_NUMBER = "data1";
	private static final String EMAIL_DATA = "data1";
	/**
	 * These match ContactsContract's Email.TYPE_HOME (1) and Phone.TYPE_MOBILE (2), and are
	 * written into data2 of the rows they label.
	 */
	private static final int EMAIL_TYPE_HOME = 1;
	private static final int PHONE_TYPE_MOBILE = 2;
	// 联系人的账户类型与账户名，这里都为空
	private static final String ACCOUNT_TYPE = "account_type";
	/**
	 * exportContacts sets both of these columns to null so each new raw contact belongs to no sync
	 * account and stays local to the device.
	 */
	private static final String ACCOUNT_NAME = "account_name";
	
	
	
	/**
	 * Loads every contact group with its contacts through runHttpRequest; onPostRun receives the
	 * List of GroupContactsBean, or null if the service call threw.
	 */
	public static void getAllContactsInfo(final ILoadDataUIRunnadle mLoadDataRunUI) {
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		runHttpRequest(new Runnable() {

			// Kept as a field of the Runnable rather than a local so the inner UI Runnable can
			// read the value assigned in the try block.
			List<GroupContactsBean> rs;

			@Override
			public void run() {
				try {
					rs = ContactsService.getAllContactsInfo();
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(rs);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Renames a group; rs starts as false, so a thrown service call reaches onPostRun as false,
	 * just like a reported failure.
	 */
	public static void modifyGourpName(final ILoadDataUIRunnadle mLoadDataRunUI, final String groupid, final String groupname) {
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		runHttpRequest(new Runnable() {

			boolean rs = false;

			@Override
			public void run() {
				try {
					rs = ContactsService.modifyGourpName(groupid, groupname);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(rs);
							}
						}
					});
				}
			}

		});
	}

	/**
	 * Deletes a group together with its contacts; userUUID is passed for both of the service's
	 * last two arguments.
	 */
	public static void deleteGroupAndContacts(final ILoadDataUIRunnadle mLoadDataRunUI, final String groupid, final String username,
			final String password, final String userUUID) {
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		runHttpRequest(new Runnable() {

			boolean rs = false;

			@Override
			public void run() {
				try {
					rs = ContactsService.deleteGourpAndContacts(groupid, username, password, userUUID, userUUID);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(rs);
							}
						}
					});
				}
			}

		});
	}
	
	/**
	 * Adds one contact from a ContactsBean, with isUnit passed through to the service; onPostRun
	 * gets the ContactsAddResBean, or null on an exception.
	 */
	public static void addContacts(final ILoadDataUIRunnadle mLoadDataRunUI,final String username,
			final String password,final String userUUID,final boolean isUnit,final ContactsBean bean){
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		runHttpRequest(new Runnable() {

			ContactsAddResBean rs;

			@Override
			public void run() {
				try {
					rs = ContactsService.addComtacts(username, password, userUUID, isUnit, bean);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(rs);
							}
						}
					});
				}
			}

		});
	}

	/**
	 * Edits a contact and passes groupId along; this one runs on its own new Thread instead of
	 * runHttpRequest, but the callback order is the same.
	 */
	public static void modifyComtacts(final ILoadDataUIRunnadle mLoadDataRunUI, final String username,
			final String password, final String userUUID, final boolean isUnit, final ContactsBean bean,
			final String groupId) {
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		new Thread() {

			boolean rs = false;

			public void run() {
				try {
					rs = ContactsService.modifyComtacts(username, password, userUUID, isUnit, bean,groupId);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(rs);
							}
						}
					});
				}
			};

		}.start();
	}

	/**
	 * Imports contacts from localFile into groupid; progressListen is handed to the service
	 * unchanged, and onPostRun receives the ContactsImportRes, or null if the call threw.
	 */
	public static void importContacts(final ILoadDataUIRunnadle mLoadDataRunUI, 
			final String groupid, final boolean isUnit, UploadFileProgressListener progressListen,final File localFile){
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();
		
		new Thread() {
			ContactsImportRes rs = null;
			
			public void run() {
				try {
					rs = ContactsService.importContacts(groupid, isUnit, progressListen, localFile);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(rs);
							}
						}
					});
				}
			};
			
		}.start();
	}

	/**
	 * 获取群组
	 * 
	 * @param mLoadDataRunUI
	 */
	public static void getContactsGroupPresenter(final ILoadDataUIRunnadle mLoadDataRunUI) {
		// Fetches the group list as maps from the service; list stays null when the call fails, so
		// onPostRun must handle null.
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();
		new Thread() {
			ArrayList<HashMap<String, Object>> list;

			public void run() {
				try {
					list = ContactsService.getContactsGroupService();
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(list);
							}
						}
					});
				}
			};
		}.start();
	}
	

	/**
	 * 添加群组 public
	 */
	public static void addGroupPresenter(final ILoadDataUIRunnadle mLoadDataRunUI, final String name) {
		// Creates a group called name; the ContactsLableRes, or null on an exception, goes to
		// onPostRun.
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		new Thread() {
			ContactsLableRes contactsLableRes;

			public void run() {

				try {
					contactsLableRes = ContactsService.addGroupService(name);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(contactsLableRes);
							}
						}
					});
				}
			};
		}.start();

	}
	

	/**
	 * 添加个人联系人 public
	 */
	public static void addindiPresenter(final ILoadDataUIRunnadle mLoadDataRunUI, final String username,
			final String password, final String userUUID, final String all_user_id, final String name,
			final String user_contacts_group_id, final ArrayList<ArrayList<String>> allcontent) {

		// Adds an individual contact; allcontent is a list of string lists passed straight to the
		// service, and onPostRun gets the ContactsAddIndividualRes or null.
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		new Thread() {
			ContactsAddIndividualRes result;

			public void run() {

				try {
					result = ContactsService.addindiService(username, password, userUUID, all_user_id, name,
							user_contacts_group_id, allcontent);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(result);
							}
						}
					});
				}
			};
		}.start();
	}

	/**
	 * 添加单位联系人 public
	 */
	public static void addunitPresenter(final ILoadDataUIRunnadle mLoadDataRunUI, final String username,
			final String password, final String userUUID, final String all_user_id, final String name,
			final String user_contacts_group_id, final ArrayList<ArrayList<String>> allcontent) {

		// Same flow as addindiPresenter but for a unit contact, producing a ContactsAddUnitRes or
		// null.
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		new Thread() {
			ContactsAddUnitRes result;

			public void run() {

				try {
					result = ContactsService.addunitService(username, password, userUUID, all_user_id, name,
							user_contacts_group_id, allcontent);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(result);
							}
						}
					});
				}
			};
		}.start();
	}

	/**
	 * 修改个人联系人
	 * 
	 * @param mLoadDataRunUI
	 * @param username
	 * @param password
	 * @param userUUID
	 * @param allcontent
	 */
	public static void ModifyContactsPersonalPresenter(final ILoadDataUIRunnadle mLoadDataRunUI,
			final String username, final String password, final String userUUID, final String all_user_id,
			final String name, final String user_contacts_group_id, final String user_unit_id,
			final ArrayList<ArrayList<String>> allcontent) {

		// Edits an individual contact, also sending user_unit_id; the ModifyContactsRes, or null
		// if the service threw, goes to onPostRun.
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		new Thread() {
			ModifyContactsRes modifyContactsRes;

			public void run() {

				try {
					modifyContactsRes = ContactsService.modifyContactsPersonalService(username, password, userUUID, all_user_id, name,
									user_contacts_group_id, user_unit_id,allcontent);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(modifyContactsRes);
							}
						}
					});
				}
			};
		}.start();

	}

	/**
	 * 修改单位联系人
	 * 
	 * @param mLoadDataRunUI
	 * @param username
	 * @param password
	 * @param userUUID
	 * @param allcontent
	 */
	public static void ModifyContactsUnitPresenter(final ILoadDataUIRunnadle mLoadDataRunUI, final String username,
			final String password, final String userUUID, final String all_user_id, final String name,
			final String user_contacts_group_id, final String user_unit_id, final ArrayList<ArrayList<String>> allcontent) {

		// Edits a unit contact with the same arguments and result type as
		// ModifyContactsPersonalPresenter, but through modifyContactsUnitService.
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		new Thread() {
			ModifyContactsRes modifyContactsRes;

			public void run() {

				try {
					modifyContactsRes = ContactsService.modifyContactsUnitService(username, password, userUUID, all_user_id, name,
									user_contacts_group_id,user_unit_id
									,allcontent);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(modifyContactsRes);
							}
						}
					});
				}
			};
		}.start();

	}

	/**
	 * 修改联系人的组别
	 * 
	 * @param mLoadDataRunUI
	 * @param username
	 * @param password
	 * @param userUUID
	 * @param d_user_contacts_group_id
	 * @param user_contact
	 * @param s_user_contacts_group_id
	 */
	public static void changelinkmangroupPresenter(final ILoadDataUIRunnadle mLoadDataRunUI, final String username,
			final String password, final String userUUID, final String d_user_contacts_group_id,
			final String user_contact, final String s_user_contacts_group_id) {

		// Moves a contact between groups; the d_ and s_ group ids are passed to the service in
		// that order, and onPostRun gets the ChangeGroupRes or null.
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		new Thread() {
			ChangeGroupRes result;

			public void run() {
				try {
					result = ContactsService.changelinkmangroupService(username, password, userUUID, d_user_contacts_group_id,
							user_contact, s_user_contacts_group_id);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(result);
							}
						}
					});
				}
			};
		}.start();

	}

	/**
	 * Deletes one contact by customerId; onPostRun receives the BooleanRes, or null if the call
	 * threw.
	 */
	public static void deleteContacts(final ILoadDataUIRunnadle mLoadDataRunUI, final String customerId){
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();
		
		new Thread() {
			BooleanRes deleteContactsRes;
			
			public void run() {
				
				try {
					deleteContactsRes = ContactsService.deleteContacts(customerId);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(deleteContactsRes);
							}
						}
					});
				}
			};
		}.start();
	}
	
	/**
	 * Writes beans into the device contacts, one applyBatch per contact, and reports how many were
	 * written. If beans is null, the loop throws before any work and onPostRun still receives 0
	 * through the finally.
	 */
	public static void exportContacts(final ILoadDataUIRunnadle mLoadDataRunUI, final List<ContactsBean> beans,
			final UploadFileProgressListener progress) {
		if (mLoadDataRunUI != null)
			mLoadDataRunUI.onPreRun();

		new Thread() {
			// Holds only the results of the latest batch; each contact's batch overwrites it.
			ContentProviderResult[] results;
			// Counts contacts whose batch was applied. The same count goes to progress after each
			// success and to onPostRun at the end.
			int index = 0;

			public void run() {
				try {
					for (ContactsBean bean : beans) {
						// The catch is per contact, so an exception while building or applying one
						// contact's batch skips that contact without counting it, and the
						// remaining beans are still tried.
						try {
							ArrayList<ContentProviderOperation> list = new ArrayList<ContentProviderOperation>();
							// 开始构建，插入一行不属于任何账户的raw_contacts数据
							ContentProviderOperation op = ContentProviderOperation
									.newInsert(RAW_CONTACTS_URI)
									.withValue(ACCOUNT_TYPE, null)
									.withValue(ACCOUNT_NAME, null).build();

							// The raw contact insert must stay at index 0 of the batch, because
							// every Data insert that follows uses
							// withValueBackReference(RAW_CONTACT_ID, 0) to take its new id.
							list.add(op);
							// create 姓名

							// 指定前面添加的raw_contact的下标,@ValueBackReference(int)引用指定项的结果
							op = ContentProviderOperation.newInsert(DATA_URI)
									.withValueBackReference(RAW_CONTACT_ID, 0)
									// vnd.android.cursor.item/name代表姓名这一项要插入的是联系人姓名
									.withValue(MIMETYPE, NAME_ITEM_TYPE)
									// 姓名的值
									.withValue(DISPLAY_NAME, bean.getName())
									.build();
							// For a contact with two phones, one e-mail and no addresses or
							// legals, the list ends up with 1 raw contact + 1 name + 2 phones + 1
							// e-mail = 5 operations.
							list.add(op);

							List<InfoItem> phones = bean.getPhones();

							// When phones is null or empty, a single phone row holding two spaces
							// is inserted instead, so every exported contact has at least one
							// phone row.
							if (phones != null && phones.size() > 0) {
								for (InfoItem item : phones) {
									op = ContentProviderOperation
											.newInsert(DATA_URI)
											// 引用新增联系人的返回结果
											.withValueBackReference(
													RAW_CONTACT_ID, 0)
											// vnd.android.cursor.item/phone_v2代表电话号码
											.withValue(MIMETYPE, PHONE_ITEM_TYPE)
											// 移动电话
											.withValue(PHONE_TYPE,
													PHONE_TYPE_MOBILE)
											// 电话号码的值
											.withValue(PHONE_NUMBER,
													item.getItemValue()).build();
									list.add(op);
								}
							} else {
								// 没有电话时插入一个空白号码
								op = ContentProviderOperation
										.newInsert(DATA_URI)
										// 引用新增联系人的返回结果
										.withValueBackReference(RAW_CONTACT_ID,
												0)
										// vnd.android.cursor.item/phone_v2代表电话号码
										.withValue(MIMETYPE, PHONE_ITEM_TYPE)
										// 移动电话
										.withValue(PHONE_TYPE, PHONE_TYPE_MOBILE)
										// 电话号码的值
										.withValue(PHONE_NUMBER,
												"  ").build();
								list.add(op);
							}
							
							List<InfoItem> emails = bean.getEmails();
							// A null e-mail list is skipped; an empty one adds no rows. Every
							// e-mail is stored with the home type.
							if (emails != null) {
								for (InfoItem item : emails) {
									op = ContentProviderOperation
											.newInsert(DATA_URI)
											// 引用新增联系人的返回结果
											.withValueBackReference(
													RAW_CONTACT_ID, 0)
											// vnd.android.cursor.item/email_v2代表邮箱
											.withValue(MIMETYPE, EMAIL_ITEM_TYPE)
											// 住宅
											.withValue(EMAIL_TYPE,
													EMAIL_TYPE_HOME)
											// 邮箱的值
											.withValue(EMAIL_DATA,
													item.getItemValue()).build();
									list.add(op);
								}
							}
							// Address rows reuse EMAIL_TYPE and EMAIL_DATA only because they name
							// data2 and data1; for the postal-address mimetype this stores type 1
							// (home) and puts the value in data1 as the formatted address.
							List<InfoItem> address = bean.getAddress();
							if (address != null) {
								for (InfoItem item : address) {
									op = ContentProviderOperation
											.newInsert(DATA_URI)
											// 引用新增联系人的返回结果
											.withValueBackReference(
													RAW_CONTACT_ID, 0)
											// vnd.android.cursor.item/postal-address_v2代表地址
											.withValue(MIMETYPE, "vnd.android.cursor.item/postal-address_v2")
											// 住宅
											.withValue(EMAIL_TYPE,
													EMAIL_TYPE_HOME)
											// 地址的值
											.withValue(EMAIL_DATA,
													item.getItemValue()).build();
									list.add(op);
								}
							}
							
							// Each legal item becomes an organization row whose data2 type is 0,
							// ContactsContract's custom type, with the item's value as the company
							// name in data1.
							List<InfoItem> legals = bean.getLegals();
							if (legals != null) {
								for (InfoItem item : legals) {
									op = ContentProviderOperation
											.newInsert(DATA_URI)
											// 引用新增联系人的返回结果
											.withValueBackReference(
													RAW_CONTACT_ID, 0)
											// 公司信息
											.withValue(MIMETYPE, "vnd.android.cursor.item/organization")
											// 自定义类型
											.withValue(EMAIL_TYPE,
													0)
											// 公司信息的值
											.withValue(EMAIL_DATA,
													item.getItemValue()).build();
									list.add(op);
								}
							}
							
							// The batch runs through the resolver of BaseActivity.currentActivity.
							// It is applied as one batch per contact, so a failed batch affects
							// only that contact, and its exceptions land in the catch above.
							results = BaseActivity.currentActivity
									.getContentResolver()
									.applyBatch(AUTHORITY,
											list);

							// The count rises only after applyBatch returns. For example, with 10
							// beans where the third fails, progress sees 1 and 2, then 3 to 9 for
							// the later contacts, and onPostRun gets 9.
							index += 1;
							progress.transferred(index);
						} catch (Exception e) {
							
						}
					}
				} finally {
					// Runs even when the loop throws, so the callback always receives the count
					// reached so far, boxed as an Integer.
					runInUI(new Runnable() {
						@Override
						public void run() {

							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(index);
							}
						}
					});
				}
			};
		}.start();
	}

}
