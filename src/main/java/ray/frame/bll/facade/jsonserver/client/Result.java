/*
 * Reply holder returned for ReturnResult calls: the typed return value, a map of named out values
 * and an optional response stream. Each field is null until set.
 */
package ray.frame.bll.facade.jsonserver.client;

import java.io.InputStream;
import java.util.Map;

public class Result<TReturn>
{
	private TReturn Return;

	private Map<String, Object> Out;

	private InputStream Stream;

    public TReturn getReturn()
    {
        return Return;
    }

    public void setReturn(TReturn returnValue)
    {
        Return = returnValue;
    }

    public Map<String, Object> getOut()
    {
        return Out;
    }

    public void setOut(Map<String, Object> out)
    {
        Out = out;
    }

    public InputStream getStream()
    {
        return Stream;
    }

    public void setStream(InputStream stream)
    {
        Stream = stream;
    }

}
