package ray.frame.bll.facade.jsonserver.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ray.helper.common.ByteConvert;
import ray.helper.common.Json;
import ray.helper.common.StreamTools;

/**
 * Client of the RayService json server (do.ashx). A call is one POST whose body is
 * StreamTools frames: the command as JSON {Action, Params, ClientInfo, Streams:[{Key, FileName,
 * StreamSize}]}, then each stream's bytes as a frame. The reply is a frame holding the JSON
 * {code, msg, return, out}, followed by the reply's binary stream, if any. code 0 is success.
 */
public class RemoteCall
{
	public interface IAgent
	{
		/** Sends the action and returns the reply as it came. */
		ResultContent Do(String actionName, Object params, List<PostStream> streams) throws Exception;

		/** The reply's return value; an error reply throws CodeException. */
		<TReturn> TReturn Do(Command command, ReturnDirect<TReturn> returnMode) throws Exception;

		/** The reply's return value, outputs and stream; an error reply throws CodeException. */
		<TReturn> Result<TReturn> Do(Command command, ReturnResult<TReturn> returnMode) throws Exception;
	}

	public static IAgent getAgent(String url, IGetClientInfo clientInfo)
	{
		return new Agent(url, clientInfo, 0);
	}

	/**
	 * @param timeOut connect and read timeout in milliseconds
	 */
	public static IAgent getAgent(String url, IGetClientInfo clientInfo, int timeOut)
	{
		return new Agent(url, clientInfo, timeOut);
	}

	/**
	 * The address a call really goes to: where system property aldara.server is set (e.g.
	 * http://127.0.0.1:18765), it replaces the url's scheme, host and port.
	 */
	public static String serverUrl(String url)
	{
		String server = System.getProperty("aldara.server");
		if (server == null || server.length() == 0 || url == null)
		{
			return url;
		}
		try
		{
			return server + new URL(url).getFile();
		}
		catch (MalformedURLException e)
		{
			return server + "/" + url;
		}
	}

	private static class Agent implements IAgent
	{
		private final String url;
		private final IGetClientInfo clientInfo;
		private final int timeOut;

		Agent(String url, IGetClientInfo clientInfo, int timeOut)
		{
			this.url = url;
			this.clientInfo = clientInfo;
			this.timeOut = timeOut;
		}

		@Override
		public ResultContent Do(String actionName, Object params, List<PostStream> streams) throws Exception
		{
			Map<String, Object> command = new LinkedHashMap<String, Object>();
			command.put("Action", actionName);
			command.put("Params", params);
			if (clientInfo != null)
			{
				command.put("ClientInfo", clientInfo.getInfo());
			}
			List<PostStream> sent = new ArrayList<PostStream>();
			if (streams != null)
			{
				for (PostStream s : streams)
				{
					if (s != null)
					{
						sent.add(s);
					}
				}
			}
			List<Map<String, Object>> heads = new ArrayList<Map<String, Object>>();
			for (PostStream s : sent)
			{
				Map<String, Object> head = new LinkedHashMap<String, Object>();
				head.put("Key", s.getKey());
				head.put("FileName", s.getFileName());
				head.put("StreamSize", s.getStreamSize());
				heads.add(head);
			}
			command.put("Streams", heads);

			HttpURLConnection con = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			try
			{
				if (timeOut > 0)
				{
					con.setConnectTimeout(timeOut);
					con.setReadTimeout(timeOut);
				}
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream out = con.getOutputStream();
				StreamTools.putStringToStream(Json.Object2String(command), out);
				for (PostStream s : sent)
				{
					int size = (int) s.getStreamSize();
					out.write(ByteConvert.intToBytes(size));
					StreamTools.streamTran(s.getStream(), out, size);
				}
				out.close();
				if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				{
					throw new IOException("HTTP " + con.getResponseCode() + " from " + url);
				}
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				InputStream in = con.getInputStream();
				StreamTools.streamTran(in, reply);
				in.close();
				InputStream rest = new ByteArrayInputStream(reply.toByteArray());
				return new ResultContent(StreamTools.getStringFromStream(rest), rest);
			}
			finally
			{
				con.disconnect();
			}
		}

		@Override
		public <TReturn> TReturn Do(Command command, ReturnDirect<TReturn> returnMode) throws Exception
		{
			return call(command, returnMode).getReturn();
		}

		@Override
		public <TReturn> Result<TReturn> Do(Command command, ReturnResult<TReturn> returnMode) throws Exception
		{
			return call(command, returnMode);
		}

		private <TReturn> Result<TReturn> call(Command command, ReturnMode<TReturn> returnMode) throws Exception
		{
			ResultContent content = Do(command.getActionName(), command.getParams(), command.getStreams());
			if (content.getResultString() == null)
			{
				throw new IOException("empty reply from " + url);
			}
			JsonObject reply = Json.String2Object(content.getResultString()).getAsJsonObject();
			int code = reply.get("code").getAsInt();
			if (code != 0)
			{
				JsonElement msg = reply.get("msg");
				throw new CodeException(code, msg == null || msg.isJsonNull() ? null : msg.getAsString());
			}
			Result<TReturn> result = new Result<TReturn>();
			JsonElement ret = reply.get("return");
			if (ret != null && !ret.isJsonNull())
			{
				Type type = returnMode.getTypeofTReturn();
				TReturn value = Json.Element2Object(ret, type);
				result.setReturn(value);
			}
			JsonElement out = reply.get("out");
			if (out != null && out.isJsonObject())
			{
				@SuppressWarnings("unchecked")
				Map<String, Object> outs = Json.Element2Object(out, Map.class);
				result.setOut(outs);
			}
			result.setStream(content.getStream());
			return result;
		}
	}
}
