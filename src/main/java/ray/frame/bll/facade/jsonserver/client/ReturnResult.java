/*
 * Return mode under which Do yields a full Result wrapper.
 */
package ray.frame.bll.facade.jsonserver.client;

public class ReturnResult<TReturn> extends ReturnMode<TReturn> {

	public ReturnResult()
	{
	}

	public ReturnResult(Class<TReturn> classofTReturn)
	{
		super(classofTReturn);
	}

}
