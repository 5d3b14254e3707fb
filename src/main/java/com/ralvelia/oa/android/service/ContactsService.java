/*
 * Wraps the customer, contact and group actions of the mobile OA endpoint as blocking static
 * calls. Each method fills a HashMap with "urlId" set to "mobileCustomer" and an "actId" naming
 * the action, then posts it through SOAP_UTIL and turns the response text into a boolean or a
 * model object with JsonUtil or Gson. importContacts is the exception: it uploads a file through
 * UploadUtils instead. The five group methods also write the inherited static errorRes, setting it
 * to a parsed ErrorRes on failure and to null on success, so callers must read it before making
 * the next such call. modifyComtacts and addComtacts flatten a ContactsBean into [type, label,
 * value] rows and send them as JSON under "allcontent".
 */
package com.ralvelia.oa.android.service;

import android.util.Log;

import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.ErrorRes;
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
import com.ralvelia.oa.android.service.util.JsonUtil;
import com.ralvelia.oa.android.service.util.SoapUtil;
import com.ralvelia.oa.android.service.util.UploadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The service for the Contacts.
 */
public class ContactsService extends BaseService {

    /**
     * One SoapUtil instance is shared by every static method in this class for posting requests.
     */
    private static final SoapUtil SOAP_UTIL = new SoapUtil();

    /**
     * Sends "updateCustomer" for the record whose id is datas.id and returns true when the
     * response text contains "true". datas.getNotes() and datas.getAddress() must each hold at
     * least one item, because only item 0 is read, and List.get(0) on an empty list throws.
     */
    public static boolean modifyComtacts(String userUUID , String allContent, String descriptionSn, Boolean isContact, ContactsBean datas,String groupsId) {

        String description = null;//备注
        String name = null;//系统创建机构名称
        String address = null;//系统创建机构地址
        List list = null;//所有的联系人类容

        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "updateCustomer");
        request.put("username", userUUID);

        name = datas.name;
        description = datas.getNotes().get(0).itemValue;
        address = datas.getAddress().get(0).itemValue;

