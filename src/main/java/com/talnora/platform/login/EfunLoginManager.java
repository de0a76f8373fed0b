package com.talnora.platform.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.control.UIApiClient;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.fragment.ShowRoleFragment;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.service.LoginServer;

/**
 * The login pages' SdkManager (named by the string efunLoginListenerName): sends each request to
 * the login server. A success gives the Response its inputs and then its status (the request type)
 * with the server's code, and a login's LoginParameters go to the game's listener; a refusal shows
 * the server's message.
 */
public class EfunLoginManager extends SdkManager {

	/**
	 * The context is kept with the held request, so the send after the grant goes to the same
	 * page.
	 */
	private Context heldContext;
	private Request heldRequest;

	@Override
	public void sdkRequest(Context context, Request request) {
		// The guest login and bind go by the device, so they wait for the phone and storage
		// permissions; PageContainer sends them on the grant (startSdkRequest) or drops them.
		int type = request.getRequestType();
		// When the permission call returns false, the request is held instead of sent. Only one is
		// held, and a newer one replaces it.
		if ((type == 2 || type == 10) && !PermissionUtil.requestPermissions_PHONE_STORAGE((Activity) context, 21)) {
			heldContext = context;
			heldRequest = request;
			// 30 marks the guest login and 31 the bind, for PageContainer to tell the grants
			// apart.
			PageContainer.request_permission_function = type == 2 ? 30 : 31;
			return;
		}
		send(context, request);
	}

	@Override
	public void startSdkRequest() {
		if (heldRequest != null) {
			// The field is cleared before sending, so a second call to startSdkRequest() sends
			// nothing.
			Request request = heldRequest;
			heldRequest = null;
			send(heldContext, request);
		}
	}

	private void send(Context context, Request request) {
		String[] values = request.getContentValues();
		String deviceId = UIApiClient.getDeviceId(context);
		int status = request.getRequestType();
		LoginServer.Result result;
		// The request type is also the status given to the Response; a type not listed does
		// nothing.
		switch (status) {
		case 1:
			result = LoginServer.login(values[0], values[1]);
			break;
		case 7:
			result = LoginServer.register(values[0], values[1]);
			break;
		case 2:
			result = LoginServer.guestLogin(deviceId);
			break;
		case 3:
			result = LoginServer.thirdLogin("fb", values[0]);
			break;
		case 5:
			result = LoginServer.thirdLogin("google", values[0]);
			break;
		case 6:
			result = LoginServer.thirdLogin("twitter", values[0]);
			break;
		case 15:
			result = LoginServer.thirdLogin("vk", values[0]);
			break;
		case 8:
			result = LoginServer.changePassword(values[0], values[1], values[2]);
			break;
		case 9:
			// Password retrieval only shows the server's message; the Response and the listener
			// are not told.
			Toast.makeText(context, LoginServer.retrievePassword(values[0]).message, Toast.LENGTH_LONG).show();
			return;
		case 10:
			result = LoginServer.bindGuest(deviceId, values[0], values[1]);
			break;
		case 11:
			result = LoginServer.bindThird(deviceId, "fb", values[0]);
			break;
		case 13:
			result = LoginServer.bindThird(deviceId, "google", values[0]);
			break;
		case 14:
			result = LoginServer.bindThird(deviceId, "twitter", values[0]);
			break;
		case 16:
			result = LoginServer.bindThird(deviceId, "vk", values[0]);
			break;
		// Type 12 reaches the Response and the listener without asking the server, and it does so
		// even when nothing was logged in.
		case 12:
			// The page is closed: the game hears "1101".
			LoginParameters closed = new LoginParameters();
			closed.setCode("1101");
			response.setInputs(null);
			response.setStatus(12, "1101");
			Controls.instance().getEfunLoginListener().onFinishLoginProcess(closed);
			return;
		default:
			return;
		}
		// A refusal leaves the Response as it was.
		if (!result.isSuccess()) {
			Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show();
			return;
		}
		response.setInputs(values);
		response.setStatus(status, result.code);
		// Only the logins and the register reach the game's listener; password changes and binds
		// stop at the Response.
		if (status == 1 || status == 7 || status == 2 || status == 3 || status == 5 || status == 6 || status == 15) {
			LoginParameters params = new LoginParameters();
			params.setCode(result.code);
			params.setUserId(result.userId);
			params.setTimestamp(result.timestamp);
			params.setSign(result.sign);
			Controls.instance().getEfunLoginListener().onFinishLoginProcess(params);
			// With platform login type 10004 the page stays open and shows the role page.
			if (Controls.instance().getPlatformLoginType() == 10004) {
				((PageContainer) context).addFragment(new ShowRoleFragment(), "ROLE");
			}
		}
	}
}
