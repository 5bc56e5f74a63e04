/*
 * Wraps the Facebook Android SDK for an app: Facebook login used to log in, bind or unbind a
 * platform account, and sharing of links, photos, game requests and app invites. It also runs
 * Graph API queries for the user's profile and friend lists, with paging. The one shared instance
 * must be given an Activity and a CallbackManager through init before any dialog, login or
 * callback is used. Login results are routed by the pending Action set beforehand, so a share that
 * lacks publish permission can start a login and then be replayed from the inputs saved on the
 * instance. Graph callbacks store the last successful response and its query kind, so next and
 * previous can page through it and report under the same key.
 */
package com.zenranex.sdk.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZenranexFacebookShare {

	/**
	 * Purpose of the next Facebook login result. The login callbacks branch on it and then reset
	 * it to NONE, so each value serves exactly one login result.
	 */
	public static enum Action {
		NONE, LOGIN, BIND, UNBIND, POST_PHOTO, POST_LINK
	};

	/**
	 * Kind of Graph query the stored response came from. getRequestForPagedResults uses it to pick
	 * the result key; with None, a paged result is fetched but reported to no listener.
	 */
	public enum GetFacebookInfo {
		None,
		/** Gets a list of my friends who have installed this app */
		MyFriends,
		/** Gets information about my own */
		MY,
		/**
		 * Gets the list of taggable friends.
		 */
		TaggableFriends,
		/**
		 * Gets the list of invitable friends.
		 */
		InviteFriends
	}

	/**
	 * Created lazily by getInstance and then kept for the life of the process.
	 */
	private static ZenranexFacebookShare instance = null;

	/**
	 * Read by the login callbacks. It is set from outside through setPendingAction, or by
	 * shareLink and sharePhoto when they must ask for publish permission before posting.
	 */
	private Action mPendingAction = Action.NONE;

	// Which query the paged results of next() and previous() belong to
	private GetFacebookInfo mGetFacebookInfo = GetFacebookInfo.None;

	/**
	 * Every dialog and LoginManager callback in this class is registered on this manager. With the
	 * Facebook SDK, those callbacks fire only when the host activity forwards its onActivityResult
	 * calls to this same manager.
	 */
	CallbackManager mCallbackManager;
	/**
	 * Context for every dialog, the ShareDialog instances and publish-permission logins. It is
	 * held until init replaces it.
	 */
	Activity activity;

	/* Parameter */
	String imageUrl;
	/**
	 * Link-share inputs are kept on the instance so that a POST_LINK login result can call
	 * shareLink again with the same values.
	 */
	String url;
	String title;
	String contentDescription;
	/**
	 * Shared by link and photo shares; the most recent share call overwrites it.
	 */
	List<String> peopleIds;
	/**
	 * Photo inputs are saved for the same replay after a POST_PHOTO login.
	 */
	List<String> captions;
	List<String> images;
	List<Bitmap> bitmap;
	/**
	 * Built by sharePhoto and consumed by sharePhotoImp. It is set to null once handed to the
	 * dialog or to ShareApi, and is kept when neither path can take it.
	 */
	SharePhotoContent mSharePhotoContent;

	/**
	 * Optional link attached to a photo share; it is saved for replay like the other photo inputs.
	 */
	Uri contentUrl;

	// Paging
	GraphResponse mGraphResponse;

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static ZenranexFacebookShare getInstance() {
		if (instance == null) {
			synchronized (ZenranexFacebookShare.class) {
				if (instance == null) {
					instance = new ZenranexFacebookShare();
				}
			}
		}
		return instance;
	}

	public CallbackManager getCallbackManager() {
		return mCallbackManager;
	}

	/**
	 * Must run before any share, invite, login or loginCallback call. Calling it again replaces
	 * both references for all later calls.
	 */
	public void init(Activity activity, CallbackManager mCallbackManager) {
		this.activity = activity;
		this.mCallbackManager = mCallbackManager;
	}

	/**
	 * Set this before starting a Facebook login so the result is routed. For example, LOGIN sends
	 * the Facebook user ID to the plugin's loginThird, and BIND links it to the current platform
	 * user.
	 */
	public void setPendingAction(Action mPendingAction) {
		this.mPendingAction = mPendingAction;
	}

	/** //Callback check **/
	public void loginCallback() {
		// Register this once, after init, before a login starts. Success, cancel and error each
		// hand off to a dispatcher that reads mPendingAction.
		LoginManager.getInstance().registerCallback(mCallbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult result) {
						JoySdkLogger.d("facebook login Success");
						// A null result is treated as an error with no exception. Login, bind and
						// unbind therefore get the "facebook callback is null" message.
						if (result == null || "".equals(result)) {
							fbLoginToError(null);
							return;
						}
						// Only the Facebook user ID from the new access token is passed on; the
						// token itself is not forwarded.
						String userID = result.getAccessToken().getUserId();
						fbLoginToZenranexThirdVerify(userID);
					}

					@Override
					public void onCancel() {
						JoySdkLogger.d("JoySdk", "facebook\u9359\u6828\u79f7\u9427\u8bf2\u7d8d");
						fbLoginToCancel();
					}

					@Override
					public void onError(FacebookException error) {
						JoySdkLogger
								.d("facebook login error"
										+ error.getLocalizedMessage());
						fbLoginToError(error);
					}
				});
	}

	/**
	 * //Data return after all facebook login
	 * 
	 * @param userId
	 */
	private void fbLoginToZenranexThirdVerify(String userId) {
		JoySdkLogger.d("facebook userId:" + userId);
		// For BIND and UNBIND the current platform user ID is sent along, so the Facebook ID is
		// linked to or unlinked from that account. POST_PHOTO and POST_LINK replay the share with
		// the saved inputs, now that the login may have granted publish_actions.
		if (mPendingAction == Action.LOGIN) {
			LJZenranexPlugin.getInstance().loginThird(LoginOrBindType.FACEBOOK, userId);
		} else if (mPendingAction == Action.BIND) {
			LJZenranexPlugin.getInstance().bindThird(LoginOrBindType.FACEBOOK, userId,
					Locojoyplatform.getInstance().getUserID());
		} else if (mPendingAction == Action.UNBIND) {
			LJZenranexPlugin.getInstance().unBindThird(LoginOrBindType.FACEBOOK, userId,
					Locojoyplatform.getInstance().getUserID());
		} else if (mPendingAction == Action.POST_PHOTO) {
			JoySdkLogger.d("\u9365\u5267\u5896\u9352\u55d5\u97e9");
			sharePhoto(bitmap, images, captions, peopleIds, contentUrl);
		} else if (mPendingAction == Action.POST_LINK) {
			JoySdkLogger.d("\u95be\u70ac\u5e34\u9352\u55d5\u97e9");
			shareLink(url, title, contentDescription, imageUrl, peopleIds);
		}
		// The reset runs after dispatch, so a later login started for another reason does not
		// repeat this action.
		cleanloginResultType();
	}

	/**
	 * Reports failure with a cancel message to the listener that matches the pending action.
	 * UNBIND is reported through onBindResult, the same as BIND, and NONE reports nothing.
	 */
	private void fbLoginToCancel() {
		if (mPendingAction == Action.LOGIN) {
			Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.FACEBOOK,
					"facebook  is Cancel");
		} else if (mPendingAction == Action.BIND) {
			Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK,
					"facebook is Cancel");
		} else if (mPendingAction == Action.UNBIND) {
			Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK,
					"facebook is Cancel");
		} else if (mPendingAction == Action.POST_PHOTO) {
			Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Photo",
					"facebook is Cancel");
		} else if (mPendingAction == Action.POST_LINK) {
			Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Link",
					"facebook is Cancel");
		}
		cleanloginResultType();
	}

	/**
	 * Login, bind and unbind get the exception's localized message as text, or a fixed message
	 * when there is no exception. The two share actions pass the exception object itself.
	 */
	private void fbLoginToError(FacebookException error) {
		if (mPendingAction == Action.LOGIN) {
			if (error == null) {
				Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.FACEBOOK,
						"facebook callback is null");
			} else {
				Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.FACEBOOK,
						error.getLocalizedMessage());
			}
		} else if (mPendingAction == Action.BIND) {
			if (error == null) {
				Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK,
						"facebook callback is null");
			} else {
				Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK,
						error.getLocalizedMessage());
			}
		} else if (mPendingAction == Action.UNBIND) {
			if (error == null) {
				Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK,
						"facebook callback is null");
			} else {
				Locojoyplatform.getInstance().onBindResult(false, LoginOrBindType.FACEBOOK,
						error.getLocalizedMessage());
			}
		} else if (mPendingAction == Action.POST_PHOTO) {
			Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Photo",
					error);
		} else if (mPendingAction == Action.POST_LINK) {
			Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Link",
					error);
		}
		cleanloginResultType();
	}

	// Reset the pending action
	private void cleanloginResultType() {
		if (mPendingAction != Action.NONE) {
			mPendingAction = Action.NONE;
		}
	}

	/**
	 * // Share a link
	 * 
	 * @param url
	 *            The URL of the content you'd like to share
	 * @param title
	 *            The title to display for this content
	 * @param contentDescription
	 *            The description of the content
	 * @param imageUrl
	 *            A URL to a thumbnail image to use for the content
	 * @param peopleIds
	 *            Indicates the friends that were tagged in this post
	 */
	public void shareLink(String url, String title,
			String contentDescription, String imageUrl, List<String> peopleIds) {
		// The inputs are stored before validation so a replay after login sees exactly what the
		// caller passed.
		this.url = url;
		this.title = title;
		this.contentDescription = contentDescription;
		this.imageUrl = imageUrl;
		this.peopleIds = peopleIds;
		// If any of the four strings is null, the share fails at once under FB_Share_Link. Empty
		// strings pass this check, and peopleIds may be null.
		if (url == null || title == null || contentDescription == null
				|| imageUrl == null) {
			JoySdkLogger.d("facebook\u9352\u55d5\u97e9\u95be\u70ac\u5e34\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\ue67brl\u9286\u4e7citle\u9286\u4e67ontentDescription\u9286\u4e6emageUrl\u93c4\ue21a\u60c1\u93c8\u590b\u75c5\u6d7c\u72b2\ufffd\ufffd");
			Locojoyplatform.getInstance().onShareResult(false, "FB_Share_Link",
					"Please check URL, title, contentDescription, "
							+ "imageUrl whether there is no biography worth");
			return;
		}
		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		builder.setContentUrl(Uri.parse(url));
		builder.setContentTitle(title);
		builder.setImageUrl(Uri.parse(imageUrl));
		builder.setContentDescription(contentDescription);
		if (peopleIds != null) {
			builder.setPeopleIds(peopleIds);
		}
		ShareLinkContent content = builder.build();
		final ShareDialog mShareDialog = new ShareDialog(activity);
		// Reports under FB_Share_Link. It is used by both the dialog path and the ShareApi path.
		FacebookCallback<Sharer.Result> shareLinkCallback = new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				JoySdkLogger.d("facebook\u9352\u55d5\u97e9\u93b4\u612c\u59db, \u7f01\u64b4\u7049:" + result);
				Locojoyplatform.getInstance().onShareResult(true,
						"FB_Share_Link", result);
			}

			@Override
			public void onCancel() {
				JoySdkLogger.d("JoySdk", "facebook\u9359\u6828\u79f7\u9352\u55d5\u97e9");
				Locojoyplatform.getInstance().onShareResult(false,
						"FB_Share_Link", "cancel");
			}

			@Override
			public void onError(FacebookException error) {
				JoySdkLogger.d("JoySdk", "facebook\u9352\u55d5\u97e9\u6fb6\u8fab\u89e6\u951b\u5c7d\u3051\u7490\u30e4\u4fca\u93ad\ufffd:" + error);
				Locojoyplatform.getInstance().onShareResult(false,
						"FB_Share_Link", error);
			}
		};
		// Three-way fallback. If the SDK can show link content, the share dialog opens. Otherwise,
		// if the token already holds publish_actions, ShareApi posts directly. Otherwise a
		// publish-permission login starts with POST_LINK pending, and a successful login calls
		// shareLink again.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			mShareDialog.show(content);
			mShareDialog.registerCallback(mCallbackManager, shareLinkCallback);
		} else if (hasPublishPermission()) {
			ShareApi.share(content, shareLinkCallback);
		} else {
			mPendingAction = Action.POST_LINK;
			LoginManager.getInstance().logInWithPublishPermissions(
					activity, Arrays.asList("publish_actions"));
		}
	}

	/**
	 * 
	 * @param title
	 * @param message
	 * @param userId
	 *            Invite a unique string they used to send the GameRequestContent
	 *            one or more of the user
	 * @param objectId
	 *            Unique string Game Requests created to represent
	 */
	public void shareGame(String title, String message, String userId,
			String objectId) {
		// Builds one of three request forms from the ID arguments, then registers the callback and
		// shows the dialog.
		GameRequestDialog mShareGameDialog = new GameRequestDialog(activity);
		GameRequestContent content;
		// userId alone addresses that recipient, for example setTo("123"). objectId alone sends
		// that object with the SEND action type. With both IDs or neither, the request carries
		// only title and message, and both IDs are dropped.
		if (userId != null && objectId == null) {
			content = new GameRequestContent.Builder().setMessage(message)
					.setTitle(title).setTo(userId).build();
		} else if (userId == null && objectId != null) {
			content = new GameRequestContent.Builder().setMessage(message)
					.setActionType(GameRequestContent.ActionType.SEND)
					.setObjectId(objectId).setTitle(title).build();
		} else {
			content = new GameRequestContent.Builder().setMessage(message)
					.setTitle(title).build();
		}

		mShareGameDialog.registerCallback(mCallbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {
					@Override
					public void onSuccess(GameRequestDialog.Result result) {
						// On success the recipients list is passed to the listener under
						// FB_Share_Game. A cancel is reported as the string "cancel".
						System.out.println("onSuccess:" + result);
						System.out.println("onSuccess:"
								+ result.getRequestRecipients());
						Locojoyplatform.getInstance().onShareResult(true,
								"FB_Share_Game", result.getRequestRecipients());
					}

					@Override
					public void onError(FacebookException error) {
						Locojoyplatform.getInstance().onShareResult(false,
								"FB_Share_Game", error);
					}

					@Override
					public void onCancel() {
						Locojoyplatform.getInstance().onShareResult(false,
								"FB_Share_Game", "cancel");
					}
				});
		mShareGameDialog.show(content);
	}

	/**
	 * //Send the invite to the recipient
	 * 
	 * @param applinkUrl
	 *            The link to access your application
	 * @param previewImageUrl
	 *            URL of an image that will be displayed to the recipient
	 *            before he accepts the invitation
	 */
	public void inviteFriends(String applinkUrl, String previewImageUrl) {
		// Builds invite content from the app link and the preview image URL, then shows the invite
		// dialog. Results are reported under FB_Invite: the result object on success, the
		// exception on error and "cancel" on cancel.
		AppInviteContent appInviteContent = new AppInviteContent.Builder()
				.setApplinkUrl(applinkUrl).setPreviewImageUrl(previewImageUrl)
				.build();
		AppInviteDialog mAppInviteDialog = new AppInviteDialog(activity);
		mAppInviteDialog.show(appInviteContent);
		mAppInviteDialog.registerCallback(mCallbackManager,
				new FacebookCallback<AppInviteDialog.Result>() {
					@Override
					public void onSuccess(AppInviteDialog.Result result) {
						JoySdkLogger.d("facebook\u95ad\ufffd\u7487\u5cf0\u30bd\u9359\u5b2b\u579a\u9354\ufffd, \u7f01\u64b4\u7049\u951b\ufffd" + result);
						Locojoyplatform.getInstance().onShareResult(true,
								"FB_Invite", result);
					}

					@Override
					public void onError(FacebookException error) {
						JoySdkLogger.d("JoySdk", "facebook\u95ad\ufffd\u7487\u5cf0\u30bd\u9359\u5b2a\u3051\u7490\ufffd, \u95bf\u6b12\ue1e4\u6dc7\u2103\u4f05\u951b\ufffd"
								+ error.getMessage());
						Locojoyplatform.getInstance().onShareResult(false,
								"FB_Invite", error);
					}

					@Override
					public void onCancel() {
						JoySdkLogger.d("JoySdk", "facebook\u9359\u6828\u79f7\u6fc2\u85c9\u5f38\u95ad\ufffd\u7487\ufffd");
						Locojoyplatform.getInstance().onShareResult(false,
								"FB_Invite", "cancel");
					}
				});
	}

	/**
	 * True only when a current access token exists and its granted permissions include
	 * publish_actions. Both share paths use this to decide whether ShareApi may post without a
	 * dialog.
	 */
	private boolean hasPublishPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null
				&& accessToken.getPermissions().contains("publish_actions");
	}

	/**
	 * //Share the photo through the photo URL
	 * 
	 * @param images
	 *            The URL of the photo you'd like to share
	 * @param captions
	 *            The caption description of the photo you'd like to share
	 * @param peopleIds
	 *            Specify the people that can be tagged in the photos
	 * @param contentUrl
	 *            Indicates the page will appear as a link to the post
	 *            attachments
	 */
	public void shareImageUrlPhoto(List<String> images, List<String> captions,
			List<String> peopleIds, Uri contentUrl) {
		// Passing null bitmaps makes sharePhoto build photos from the URL list.
		sharePhoto(null, images, captions, peopleIds, contentUrl);
	}

	/**
	 * // Through the method to share photos bitmap
	 * 
	 * @param bitmap
	 *            Describe the photo you'd like to share
	 * @param captions
	 *            The caption description of the photo you'd like to share
	 * @param peopleIds
	 *            Specify the people that can be tagged in the photos
	 * @param contentUrl
	 *            Specify the URL will appear as a link post
	 */
	public void shareBitmapPhoto(List<Bitmap> bitmap, List<String> captions,
			List<String> peopleIds, Uri contentUrl) {
		// Logs the inputs, then passes null URLs so that only the bitmaps are used.
		JoySdkLogger.d("bitmap:" + bitmap + "  captions:" + captions
				+ "  peopleIds:" + peopleIds + "  contentUrl:" + contentUrl);
		sharePhoto(bitmap, null, captions, peopleIds, contentUrl);
	}

	/**
	 * On the realization of a unified method to share photos
	 * 
	 * @param bitmap
	 *            Describe the photo you'd like to share
	 * @param images
	 *            The URL of the photo you'd like to share
	 * @param captions
	 *            The caption description
	 * @param peopleIds
	 *            Specify the people that can be tagged in the photos
	 * @param contentUrl
	 *            Indicates the page will appear as a link to the post
	 */
	private void sharePhoto(List<Bitmap> bitmap, List<String> images,
			List<String> captions, List<String> peopleIds, Uri contentUrl) {
		// Stored first so that a POST_PHOTO replay after login rebuilds the same content.
		this.bitmap = bitmap;
		this.images = images;
		this.captions = captions;
		this.peopleIds = peopleIds;
		this.contentUrl = contentUrl;
		// Fails only when images, bitmaps and captions are all null or empty. A call with captions
		// alone passes this check but reaches the else branch below, which reports the same
		// failure.
		if ((images == null || images.size() <= 0)
				&& (bitmap == null || bitmap.size() <= 0)
				&& (captions == null || captions.size() == 0)) {
			JoySdkLogger.d("JoySdk", "facebook\u9352\u55d5\u97e9\u9365\u5267\u5896\u6fb6\u8fab\u89e6\u951b\u5c7d\u578e\u6d5c\ue0a3\u7223\u68f0\u6a3b\u75c5\u93c8\u590e\ue195\u7f03\ufffd");
			Locojoyplatform.getInstance().onShareResult(false,
					"FB_Share_Photo",
					"Please check whether the parameter is passed");
			return;
		}
		List<SharePhoto> photos = new ArrayList<SharePhoto>();
		// Bitmaps take priority over URLs when both are given. Captions are matched by index: with
		// 3 bitmaps and 2 captions, the third photo has a null caption, and extra captions are
		// ignored.
		if (bitmap != null && bitmap.size() > 0) {
			for (int i = 0; i < bitmap.size(); i++) {
				SharePhoto photo = new SharePhoto.Builder()
						.setBitmap(bitmap.get(i))
						.setCaption(captions != null && i < captions.size() ? captions.get(i) : null)
						.build();
				photos.add(photo);
			}
		} else if (images != null && images.size() > 0) {
			for (int i = 0; i < images.size(); i++) {
				SharePhoto photo = new SharePhoto.Builder()
						.setImageUrl(Uri.parse(images.get(i)))
						.setCaption(captions != null && i < captions.size() ? captions.get(i) : null)
						.build();
				photos.add(photo);
			}
		} else {
			// Reached only when captions were given without any bitmaps or URLs.
			JoySdkLogger.d("JoySdk", "facebook\u9352\u55d5\u97e9\u9365\u5267\u5896\u6fb6\u8fab\u89e6\u951b\u5c7c\u7d36\u95ab\u638d\u4fca\u93ad\ue21a\u3051\u7490\ufffd");
			Locojoyplatform.getInstance().onShareResult(false,
					"FB_Share_Photo",
					"Please check whether the parameter is passed");
			return;
		}
		// contentUrl and peopleIds are optional and are added only when non-null.
		SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
		builder.addPhotos(photos);
		if (contentUrl != null) {
			builder.setContentUrl(contentUrl);
		}
		if (peopleIds != null) {
			builder.setPeopleIds(peopleIds);
		}
		mSharePhotoContent = builder.build();
		// If sharePhotoImp cannot hand the content off, POST_PHOTO is recorded and publish_actions
		// is requested. A successful login then calls sharePhoto with the saved inputs, which
		// rebuilds the content.
		if (!sharePhotoImp()) {
			JoySdkLogger.d("JoySdk", "facebook\u7f02\u54c4\u76af\u9352\u55d5\u97e9\u9365\u5267\u5896\u9428\u52ec\u6f48\u95c4\ufffd(\u6d63\u8de8\u6564\u7f03\u6226\u3009\u6769\u6d9c\ue511\u9365\u5267\u5896\u9352\u55d5\u97e9\u93c3\u8dfa\u7e40\u6924\u8bf2\u6e6afacebook\u935a\u5ea1\u5f74\u9422\u5ba0\ue1ec\u93c9\u51ae\u6aba)\u951b\u5c7d\u60ce\u9354\u3126\u6f48\u95c4\u612e\u6575\u7487\ufffd...");
			mPendingAction = Action.POST_PHOTO;
			LoginManager.getInstance().logInWithPublishPermissions(
					activity, Arrays.asList("publish_actions"));
		}
	}

	/**
	 * Needs mSharePhotoContent built by sharePhoto. Returns true after passing it to the dialog or
	 * to ShareApi, clearing the field. Returns false and keeps the content when the dialog cannot
	 * show photos and the token lacks publish_actions.
	 */
	public boolean sharePhotoImp() {
		ShareDialog mShareDialog = new ShareDialog(activity);
		mShareDialog.registerCallback(mCallbackManager, shareCallback);

		if (ShareDialog.canShow(SharePhotoContent.class)) {
			mShareDialog.show(mSharePhotoContent);
			mSharePhotoContent = null;
			return true;
		} else if (hasPublishPermission()) {
			ShareApi.share(mSharePhotoContent, shareCallback);
			mSharePhotoContent = null;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reports under FB_Share_Photo. It is shared by the dialog path and the ShareApi path in
	 * sharePhotoImp.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onSuccess(Sharer.Result result) {
			JoySdkLogger.d("facebook\u9352\u55d5\u97e9\u93b4\u612c\u59db, \u7f01\u64b4\u7049:" + result);
			Locojoyplatform.getInstance().onShareResult(true, "FB_Share_Photo",
					result);
		}

		@Override
		public void onCancel() {
			JoySdkLogger.d("JoySdk", "facebook\u9359\u6828\u79f7\u9352\u55d5\u97e9");
			Locojoyplatform.getInstance().onShareResult(false,
					"FB_Share_Photo", "cancel");
		}

		@Override
		public void onError(FacebookException error) {
			JoySdkLogger.d("JoySdk", "facebook\u9352\u55d5\u97e9\u6fb6\u8fab\u89e6\u951b\u5c7d\u3051\u7490\u30e4\u4fca\u93ad\ufffd:" + error);
			Locojoyplatform.getInstance().onShareResult(false,
					"FB_Share_Photo", error);
		}
	};

	/** //Access to basic data **/
	public void getTaggableFriends() {
		// Queries me/taggable_friends with the default fields. Without a current token it logs and
		// returns, so no listener is called.
		String strGraphPath = "me/taggable_friends";
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null) {
			JoySdkLogger.d("JoySdk", "facebook\u947e\u5cf0\u5f47\u6fc2\u85c9\u5f38\u6dc7\u2103\u4f05\u6fb6\u8fab\u89e6\u951b\u5b96acebook\u7490\ufe40\u5f7f\u5a0c\u2103\u6e41\u9427\u8bf2\u7d8d");
			return;
		}
		GraphRequest mGraphRequest = GraphRequest.newGraphPathRequest(
				AccessToken.getCurrentAccessToken(), strGraphPath,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						try {
							// Set when the response arrives, so the most recently completed query
							// decides the key that paging reports under.
							mGetFacebookInfo = GetFacebookInfo.TaggableFriends;
							JoySdkLogger.d("JoySdk",
									"facebook\u947e\u5cf0\u5f47\u9422\u3126\u57db\u6fc2\u85c9\u5f38\u9428\u52ea\u4fca\u93ad\ufffd------response:"
											+ response);
							// A null response or body reports failure with an error JSON and keeps
							// the previous mGraphResponse. Any exception, including from
							// JSONObject.put or the listener, is caught and dropped.
							if (response == null
									|| response.getJSONObject() == null) {
								Locojoyplatform.getInstance().onGetInfo(false,
										"taggable_friends",
										new JSONObject()
												.put("error", "respons is null"));
							} else {
								// Stored so next and previous can page from this response.
								mGraphResponse = response;
								Locojoyplatform.getInstance().onGetInfo(true,
										"taggable_friends",
										response.getJSONObject());
							}
						} catch (Exception e) {
						}
					}
				});
		mGraphRequest.executeAsync();
	}

	// Taggable friends with pictures of the given height and width
	public void getTaggableFriends(String height, String width, String limit) {
		// Height and width must be non-null and non-empty; otherwise, or without a token, the call
		// returns and no listener is called.
		if (height == null || "".equals(height) || width == null
				|| "".equals(width)) {
			return;
		}

		String strGraphPath = "me/taggable_friends";
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null) {
			return;
		}
		GraphRequest mGraphRequest = GraphRequest.newGraphPathRequest(
				AccessToken.getCurrentAccessToken(), strGraphPath,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						JoySdkLogger.d("JoySdk", "facebook\u947e\u5cf0\u5f47\u9422\u3126\u57db\u6fc2\u85c9\u5f38\u9428\u52ea\u4fca\u93ad\ufffd------response:"
								+ response);
						try {
							mGetFacebookInfo = GetFacebookInfo.TaggableFriends;
							if (response == null
									|| response.getJSONObject() == null) {
								Locojoyplatform.getInstance().onGetInfo(false,
										"taggable_friends",
										new JSONObject()
												.put("error", "respons is null"));
							} else {
								mGraphResponse = response;
								Locojoyplatform.getInstance().onGetInfo(true,
										"taggable_friends",
										response.getJSONObject());
							}
						} catch (Exception e) {
						}
					}
				});
		// With height "100" and width "50", the fields become
		// "id,name,picture.height(100).width(50)". limit is added only when non-null.
		String[] field = {"id", "name",
				"picture.height(" + height + ").width(" + width + ")" };
		// Adds to the request's own parameter Bundle, so any values it already holds are kept.
		Bundle parameter = mGraphRequest.getParameters();
		if (limit != null) {
			parameter.putString("limit", limit);
		}
		parameter.putString("fields", TextUtils.join(",", field));
		mGraphRequest.setParameters(parameter);
		// Runs the single request as a batch of one, asynchronously.
		GraphRequest.executeBatchAsync(mGraphRequest);

		// Set right after dispatch as well as in the callback, so the query kind is recorded
		// before the response arrives.
		mGetFacebookInfo = GetFacebookInfo.TaggableFriends;
	}

	/**
	 * //Get my information
	 */
	public void getMyInfo() {
		// Requests the current user's profile with a fixed field list and reports it under FB_Me.
		// Without a token it logs and returns, so no listener is called.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null) {
			JoySdkLogger.d("JoySdk", "facebook\u947e\u5cf0\u5f47\u9477\ue044\u7e41\u9428\u52ea\u4fca\u93ad\ue21a\u3051\u7490\u30ef\u7d1dfacebook\u5a0c\u2103\u6e41\u9427\u8bf2\u7d8d");
			return;
		}
		GraphRequest request = GraphRequest.newMeRequest(
				AccessToken.getCurrentAccessToken(),
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object,
							GraphResponse response) {
						try {
							mGetFacebookInfo = GetFacebookInfo.MY;
							JoySdkLogger.d("JoySdk", "facebook\u947e\u5cf0\u5f47\u9422\u3126\u57db\u9428\u52ea\u4fca\u93ad\ufffd :"
									+ response);
							// A null response or body reports failure; otherwise the response is
							// stored for paging.
							if (response == null || "".equals(response)
									|| response.getJSONObject() == null) {
								Locojoyplatform.getInstance().onGetInfo(
										false,
										"FB_Me",
										new JSONObject().put("error",
												"respons is null"));
							} else {
								mGraphResponse = response;
								Locojoyplatform.getInstance().onGetInfo(true,
										"FB_Me", response.getJSONObject());
							}
						} catch (Exception e) {
						}
					}
				});
		Bundle parameters = new Bundle();
		parameters
				.putString(
						"fields",
						"id,name,picture,email,first_name,last_name,"
								+ "middle_name,name_format,third_party_id,gender,location,friends");
		request.setParameters(parameters);
		request.executeAsync();

		// Records the query kind at dispatch, as the callback does again on completion.
		mGetFacebookInfo = GetFacebookInfo.MY;
	}

	/**
	 * // Access to the friends list
	 * 
	 * @param limit
	 *            Maximum number of records to return
	 */
	public void getMyAppFriendsInfo(String limit) {
		// Requests the user's friends through newMyFriendsRequest and reports the raw response
		// body under FB_MyFriends. limit caps the number of records per page. Without a token it
		// logs and returns.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null) {
			JoySdkLogger.d("JoySdk", "facebook\u947e\u5cf0\u5f47\u6fc2\u85c9\u5f38\u6dc7\u2103\u4f05\u6fb6\u8fab\u89e6\u951b\u5b96acebook\u5a0c\u2103\u6e41\u9427\u8bf2\u7d8d");
			return;
		}
		GraphRequest request = GraphRequest.newMyFriendsRequest(accessToken,
				new GraphRequest.GraphJSONArrayCallback() {
					@Override
					public void onCompleted(JSONArray objects,
							GraphResponse response) {
						JoySdkLogger.d("JoySdk", "facebook \u947e\u5cf0\u5f47\u6fc2\u85c9\u5f38\u9428\u52ea\u4fca\u93ad\ufffd :"
								+ response);
						// Set before the try, so even a response that fails the checks changes the
						// key that paging uses.
						mGetFacebookInfo = GetFacebookInfo.MyFriends;
						try {
							if (response == null
									|| "".equals(response)
									|| response.getJSONObject() == null
									|| "".equals(response.getJSONObject())) {
								Locojoyplatform.getInstance().onGetInfo(
										false,
										"FB_MyFriends",
										new JSONObject().put("error",
												"respons is null"));
							} else {
								mGraphResponse = response;
								Locojoyplatform.getInstance().onGetInfo(true,
										"FB_MyFriends",
										response.getJSONObject());
							}
						} catch (Exception e) {
						}
					}
				});
		Bundle parameters = new Bundle();
		parameters
				.putString(
						"fields",
						"id,name,picture,email,first_name,last_name,middle_name,"
								+ "name_format,third_party_id,gender");
		if (limit != null) {
			parameters.putString("limit", limit);
		}
		request.setParameters(parameters);
		request.executeAsync();

		// Records the query kind right after dispatch.
		mGetFacebookInfo = GetFacebookInfo.MyFriends;
	}

	// Access to the user open inviteFriends
	public void getInvitFriends(String limit) {
		// Queries me/invitable_friends with whatever current token exists and reports under
		// invite_friends. Only limit is set, so the default fields are returned.
		GraphRequest request = GraphRequest.newGraphPathRequest(
				AccessToken.getCurrentAccessToken(), "me/invitable_friends",
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						JoySdkLogger.d("inviteFriends------response:"
								+ response);
						try {
							mGetFacebookInfo = GetFacebookInfo.InviteFriends;
							if (response == null
									|| response.getJSONObject() == null) {
								Locojoyplatform.getInstance().onGetInfo(false,
										"invite_friends",
										new JSONObject()
												.put("error", "respons is null"));
							} else {
								mGraphResponse = response;
								Locojoyplatform.getInstance().onGetInfo(true,
										"invite_friends",
										response.getJSONObject());
							}
						} catch (Exception e) {
						}
					}
				});
		Bundle parameter = new Bundle();
		if (limit != null) {
			parameter.putString("limit", limit);
		}
		request.setParameters(parameter);
		request.executeAsync();

		// Records the query kind at dispatch, the same as the other queries.
		mGetFacebookInfo = GetFacebookInfo.InviteFriends;
	}

	// Next data
	public void next() {
		// Pages forward from the last successful response of any query. It does nothing when no
		// response has been stored yet.
		getRequestForPagedResults(GraphResponse.PagingDirection.NEXT,
				mGraphResponse);
	}

	// The previous data
	public void previous() {
		// Pages backward from the same stored response that next uses.
		getRequestForPagedResults(GraphResponse.PagingDirection.PREVIOUS,
				mGraphResponse);
	}

	/**
	 * Asks the stored response for a request for the adjacent page. When that request is null,
	 * nothing runs and no listener is called.
	 */
	private void getRequestForPagedResults(GraphResponse.PagingDirection direction,
			GraphResponse response) {
		if (response == null) {
			return;
		}
		JoySdkLogger.d("getRequestForPagedResults:"
				+ response.getJSONObject());
		GraphRequest request = response.getRequestForPagedResults(direction);
		if (request != null) {
			request.setCallback(new GraphRequest.Callback() {
				@Override
				public void onCompleted(GraphResponse response) {
					try {
						JSONObject result;
						boolean ok = response != null
								&& response.getJSONObject() != null;
						if (ok) {
							// Replacing the stored response on success lets repeated next calls
							// walk forward one page at a time. On failure the old response stays,
							// so the same call fetches the same page again.
							mGraphResponse = response;
							result = response.getJSONObject();
						} else {
							result = new JSONObject().put("error",
									"respons is null");
						}
						// The result key comes from the last recorded query kind; when it is None,
						// the result is reported to no listener.
						if (mGetFacebookInfo == GetFacebookInfo.InviteFriends) {
							Locojoyplatform.getInstance().onGetInfo(ok,
									"invite_friends", result);
						} else if (mGetFacebookInfo == GetFacebookInfo.MY) {
							Locojoyplatform.getInstance().onGetInfo(ok,
									"FB_Me", result);
						} else if (mGetFacebookInfo == GetFacebookInfo.MyFriends) {
							Locojoyplatform.getInstance().onGetInfo(ok,
									"FB_MyFriends", result);
						} else if (mGetFacebookInfo == GetFacebookInfo.TaggableFriends) {
							Locojoyplatform.getInstance().onGetInfo(ok,
									"taggable_friends", result);
						}
					} catch (Exception e) {
					}
				}
			});
			request.executeAsync();
		}
	}
}
