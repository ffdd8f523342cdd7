package ray.frame.bll.facade.jsonserver.client;

/**
 * An error reply of the server: its code and msg.
 */
public class CodeException extends Exception
{
	private int code;

	public CodeException(int code, String msg)
	{
		super(msg);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
