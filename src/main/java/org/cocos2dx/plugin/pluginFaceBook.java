/*
 * Bridges a Cocos2d-x Lua game to the Facebook Android SDK for login, profile fetch, sharing, app
 * invites and analytics events. The constructor stores the activity and this instance in static
 * fields. It then registers login and share callbacks on one CallbackManager, which
 * onActivityResult must feed so the SDK dialogs can report back. Static entry points called from
 * Lua all work through that shared instance. A successful login fetches the profile, which then
 * either answers the waiting Lua callback or replays share and invite requests that were queued
 * while no token existed. Results reach Lua on the GL thread, either through a function handle or
 * through the global M_HandleLoginError.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.example.libFaceBookHelper.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class pluginFaceBook implements PluginInterface {
    private static String TAG = "pluginFaceBookHelper";
	/**
	 * Set only by the constructor; every static method below dereferences it, so they require an
	 * instance to have been constructed first.
	 */
	private static Cocos2dxActivity mContext = null;
	/**
	 * Last constructed instance; the static entry points read and write its fields, so they throw
	 * NullPointerException if called before construction.
	 */
	private static pluginFaceBook sInstance = null;

	/**
	 * Overwritten by each onChargeRequest call, so it holds only the most recent request.
	 */
	static ChargeDetails mCurDetails = new ChargeDetails();
    
    /**
     * Operations waiting for a login, keyed by "share" or "invateFriend"; a second request under
     * the same key before login replaces the first, keeping only the latest data and Lua handle.
     */
    Map<String, ParaObj> m_mapOperationObj = new HashMap<String, ParaObj>();
	
	/**
	 * Lua function handles, where 0 means none is waiting. The login handle is consumed by a
	 * successful profile fetch and the share handle by the first share dialog result.
	 */
	int m_iLoginAfterLuaCallbackFunction = 0;
	int m_iShareAfterLuaCallbackFunction = 0;
	
	/**
	 * Shared by the login callback and the share dialog; onActivityResult forwards results into
	 * it.
	 */
	CallbackManager  callbackManager = null;
	/**
	 * A null token makes share, invateFriend and getUserData start a login instead of acting.
	 */
	AccessToken mToken = null;
	ShareDialog  shareDialog = null;    
    AppEventsLogger logger = null;
    
    /**
     * The context must be a Cocos2dxActivity, or the cast throws ClassCastException. The statics
     * are set before initFacebook because printHashKey and the callbacks read mContext.
     */
    public pluginFaceBook(Context context, Bundle bundle) {
    	mContext = (Cocos2dxActivity) context;
    	sInstance = this;

        initFacebook();
    }

	public void initFacebook(){
        printHashKey();

        //进行授权
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
            new FacebookCallback<LoginResult>(){
                @Override
                public void onSuccess(LoginResult loginResult) {
                    loginResult.getRecentlyGrantedPermissions();
                    loginResult.getRecentlyDeniedPermissions();
                    // Stored before getUserData, which reads sInstance.mToken; sInstance is this
                    // instance, so both refer to the same field.
                    mToken = loginResult.getAccessToken();

                    System.out.println(TAG + mToken.toString());

                    // Continues the login flow, since the profile request decides whether to
                    // answer Lua or to replay queued operations.
                    getUserData();
                }
                @Override
                public void onCancel() {
                    System.out.println(TAG + "onCancel");
                    // The stored login handle is left set on cancel, so a later successful login
                    // still answers it. The msg value is sent exactly as written, so Lua handlers
                    // compare against that literal.
                    mContext.runOnGLThread(new Runnable() {@Override
                        public void run() {
                            try {
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("LoginType","Facebook");
                                jsonObj.put("msg","cancle");
                                 final String str = jsonObj.toString();

                                 mContext.runOnGLThread(new Runnable() {@Override
                                 public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("M_HandleLoginError", str);
                                }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                @Override
                public void onError(FacebookException ef) {
                    System.out.println(TAG + ef);

                     // Clears any SDK session and the stored token so that the next request starts
                     // a fresh login.
                     if (AccessToken.getCurrentAccessToken() != null){
                        LoginManager.getInstance().logOut();
                        mToken = null;
                     }

                    try{
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("LoginType","Facebook");
                        jsonObj.put("msg","error");
                        final String str = jsonObj.toString();


                        // Lua must run on the GL thread, so the error report is posted there
                        // instead of being called from the SDK callback thread.
                        mContext.runOnGLThread(new Runnable() {@Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("M_HandleLoginError", str);
                        }
                        });
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            });

        shareDialog = new ShareDialog(mContext);
        shareDialog.registerCallback(
            callbackManager,
            new FacebookCallback<Sharer.Result>() {

                @Override
                public void onSuccess(Sharer.Result result) {
                    System.out.println(TAG + "share success");
                    // Each outcome passes a status string to the share handle once and then zeroes
                    // it; callLuaFunctionWithString releases the handle, so a later result must
                    // not reuse it.
                    if(sInstance.m_iShareAfterLuaCallbackFunction != 0)
                    {
                        callLuaFunctionWithString(sInstance.m_iShareAfterLuaCallbackFunction, "success");
                        sInstance.m_iShareAfterLuaCallbackFunction = 0;
                    }
                }

                @Override
                public void onCancel() {
                    System.out.println(TAG + "share onCancel");
                    if(sInstance.m_iShareAfterLuaCallbackFunction != 0)
                    {
                        callLuaFunctionWithString(sInstance.m_iShareAfterLuaCallbackFunction, "onCancel");
                        sInstance.m_iShareAfterLuaCallbackFunction = 0;
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    System.out.println(TAG + "share onError");
                    if(sInstance.m_iShareAfterLuaCallbackFunction != 0)
                    {
                        callLuaFunctionWithString(sInstance.m_iShareAfterLuaCallbackFunction, "onError");
                        sInstance.m_iShareAfterLuaCallbackFunction = 0;
                    }

                }
            });
        
        //facebook event
        logger = AppEventsLogger.newLogger(mContext);
    }

	@Override
	public boolean onInit(Map<String, String> cpInfo,
			PluginWrapper.PluginWrapperListener listener, boolean bDebug) {
		// Returns false without using its arguments; all setup happens in the constructor.
		return false;
	}

    /**
     * Copies the arguments into the shared mCurDetails, replacing the previous request.
     */
    public static void onChargeRequest(String _sku, String _title, double _price, String _currency, double _virtualCoin, String _way) {
		try{

			mCurDetails.currency = _currency;
			mCurDetails.price = _price;
			mCurDetails.sku = _sku;
			mCurDetails.title = _title;
			mCurDetails.virtualCoin = _virtualCoin;
			mCurDetails.way = _way;

		}catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
	}

    /**
     * jsonData must hold a "price" string and an ISO currency code under "currency". A missing key
     * (JSONException) or an unknown code (IllegalArgumentException from Currency.getInstance) is
     * caught and logged, and no purchase is recorded.
     */
    public static void onChargeSuccess(String _sku, String jsonData) {
		try {		
			JSONObject jsonItem = new JSONObject(jsonData);
			String jsprice =jsonItem.getString("price");
			String jscurrency =jsonItem.getString("currency");
			String prStr = "";
			// Keeps only digits and the decimal point. For example, "$1,299.00" becomes "1299.00",
			// which parses to 1299.0. A comma after the last dot with at most two digits after it is
			// the decimal point, so "1.299,00 €" becomes "1299.00". If no digit remains, parseDouble
			// throws, and the catch below logs the exception.
			int comma = jsprice.lastIndexOf(',');
			char point = comma > jsprice.lastIndexOf('.') && jsprice.substring(comma + 1).replaceAll("\\D", "").length() < 3 ? ',' : '.';
			for (int i = 0; i < jsprice.length(); i++) {
				if (Character.isDigit(jsprice.charAt(i)) || jsprice.charAt(i)==point) {
					prStr += jsprice.charAt(i) == point ? '.' : jsprice.charAt(i);
				} 

			}
			System.out.println(TAG + "ET_Recharge change price prStr = " + prStr);
			double dmoney = Double.parseDouble(prStr);
            // For example, a price of "$4.99" with currency "USD" logs a purchase of 4.99 USD.
            sInstance.logger.logPurchase(BigDecimal.valueOf(dmoney),Currency.getInstance(jscurrency));
		}catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
	}

    /**
     * Logs a Base64 SHA digest of each signing certificate under the tag "KeyHash:", for
     * registering the app's key hash with Facebook. Any failure is swallowed and produces no
     * output.
     */
    public static void printHashKey(){
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:",Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Login completes asynchronously: the result arrives through the callback registered in
     * initFacebook, once onActivityResult forwards it. Passing 0 means no Lua handle waits, so a
     * successful login replays queued operations instead.
     */
    public static void loginFacebook(int luaCallbackFunction){
        printHashKey();
        sInstance.m_iLoginAfterLuaCallbackFunction = luaCallbackFunction;
        LoginManager.getInstance().logInWithReadPermissions(mContext, Arrays.asList("public_profile"));
    }

    /**
     * Behaves exactly like the one-argument form; userData is not read.
     */
    public static void loginFacebook(final int luaCallbackFunction,String userData){
        printHashKey();
        sInstance.m_iLoginAfterLuaCallbackFunction = luaCallbackFunction;
        LoginManager.getInstance().logInWithReadPermissions(mContext, Arrays.asList("public_profile"));
    }

    /**
     * Logs out only when a current token exists, and forgets the stored token, so the next share or
     * profile request logs in again. The Lua function is not called.
     */
    public static void loginFBOut(final int luaCallbackFunction,String userData){
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        sInstance.mToken = null;
    }

	/**
	 * With a token, this asynchronously requests the id, name and link of the current user.
	 * Without one, it starts a login with handle 0, and that login's success calls back into this
	 * method.
	 */
	public static void getUserData(){
        if (sInstance.mToken != null){
 		    GraphRequest request = GraphRequest.newMeRequest(
		    sInstance.mToken,
		        new GraphRequest.GraphJSONObjectCallback(){

                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
                        FacebookRequestError error = graphResponse.getError();
                        // Reports a login error to Lua, then continues to parse the user data only
                        // if the response still carries a body.
                        if (error != null) {
                            System.out.println(TAG + "Error in getUserData : errorcode:" + error.getErrorCode() + " errormsg =  "+error.getErrorMessage());

                            try{
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("LoginType","Facebook");
                                jsonObj.put("msg","error");
                                final String str = jsonObj.toString();

                                mContext.runOnGLThread(new Runnable() {@Override
                                public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("M_HandleLoginError", str);
                                }
                                });
                            }catch(JSONException e){
                                e.printStackTrace();
                            }
                            // no user data on a failed request
                            if (jsonObject == null) {
                                return;
                            }
                        } 

                        try {
                            // getString throws if any of the three fields is absent; the catch
                            // below only prints the trace, so Lua then gets no reply.
                            String id = jsonObject.getString("id");
                            String name = jsonObject.getString("name");
                            String picLink = jsonObject.getString("link");

                            System.out.println(TAG + "my data " + jsonObject.toString()); 
                            // The access token string is forwarded to Lua as userToken, alongside
                            // the id and name.
                            String userToken = sInstance.mToken.getToken();

                            JSONObject jsonData = new JSONObject();
                            jsonData.put("id", id);
                            jsonData.put("displayName", name);
                            jsonData.put("userToken", userToken);
                            // A waiting login handle takes precedence over the queue. For example,
                            // with a share queued, a loginFacebook(5) call makes this success
                            // answer handle 5, and the share stays queued until a later login made
                            // with handle 0.
                            if(sInstance.m_iLoginAfterLuaCallbackFunction != 0)
                            {
                                callLuaFunctionWithString(sInstance.m_iLoginAfterLuaCallbackFunction, jsonData.toString());
                                sInstance.m_iLoginAfterLuaCallbackFunction = 0;
                            }else
                            {
                                sInstance.executeNextOperationAfterLogin();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            );

		    Bundle parameters = new Bundle();
		    // Limits the response to the three fields parsed above.
		    parameters.putString("fields", "id,name,link");
		    request.setParameters(parameters);
		    request.executeAsync();

        }else{
            // Also resets any waiting login handle to 0, because loginFacebook stores its
            // argument.
            loginFacebook(0);
        }
    }

	/**
	 * Requests the friend list for the stored token and prints each entry. An entry missing a
	 * field prints a stack trace, and the loop moves on to the next entry.
	 */
	public static void getFriendData() {
		GraphRequest request = GraphRequest.newMyFriendsRequest(
		  sInstance.mToken,
		  new GraphRequest.GraphJSONArrayCallback() {

            @Override
            public void onCompleted(JSONArray jsonArray, GraphResponse graphResponse) {
                FacebookRequestError error = graphResponse.getError();

                if (error != null) {
                    System.out.println(TAG + "Error in getFriendData : errorcode:" + error.getErrorCode() + " errormsg =  "+error.getErrorMessage());
                } 

                if (jsonArray == null) {
                    return;
                }

                for(int i = 0 ; i < jsonArray.length() ; i++){
                    try
                    {
                        JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                        String ID = jsonObject.getString("id");
                        String NAME = jsonObject.getString("name");
                        String PICTURE = jsonObject.getString("link");

                        System.out.println(TAG + "my data " + jsonObject.toString());
                    }catch( JSONException e ){
                        e.printStackTrace();
                    }
                }
            }
        });
      	request.executeAsync();
    }

	/**
	 * Sends the profile and friend-list requests in one batch. The profile is printed, the friend
	 * result is ignored, and onBatchCompleted runs after both have finished.
	 */
	public static void batchGetUserData(){
		GraphRequestBatch batch = new GraphRequestBatch(
		  GraphRequest.newMeRequest(
		    sInstance.mToken, 
		    new GraphRequest.GraphJSONObjectCallback() {
	          @Override
	          public void onCompleted(
	            JSONObject jsonObject,
	            GraphResponse response){
	          	// no user data on a failed request
	          	if (jsonObject == null) {
	          	    return;
	          	}
	          	System.out.println(TAG + "my data " + jsonObject.toString());
	          }
	      }),
		  GraphRequest.newMyFriendsRequest(
		    sInstance.mToken,
      		new GraphRequest.GraphJSONArrayCallback() {
		      @Override
	          public void onCompleted(
	            JSONArray jsonArray, 
	            GraphResponse response){
	             
	      	}
    	}));
		
		batch.addCallback(new GraphRequestBatch.Callback() {
		  @Override
		  public void onBatchCompleted(GraphRequestBatch graphRequests) {
			System.out.println(TAG + "onBatchCompleted");
		  }
		});
		
		batch.executeAsync();
	}

	/**
	 * Without a token, the call is queued and a login is started; the replay after login calls
	 * share again, now with the token set.
	 */
	public static void share(final int luaCallbackFunction, String jsonData){
        if (sInstance.mToken == null){
            sInstance.putNextStep("share", luaCallbackFunction, jsonData);
            loginFacebook(0);
        }
        else
        {
            if(sInstance.shareDialog != null)
            {
                sInstance.m_iShareAfterLuaCallbackFunction = luaCallbackFunction;
                // The defaults mean a link share to a default store link when jsonData cannot be
                // parsed.
                int shareType = 2;
                String word = "";
                String url = "https://play.google.com/store/apps/details?id=com.example.game";
                String filePath = "";

                try {
                    // Keys are read in order and the first missing one throws, leaving every later
                    // value at its default. For example, {"shareType":2} with no "word" keeps the
                    // default url.
                    JSONObject jsonObject = new JSONObject(jsonData);
                    shareType = jsonObject.getInt("shareType");
                    word = jsonObject.getString("word");
                    url = jsonObject.getString("url");
                    if (1 == shareType) {
                        filePath = jsonObject.getString("filePath");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    // A photo share needs shareType 1 and a file path. If the bitmap cannot be
                    // decoded, shareType falls back to 2 so that a link share is shown instead.
                    if (1 == shareType && !filePath.equals("")) {
                        Bitmap image = BitmapFactory.decodeFile(filePath);
                        if(image !=null) {
                            SharePhoto photo = new SharePhoto.Builder()
                                    .setBitmap(image)
                                    .build();
                            SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
                            builder.addPhoto(photo);

                            if (url.equals("")) {
                                url = "https://play.google.com/store/apps/details?id=com.example.game";
                            }

                            SharePhotoContent sharePhotoContent = builder.build();
                            sInstance.shareDialog.show(sharePhotoContent);
                        }
                        else
                        {
                            shareType = 2;
                        }
                    }

                    // The link share uses the app_name string resource as its title and word as
                    // its description. A shareType other than 1 or 2 shows no dialog, so the share
                    // handle stays set with no reply.
                    if (2 == shareType) {
                        ShareLinkContent content = new ShareLinkContent.Builder()

                                .setContentTitle(mContext.getString(R.string.app_name))
                                .setContentDescription(word)
                                .setContentUrl(Uri.parse(url))
                                .build();

                        sInstance.shareDialog.show(content);
                    }
                }
            }
        }
	}

	/**
	 * Follows the same queue-then-login pattern as share. With a token, the invite dialog result
	 * is not passed back to Lua.
	 */
	public static void invateFriend(final int luaCallbackFunction, String jsonData) {
        if(sInstance.mToken == null){
            sInstance.putNextStep("invateFriend",luaCallbackFunction,jsonData);
            loginFacebook(0);
        } else {
            // Placeholder used when jsonData has no appLinkUrl key or cannot be parsed.
            String appLinkUrl = "https://fb.me/APP_LINK_ID";
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                appLinkUrl = jsonObject.getString("appLinkUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (AppInviteDialog.canShow()) {
                AppInviteContent content = new AppInviteContent.Builder()
                        .setApplinkUrl(appLinkUrl)
                        .build();
                AppInviteDialog.show(mContext, content);
            }
        }
    }
    
    /**
     * Logs a level-achieved event carrying the level under fb_level.
     */
    public static void logFacebookEvent(final String Parameter_Level) {
        if(sInstance.logger != null)
        {
            Bundle parameters = new Bundle();
            parameters.putString("fb_level",Parameter_Level);
            sInstance.logger.logEvent("fb_mobile_level_achieved", parameters);
            Log.d(TAG, "level event :" + Parameter_Level);
        }
    }

    /**
     * Logs a tutorial-completion event carrying the content type and id.
     */
    public static void logFacebookEvent(final String Parameter_ID, final String Parameter_Type) {
        if(sInstance.logger != null)
        {
            Bundle parameters = new Bundle();
            parameters.putString("fb_content_type", Parameter_Type);
            parameters.putString("fb_content_id", Parameter_ID);
            sInstance.logger.logEvent("fb_mobile_tutorial_completion",parameters);
            Log.d(TAG,"logFacebook Task "+Parameter_ID);
        }
    }

    /**
     * Double.valueOf throws NumberFormatException for a non-numeric price, and
     * Currency.getInstance throws for an unknown code; neither is caught here.
     */
    public static void logFacebookEvent(String item_num ,String content_id, String content_type, String currency, String price) {
        if(sInstance.logger != null)
        {
            Double facebook_price = Double.valueOf(price);
            sInstance.logger.logPurchase(BigDecimal.valueOf(facebook_price.doubleValue()),Currency.getInstance(currency));
            Log.d(TAG,"log Purchased event" + sInstance.logger.getApplicationId());
        }
    }

	/**
	 * Logs an activate-app event with a fixed LoginEvent parameter.
	 */
	public static void logFacebookEvent() {
        if(sInstance.logger != null)
        {
            Bundle parameters = new Bundle();
            parameters.putString("LoginEvent", "LoginOK");
            sInstance.logger.logEvent("fb_mobile_activate_app", parameters);
            Log.d(TAG,"login event");
        }
    }

	
	/**
	 * Logs the named event with no parameters.
	 */
	public static void onEvent(final String EventName) {	
        if(sInstance.logger != null)
        {
            sInstance.logger.logEvent(EventName);
        }
	}
	
	/**
	 * Logs a tutorial-completion event with a fixed GuideFinsh parameter.
	 */
	public static void onEventFinshGuide(){
        if(sInstance.logger != null)
        {
            Bundle parameters = new Bundle();
            parameters.putString("GuideFinsh", "SUCCESS");
            sInstance.logger.logEvent("fb_mobile_tutorial_completion", parameters);
        }
	}

	/**
	 * Dispatches on EventType, and an unrecognised type does nothing. The logger is used without a
	 * null check, so initFacebook must have run.
	 */
	public static void facebookEvent(final String EventType,final String EventName,String jsonData) 
	{
		if(EventType.equals("ET_Recharge")){
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // The micros amount is divided in double arithmetic, for example 4990000 / 1000000
                // = 4.99.
                double money =jsonObject.getDouble("PriceAmountMicros") / 1000000;
                String currency_type =jsonObject.getString("currency_type");
                sInstance.logger.logPurchase(BigDecimal.valueOf(money),Currency.getInstance(currency_type));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(EventType.equals("ET_RechargeCount")){
            sInstance.logger.logEvent(EventName);					
        }
        else if(EventType.equals("ET_Level")){
            // If parsing fails, the level stays empty and the event is still logged.
            String level = "";	
            try{
                JSONObject jsonObject = new JSONObject(jsonData);
                level = jsonObject.getString("level");
            }
            catch(JSONException e){
                e.printStackTrace();
            }
            Bundle parameters = new Bundle();
            parameters.putString("fb_level", level);
            sInstance.logger.logEvent("fb_mobile_level_achieved", parameters);
        }
        else if(EventType.equals("ET_LoadRes")){
            sInstance.logger.logEvent(EventName);
        }
        else if(EventType.equals("ET_Other")){
            sInstance.logger.logEvent(EventName);
        }
	}
	
		/**
		 * One queued call: the operation name, its Lua handle and its raw JSON argument.
		 */
		class ParaObj{
			public String m_sOperationName = "";
			public int luaFunctionCode = 0;
			public String m_sUserData = "";
		}
		
		/**
		 * Stores the entry in the shared instance's map under operName, replacing any entry
		 * already there.
		 */
		public void putNextStep(String operName, int luafunction, String jsonData){
			ParaObj paraObj = new ParaObj();

			paraObj.m_sOperationName = operName;
			paraObj.luaFunctionCode = luafunction;
			paraObj.m_sUserData = jsonData;
			
			sInstance.m_mapOperationObj.put(paraObj.m_sOperationName, paraObj);
		}

		/**
		 * Entries are removed once they run, so each runs once. HashMap
		 * iteration order is unspecified, so the order of a queued share and invite is not fixed.
		 * By now mToken is set, so share and invateFriend run directly instead of queueing again.
		 */
		public void executeNextOperationAfterLogin(){
			if (m_mapOperationObj.size() > 0) {
				for (Map.Entry<String, ParaObj> entry : m_mapOperationObj.entrySet()) {
					if (entry.getKey().equals("share")) {
						share(entry.getValue().luaFunctionCode, entry.getValue().m_sUserData);
					} else if (entry.getKey().equals("invateFriend")) {
						invateFriend(entry.getValue().luaFunctionCode, entry.getValue().m_sUserData);
					}
				}
				// Clearing after the loop, rather than removing entries during it, avoids
				// modifying the map while it is being iterated.
				m_mapOperationObj.clear();
			}
		}


		/**
		 * These lifecycle hooks need no work here; only onActivityResult matters for the SDK.
		 */
		@Override 	
		public void onDestroy() {

		}
		
		@Override
		public void onStart() {
		      
	    }

	    @Override
	    public void onStop() {
	        
	    }
	
	    @Override
	    public void onPause() {
	    
	    }
	
	    @Override
	    public void onResume() {
	    
	    }

        @Override
        public void onAppBackground() {

        }

        @Override
        public void onAppForeground() {

        }
	
		/**
		 * Without this forwarding, the login and share callbacks never fire. The null check covers
		 * a result arriving before initFacebook has run.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if(callbackManager != null){
				callbackManager.onActivityResult(requestCode, resultCode, data);
			}
		}

		@Override
		public void setDebugMode(boolean debug) {
		}


		public void onSaveInstanceState(Bundle outState){

		}

		public void onRestart(){

		}

		public void onNewIntent(Intent intent){

		}

		public void onBackPressed() {

		}

		public void onRestoreInstanceState(Bundle savedInstanceState) {

		}

	    public void onConfigurationChanged(Configuration newConfig) {

		}
	    public void onWindowFocusChanged(boolean hasFocus)
	    {

	    }
	    
	/**
	 * Posts to the GL thread, calls the Lua function, and then releases its handle, so each handle
	 * can be answered only once; callers zero their stored copy afterwards.
	 */
	private static void callLuaFunctionWithString(final int luafunction, final String content)
	{
		mContext.runOnGLThread(new Runnable() {@Override
        public void run() {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luafunction, content);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luafunction);
            }
		});
	}	

	/**
	 * Holds the fields of the most recent charge request.
	 */
	static class ChargeDetails{
		String currency;
		double price;
		String sku;
		String title;

		double virtualCoin;
		String way;
	}
}
