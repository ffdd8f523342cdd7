package ray.frame.bll.facade.jsonserver.client;

import java.io.InputStream;

/**
 * A reply as it came: the JSON {code, msg, return} and the binary stream after it (empty when
 * the server sent none).
 */
public class ResultContent
{
	private String resultString;

	private InputStream stream;

	public ResultContent(String resultString, InputStream stream)
	{
		this.resultString = resultString;
		this.stream = stream;
	}

	public String getResultString()
	{
		return resultString;
	}

	public InputStream getStream()
	{
		return stream;
	}
}
