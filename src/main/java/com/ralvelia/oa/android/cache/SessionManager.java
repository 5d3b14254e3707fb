/*
 * Holds the logged-in user's session values and app settings for the whole process, persisted in
 * the private SharedPreferences file named by PREFS_NAME. Only the first getInstance call creates
 * the object; later calls return it and ignore any context passed. The no-argument form takes
 * BaseActivity.currentActivity, which must not be null at that moment. Most save methods set a
 * field and commit its key at once, and the matching load methods return the field when it is
 * non-empty, else read the key with an empty default. Some values live only in memory, and the
 * flag getters read preferences on every call.
 */
package com.ralvelia.oa.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.ArrayList;

public class SessionManager {
	private static SessionManager instance;
	public String PREFS_NAME = "fzxoa.info";
	public SharedPreferences settings;
	private Context mContext;
    private String user_account;
    private String officeId;
	private String password;
	private String userName;
	private String userImage;
	private String xgToken;
	private String signature;
	private String definedImage;
	/**
	 * 是否记住密码
	 */
	private int isRememberAccount;
	private String userUUID;
	  private String lawyerUserId;
	private ArrayList<String> permission = new ArrayList<String>();
	private boolean acceptPushMessage;
	private boolean pushMessageSound;
	private boolean pushMessageShock;
	private SessionManager() {
		mContext = BaseActivity.currentActivity;
		// PREFS_NAME already holds its initial value here, because field initializers run before
		// the constructor body.
		settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	private SessionManager(Context context) {
		mContext = context;
		settings = this.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * The first context passed is kept in the static instance for as long as the class stays
	 * loaded.
	 */
	public static SessionManager getInstance(Context context){
		if ( instance == null)
			instance = new SessionManager(context);
		return instance;
	}
	
	public static SessionManager getInstance(){
		if ( instance == null){
			instance = new SessionManager();
		}
		 return instance;
	}

	public void saveUser_Account(String user_account) {
		this.user_account = user_account;
		// commit() writes synchronously on the calling thread; every save method here ignores its
		// boolean result.
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("USER_ACCOUNT", user_account);
		ed.commit();
	}
	public void saveUserOfficeId(String officeId) {
		this.officeId = officeId;
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("USER_OFFICEID", officeId);
		ed.commit();
	}
	//LAWYER_USER_ID
	public String loadLawyerUserId() {
	    // Only a null or empty field triggers a read of LAWYER_USER_ID. A non-empty field is
	    // returned without rereading, so a later change to that key from elsewhere is not seen.
	    if (lawyerUserId == null || lawyerUserId.length() < 1)
	    	lawyerUserId = settings.getString("LAWYER_USER_ID", "");
	    	return lawyerUserId;
	  }
	  
	  public void saveLawyerUserId(String lawyerUserId) {
	    this.lawyerUserId = lawyerUserId;
	    SharedPreferences.Editor ed = settings.edit();
	    ed.putString("LAWYER_USER_ID", lawyerUserId);
	    ed.commit();
	  }
	/**
	 * definedImage, signature and xgToken are held in memory only and never committed to
	 * preferences, so they start null in each new instance.
	 */
	public synchronized String getDefinedImage() {
		return definedImage;
	}

	public synchronized void setDefinedImage(String definedImage) {
		this.definedImage = definedImage;
	}
	
	public synchronized String getSignature() {
		return signature;
	}

	public synchronized void setSignature(String signature) {
		this.signature = signature;
	}
	
	public synchronized String getXgToken() {
		return xgToken;
	}

	public synchronized void setXgToken(String xgToken) {
		this.xgToken = xgToken;
	}
	
	public String loadUser_OfficeId(){
	    if (officeId == null || officeId.length() < 1)
	    	officeId = settings.getString("USER_OFFICEID", "");
	    	return officeId;
	}

	public String loadUser_Account(){
	    if (user_account == null || user_account.length() < 1)
	    	user_account = settings.getString("USER_ACCOUNT", "");
	    	return user_account;
	}

	public void savePassWord(String password) {
		this.password = password;
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("PASSWORD", password);
		ed.commit();
	}
	public void saveUserName(String userName) {
		this.userName = userName;
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("USERNAME", userName);
		ed.commit();
	}
	
	public String loadUserName(){
	    if (userName == null || userName.length() < 1)
	    	userName = settings.getString("USERNAME", "");
	    	return userName;
	}

	public void saveUserImage(String userImage) {
		// Unlike the other save methods, this one leaves the userImage field unset; loadUserImage
		// rereads the key on every call instead.
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("USERIMAGE", userImage);
		ed.commit();
	}
	
	public String loadUserImage(){
	    	userImage = settings.getString("USERIMAGE", "");
	    	return userImage;
	}
	
	public String loadPassWord(){
	    if (password == null || password.length() < 1)
	    	password = settings.getString("PASSWORD", "");
	    	return password;
	}
	
	public String loadUserUUID(){
	    if (userUUID == null || userUUID.length() < 1)
	    	userUUID = settings.getString("USER_UUID", "");
	    	return userUUID;
	}
	
	public synchronized ArrayList<String> getPermission(){
	    // Reloads from preferences whenever the list is null or empty, so with nothing stored
	    // every call reads the key again. The returned list is the object held here, so changes a
	    // caller makes to it affect the session.
	    if (permission == null || permission.size() == 0){
	    	if (permission == null)
	    		permission = new ArrayList<String>();
	    	String permissionStr = settings.getString("permission", "");
	    	if(permissionStr != null && permissionStr.length() > 0){
		    	// For example "a#b#c" splits into [a, b, c]; split drops trailing empty strings,
		    	// so "a#b#" gives [a, b].
		    	String[] arr = permissionStr.split("#");
		    	if(arr != null && arr.length > 0){
		    		for(String code:arr){
		    			permission.add(code);
		    		}
		    	}
	    	}
	    }
	    return permission;
	}
	
	public synchronized void setPermission(ArrayList<String> value){
		// The caller's list object is kept, not copied. A null value leaves permission null until
		// getPermission replaces it with a new list.
		this.permission = value;
		// an empty list is stored too, or the previous user's menus would be read back
		StringBuilder permissionStr = new StringBuilder();
		if(value != null && value.size() > 0){
			int temp=0;
			// Joins the codes with '#' and no trailing separator: [a, b, c] becomes "a#b#c". A
			// code that contains '#' comes back from getPermission as separate codes.
			for(String code:value){
				if(temp == 0)
					permissionStr.append(code);
				else
					permissionStr.append("#" + code);
				temp++;
			}
		}
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("permission", permissionStr.toString());
		ed.commit();
	}
	
	public void saveUserUUID(String userUUID) {
		this.userUUID = userUUID;
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("USER_UUID", userUUID);
		ed.commit();
	}
	
	/**
	 * 保存是否记住密码
	 */
	public void saveIsRemeberAccount(int is){
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt("ISREMEMBERACCOUNT", is);
		ed.commit();
	}
	
    /**
     * 加载是否记住密码
     */
    public int loadIsRemeberAccount(){
    	// Reads preferences on each call and defaults to 1 when nothing was saved; the field is
    	// refreshed but never used as a cache.
    	isRememberAccount = settings.getInt("ISREMEMBERACCOUNT", 1);
    	return isRememberAccount;
    }
    
    public synchronized boolean isFristInCaseManager(){
    	// Both first-visit flags read true until a setter stores a value.
    	return settings.getBoolean("isFristInCaseManager", true);
    }
    
    public synchronized void setFristInCaseManager(boolean isFrist){
		SharedPreferences.Editor ed = settings.edit();
		ed.putBoolean("isFristInCaseManager", isFrist);
		ed.commit();
    }
    
    public synchronized boolean isFristInCaseDoc(){
    	return settings.getBoolean("isFristInCaseDoc", true);
    }
    
    public synchronized void setFristInCaseDoc(boolean isFrist){
		SharedPreferences.Editor ed = settings.edit();
		ed.putBoolean("isFristInCaseDoc", isFrist);
		ed.commit();
    }
    
    public synchronized boolean isAcceptPushMessage(){
    	// Each push setting defaults to true and is reread on every call, unlike the account
    	// loaders; the field only keeps the last value read.
    	acceptPushMessage = settings.getBoolean("acceptPushMessage", true);
    	return acceptPushMessage;
    }
    
    public synchronized void setAcceptPushMessage(boolean is){
		SharedPreferences.Editor ed = settings.edit();
		ed.putBoolean("acceptPushMessage", is);
		ed.commit();
    }
    
    public synchronized boolean isPushMessageSound(){
    	pushMessageSound = settings.getBoolean("pushMessageSound", true);
    	return pushMessageSound;
    }
    
    public synchronized void setPushMessageSound(boolean is){
		SharedPreferences.Editor ed = settings.edit();
		ed.putBoolean("pushMessageSound", is);
		ed.commit();
    }
    
    public synchronized boolean isPushMessageShock(){
    	pushMessageShock = settings.getBoolean("pushMessageShock", true);
    	return pushMessageShock;
    }
    
    public synchronized void setPushMessageShock(boolean is){
		SharedPreferences.Editor ed = settings.edit();
		ed.putBoolean("pushMessageShock", is);
		ed.commit();
    }
    
    public boolean isFirstIn(){
    	// Defaults to true; setFirstIn can only store false.
    	return settings.getBoolean("ISFIRSTIN", true);
    }

    public void setFirstIn(){
    	SharedPreferences.Editor ed = settings.edit();
    	ed.putBoolean("ISFIRSTIN", false);
    	ed.commit();
    }
    
    public boolean hasWelcome(){
    	// hasWelcome and hasCreateDesktopIcon default to false, and their setters can only store
    	// true.
    	return settings.getBoolean("HASWELCOME", false);
    }

    public boolean hasCreateDesktopIcon(){
    	return settings.getBoolean("hasCreateDesktopIcon", false);
    }

    public void saveCreateDesktopIcon(){
    	SharedPreferences.Editor ed = settings.edit();
    	ed.putBoolean("hasCreateDesktopIcon", true);
    	ed.commit();
    }

    public void setWelcome(){
    	SharedPreferences.Editor ed = settings.edit();
    	ed.putBoolean("HASWELCOME", true);
    	ed.commit();
    }
    public void setRemind(boolean has) {
    	
    }
    public boolean getRemind() {
    	return settings.getBoolean("REMIND", false);
    }
    
    public int getZoom() {
    	// Returns 200 when no zoom has been saved.
    	return settings.getInt("ZOOM", 200);
    }
    
    public void setZoom(int mZoom) {
    	SharedPreferences.Editor ed = settings.edit();
    	ed.putInt("ZOOM", mZoom);
    	ed.commit();
    }
}
