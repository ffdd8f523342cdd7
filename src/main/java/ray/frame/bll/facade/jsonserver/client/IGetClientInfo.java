/*
 * Supplies the client identity that RemoteCall.getAgent receives in Test1.
 */
package ray.frame.bll.facade.jsonserver.client;

public interface IGetClientInfo
{
	ClientInfo getInfo();
}
