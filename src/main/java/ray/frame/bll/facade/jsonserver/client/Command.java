/*
 * Bundles one remote action name with its arguments and optional upload streams. Arguments are
 * kept either as a named Map or as a positional Object array from varargs. streams stays null
 * unless a stream or a list is given.
 */
package ray.frame.bll.facade.jsonserver.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Command
{

	private String actionName = null;

	private Object params = null;

	private List<PostStream> streams = null;

	/**
	 * Map overloads keep named parameters. An explicit Map argument wins over the Object varargs
	 * overloads because it matches without varargs expansion.
	 */
	public Command(String actionName, List<PostStream> streams,
			Map<String, Object> params)
	{
		this.actionName = actionName;
		this.streams = streams;
		this.params = params;
	}

	/**
	 * Chosen whenever the second argument is a List<PostStream>. The list is kept as passed, not
	 * copied, and the remaining arguments become params.
	 */
	public Command(String actionName, List<PostStream> streams,
			Object... params)
	{
		this.actionName = actionName;
		this.streams = streams;
		this.params = params;
	}

	public Command(String actionName, Map<String, Object> params)
	{
		this.actionName = actionName;
		this.params = params;
	}

	/**
	 * A single stream is wrapped in a new one-element list, so getStreams has the same shape as
	 * with the list constructors.
	 */
	public Command(String actionName, PostStream stream,
			Map<String, Object> params)
	{
		this.actionName = actionName;
		this.streams = new ArrayList<PostStream>();
		this.streams.add(stream);
		this.params = params;
	}

	public Command(String actionName, PostStream stream, Object... params)
	{
		this.actionName = actionName;
		this.streams = new ArrayList<PostStream>();
		this.streams.add(stream);
		this.params = params;
	}

	/**
	 * Called with only a name, params is an empty Object array, not null.
	 */
	public Command(String actionName, Object... params)
	{
		this.actionName = actionName;
		this.params = params;
	}

	public String getActionName()
	{
		return this.actionName;
	}

	public Object getParams()
	{
		return this.params;
	}

	public List<PostStream> getStreams()
	{
		return this.streams;
	}

}
