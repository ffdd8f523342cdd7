/*
 * Return mode under which Do yields the bare typed value.
 */
package ray.frame.bll.facade.jsonserver.client;

public class ReturnDirect<TReturn> extends ReturnMode<TReturn> {

	public ReturnDirect()
	{
	}

	public ReturnDirect(Class<TReturn> classofTReturn)
	{
		super(classofTReturn);
	}

}
