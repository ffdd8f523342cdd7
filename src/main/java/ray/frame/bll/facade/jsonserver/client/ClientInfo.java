/*
 * Mutable holder for the four identity strings an IGetClientInfo supplies: token key, device, app
 * and user. Each is null until its setter runs.
 */
package ray.frame.bll.facade.jsonserver.client;

// 客户信息结构
public class ClientInfo
{
	private String TokenKey;
	private String IDDevice;
	private String IDApp;
	private String IDUser;

	public String getTokenKey()
	{
		return TokenKey;
	}

	public void setTokenKey(String tokenKey)
	{
		TokenKey = tokenKey;
	}

	public String getIDDevice()
	{
		return IDDevice;
	}

	public void setIDDevice(String iDDevice)
	{
		IDDevice = iDDevice;
	}

	public String getIDApp()
	{
		return IDApp;
	}

	public void setIDApp(String iDApp)
	{
		IDApp = iDApp;
	}

	public String getIDUser()
	{
		return IDUser;
	}

	public void setIDUser(String iDUser)
	{
		IDUser = iDUser;
	}

}