        request.put("name", name);
        request.put("description", description);
        request.put("address", address);
        // A null or "0" groupsId leaves "groupId" out of the request entirely.
        if (groupsId != null && !groupsId.equals("0")) {
            request.put("groupId", groupsId);
        }
        request.put("customerId", datas.id);
        //get MD5 password
        request.put("password", MD5(allContent));
        //customer为1,linkman为2
        int classify = isContact ? 2 : 1;
        request.put("classify", classify);
        list = new ArrayList();
        //客户电话
       if(datas.getPhones()!= null && datas.getPhones().size() > 0)
       {
           // Phones are tagged "linkman" for contacts and "phone" for customers. For example, an
           // item named "Office" with value "123" and isContact false becomes
           // ["phone","Office","123"].
           for(InfoItem infoItem : datas.getPhones()){
               if(isContact){
                   list.add(new String[]{"linkman" , infoItem.itemName, infoItem.itemValue});
               }else{
                   list.add(new String[]{"phone" , infoItem.itemName, infoItem.itemValue});
               }
           }

       }
        //邮箱
        if(datas.getEmails()!= null && datas.getEmails().size() > 0){
            for(InfoItem info : datas.getEmails()){
                list.add(new String[]{"email" , info.itemName, info.itemValue});
            }
        }
        //法人
        if(datas.getLegals() != null && datas.getLegals().size() > 0){
            for(InfoItem info : datas.getLegals()){
                list.add(new String[]{"corporaterepresentative" , info.itemName, info.itemValue});

            }
        }
        // Rows go in a fixed order: phones, then emails, then legal representatives, each in its
        // list's own order. A list that is null or empty adds no rows.
        String contactsList = JsonUtil.toJson(list);
        request.put("allcontent", contactsList);
        String s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
        // Any occurrence of "true" in the body counts as success, so a body such as {"res":true}
        // returns true.
        if (s.contains("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the same phone, email and legal-representative rows as modifyComtacts, but for
     * "addCustomer". It always sends datas.groupId (which may be null) and no customerId, and
     * returns the parsed ContactsAddResBean instead of a boolean. Notes and address must each be
     * non-empty for the same reason as in modifyComtacts.
     */
    public static ContactsAddResBean addComtacts(String userUUID , String allContent, String descriptionSn, Boolean isContact, ContactsBean datas) {

        String description = null;//备注
        String name = null;//系统创建机构名称
        String address = null;//系统创建机构地址
        String groupId = null;//系统创建机构分组id
        List list = null;//所有的联系人类容

        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "addCustomer");
        request.put("username", userUUID);

        name = datas.name;
        description =  datas.getNotes().get(0).itemValue;
        address = datas.getAddress().get(0).itemValue;
        groupId = datas.groupId;

        request.put("name", name);
        request.put("description", description);
        request.put("address", address);
        request.put("groupId", groupId);
        //get MD5 password
        request.put("password", MD5(allContent));
        //customer为1,linkman为2
        list = new ArrayList();
        //客户电话
        if(isContact){
            if(datas.getPhones()!= null && datas.getPhones().size() > 0)
            {
                for(InfoItem infoItem : datas.getPhones()){
                    list.add(new String[]{"linkman" , infoItem.itemName, infoItem.itemValue});
                }
            }
        }else{
            if(datas.getPhones()!= null && datas.getPhones().size() > 0)
            {
                for(InfoItem infoItem : datas.getPhones()){
                    list.add(new String[]{"phone" , infoItem.itemName, infoItem.itemValue});
                }
            }
        }
        if(datas.getEmails()!= null && datas.getEmails().size() > 0){
            for(InfoItem info : datas.getEmails()){
                list.add(new String[]{"email" , info.itemName, info.itemValue});
            }
        }
        if(datas.getLegals() != null && datas.getLegals().size() > 0){
            for(InfoItem info : datas.getLegals()){
                list.add(new String[]{"corporaterepresentative" , info.itemName, info.itemValue});
            }
        }
        String contactsList = JsonUtil.toJson(list);
        request.put("allcontent", contactsList);
        // classify is put after allcontent here, but because the request is a map, key order does
        // not affect what is sent.
        int classify = isContact ? 2 : 1;
        request.put("classify" , classify);
        String s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
        // Parsing happens before request.clear(), so clearing the map cannot affect the returned
        // bean.
        ContactsAddResBean contactsAddResBean =JsonUtil.fromJson(s , ContactsAddResBean.class);
        request.clear();
        return contactsAddResBean;
    }



    /**
     * 导入联系人
     */
    public static ContactsImportRes importContacts(String groupId,Boolean isContact,UploadFileProgressListener listener, File file){
        // UploadUtils takes string fields, so classify is converted to text; for example,
        // isContact true becomes "2". No username is sent with this action.
        HashMap<String, String> texts = new HashMap<String, String>();
        texts.put("urlId", "mobileCustomer");
        texts.put("actId", "importContactsByFile");
        texts.put("groupId", groupId);
        int classify = isContact ? 2 : 1;
        texts.put("classify",classify + "");
        try {
            // The listener and file go straight to UploadUtils. A ClientProtocolException or
            // IOException prints a stack trace and makes the method return null, and errorRes is
            // left untouched.
            String res = UploadUtils.uploadFilePost("https://oa-server.example/oa/mobile/enter", texts, file, listener);
            return JsonUtil.fromJson(res, ContactsImportRes.class);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 删除组和组中的联系人*/
    public static boolean deleteGourpAndContacts(String groupId, String onLineId,
                                                 String UUID,String onLineTime, String
            onLineCompanyId) {
        // Only groupId from the arguments is sent with "deleteCustomerGroup". Success means the
        // response text contains "true", and any exception from the post counts as failure.
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "deleteCustomerGroup");
        request.put("groupId", groupId);
        // s starts as "", so if the post throws, the ErrorRes parse below receives an empty
        // string, not null.
        String s = "";
        boolean isDel;
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            isDel = s.contains("true");
        }catch (Exception e){
            isDel = false;
        }
        if(!isDel){
            // On failure, errorRes is parsed from whatever body arrived; on success it is reset to
            // null so a stale error is not left behind.
            errorRes= JsonUtil.fromJson(s, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        return isDel;
    }

    /** 修改分组名字
     * @param groupName
     * @param groupId
     * @return*/
    public static boolean modifyGourpName(String groupId, String groupName) {
        // Renames a group with "updateCustomerGroup", using the same "true"-substring test and
        // errorRes handling as deleteGourpAndContacts.
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "updateCustomerGroup");
        request.put("groupId", groupId);
        request.put("name", groupName);
        String s = "";
        boolean isModify;
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            isModify = s.contains("true");
        }catch (Exception e){
            isModify = false;
        }

        if(!isModify){
            errorRes= JsonUtil.fromJson(s, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        return isModify;
    }

    /**
     * 分组查询项目
     */
    public static List<GroupContactsBean> getAllContactsInfo() {


        // Returns the groups with their contacts from "getCustomerByGroup", or null if posting or
        // parsing throws. A null result also fills errorRes from the raw body.
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "getCustomerByGroup");
        String s = "";
        List<GroupContactsBean> list;
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            // The anonymous TypeToken subclass keeps the generic type
            // ArrayList<GroupContactsBean>, so Gson builds GroupContactsBean elements rather than
            // generic maps.
            list = (List<GroupContactsBean>) new Gson().fromJson(s,new TypeToken<ArrayList<GroupContactsBean>>() {}.getType());
        }catch (Exception e){
            list = null;
        }

        if(list == null){
            errorRes= JsonUtil.fromJson(s, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        return list;
    }

    /**
     * 获取通讯录口分组的列表
     */
    public static ArrayList<HashMap<String, Object>> getContactsGroupService() {

        // The list is created before the request, so this method returns an empty list, never
        // null, when anything fails.
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();

        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "getCustomerGroupList");
        String s = "";
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            // Each element must carry string fields "customergroupid" and "name"; getString throws
            // JSONException on a missing key. The empty catch swallows that exception and keeps
            // the entries already added, so if the third element lacks "name", two maps are
            // returned.
            JSONArray responseResult = new JSONArray(s);
            for (int i = 0; i < responseResult.length(); i++) {
                JSONObject obj = responseResult.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                String id = obj.getString("customergroupid");
                // Callers read the group id under "user_contacts_group_id", not under the server's
                // field name.
                map.put("user_contacts_group_id",id);

                String name = obj.getString("name");
                map.put("name", name);

                list.add(map);
            }

        }catch (Exception e){
        }
        // errorRes is parsed only when no group was read and some body came back. If the post
        // threw before assigning s, errorRes is cleared instead.
        if(list.isEmpty() && !s.equals("")){
            errorRes= JsonUtil.fromJson(s, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        return list;
    }

    /**
     * 添加分组
     * @param groupName
     * @return
     */
    public static ContactsLableRes addGroupService(String groupName) {
        // Creates a group with "addCustomerGroup" and returns the parsed ContactsLableRes, or null
        // if posting or parsing throws. A null result sets errorRes from the body.
        String s = "";
        ContactsLableRes addGroupRecord = null;
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId","addCustomerGroup");
        request.put("name", groupName);
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            addGroupRecord = JsonUtil.fromJson(s, ContactsLableRes.class);
        }catch (Exception ex){
        }
        // The raw response is logged at error level under the tag "addGroupRecord" on every call,
        // successful or not.
        Log.e("addGroupRecord",s);
        if(addGroupRecord == null){
            errorRes = JsonUtil.fromJson(s, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();

        return addGroupRecord;
    }

    /**
     * 添加个人
     */
    public static ContactsAddIndividualRes addindiService(String userUUID, String privateKey, String uuid, String all_user_id
            , String contact, String user_contacts_group_id, ArrayList<ArrayList<String>> allcontent) {
        // Sends "addindi" with username set to userUUID and the "userUUID" field set to the uuid
        // argument. allcontent goes into the map as the nested list object itself, whereas
        // addComtacts sends a JSON string. Any exception yields null, and errorRes is not touched.
        String s = "";
        ContactsAddIndividualRes contactsAddIndividualRes = null;
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "addindi");
        request.put("username", userUUID);
        request.put("userUUID", uuid);
        request.put("all_user_id", all_user_id);
        request.put("name", contact);
        request.put("user_contacts_group_id", user_contacts_group_id);
        request.put("allcontent", allcontent);
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            contactsAddIndividualRes = JsonUtil.fromJson(s, ContactsAddIndividualRes.class);
        }catch (Exception ex){
        }
        Log.e("addindi",s);
        request.clear();

        return contactsAddIndividualRes;
    }
    /**
     * 添加机构
     */
    public static ContactsAddUnitRes addunitService(String userUUID, String privateKey, String uuid, String all_user_id
            , String contact, String user_contacts_group_id, ArrayList<ArrayList<String>> allcontent) {
        // Same fields and handling as addindiService, sent under the "addunit" action.
        String s = "";
        ContactsAddUnitRes contactsAddUnitRes = null;
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId","addunit");
        request.put("username", userUUID);
        request.put("userUUID", uuid);
        request.put("all_user_id", all_user_id);
        request.put("name", contact);
        request.put("user_contacts_group_id", user_contacts_group_id);
        request.put("allcontent", allcontent);
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            contactsAddUnitRes = JsonUtil.fromJson(s, ContactsAddUnitRes.class);
        }catch (Exception ex){
        }
        Log.e("addunit",s);
        request.clear();

        return contactsAddUnitRes;
    }

    /**
     * 修改联系人个人
     */
    public static ModifyContactsRes modifyContactsPersonalService(String userUUID, String privateKey, String uuid, String all_user_id
            , String contact, String user_contacts_group_id,String user_individual_id, ArrayList<ArrayList<String>> allcontent) {

        // Same fields as addindiService plus "user_individual_id", sent as "modifyindi". Any
        // exception yields null.
        String s = "";
        ModifyContactsRes changeGroupRes = null;
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "modifyindi");
        request.put("username", userUUID);
        request.put("userUUID", uuid);
        request.put("all_user_id", all_user_id);
        request.put("name", contact);
        request.put("user_contacts_group_id", user_contacts_group_id);
        request.put("user_individual_id", user_individual_id);
        request.put("allcontent", allcontent);
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            changeGroupRes = JsonUtil.fromJson(s, ModifyContactsRes.class);
        }catch (Exception ex){
        }
        Log.e("modifyindi",s);
        request.clear();
        return changeGroupRes;
    }


    /**
     * 修改联系人机构
     */
    public static ModifyContactsRes modifyContactsUnitService(String userUUID, String privateKey, String uuid, String all_user_id
            , String contact, String user_contacts_group_id,String user_Unit_id, ArrayList<ArrayList<String>> allcontent) {

        // Mirrors modifyContactsPersonalService for "modifyunit", sending the id under the
        // lower-case key "user_unit_id".
        String s = "";
        ModifyContactsRes changeGroupRes = null;
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "modifyunit");
        request.put("username", userUUID);
        request.put("userUUID", uuid);
        request.put("all_user_id", all_user_id);
        request.put("name", contact);
        request.put("user_contacts_group_id", user_contacts_group_id);
        request.put("user_unit_id", user_Unit_id);
        request.put("allcontent", allcontent);
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            changeGroupRes = JsonUtil.fromJson(s, ModifyContactsRes.class);
        }catch (Exception ex){
        }
        Log.e("modifyunit",s);
        request.clear();
        return changeGroupRes;
    }


    /**
     * 转移到联系人组
     */
    public static ChangeGroupRes changelinkmangroupService(String userUUID, String privateKey, String all_user_id
            , String user_contacts_groupid, String user_contact, String old_user_contacts_groupid) {
        // Moves user_contact from the old group, sent as "s_user_contacts_group_id", to the new
        // one, sent as "d_user_contacts_group_id". Both "userUUID" and "all_user_id" carry the
        // all_user_id argument.
        String s = "";
        ChangeGroupRes changeGroupRes = null;
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "changelinkmangroup");
        request.put("username", userUUID);
        request.put("userUUID", all_user_id);
        request.put("all_user_id", all_user_id);
        request.put("d_user_contacts_group_id", user_contacts_groupid);
        request.put("s_user_contacts_group_id", old_user_contacts_groupid);
        request.put("user_contact", user_contact);
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            changeGroupRes = JsonUtil.fromJson(s, ChangeGroupRes.class);
        }catch (Exception ex){
        }
        Log.e("changelinkmangroup",s);
        request.clear();
        return changeGroupRes;
    }


    /** 删除机构和个人 */
    public static BooleanRes deleteContacts(String customerId) {
        // Sends "deleteCustomer" for customerId and returns the parsed BooleanRes, or null if
        // posting or parsing throws. Nothing is logged and errorRes is left as it was.
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobileCustomer");
        request.put("actId", "deleteCustomer");
        request.put("customerId",customerId);
        BooleanRes booleanRes = null;
        try{
            String response = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
             booleanRes = JsonUtil.fromJson(response , BooleanRes.class);
        }catch (Exception e){
        }

        request.clear();
        return booleanRes;
    }
}
