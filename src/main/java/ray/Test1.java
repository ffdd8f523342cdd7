/*
 * Console driver for the remote-call client. Each testNN builds a Command from an action name and
 * arguments, and picks a return mode. ReturnDirect yields the value itself, while ReturnResult
 * yields a Result with the return value, out map and stream. Each test then sends the command
 * through a freshly built agent and prints what comes back. main runs only test01.
 */
package ray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ray.frame.bll.facade.jsonserver.client.ClientInfo;
import ray.frame.bll.facade.jsonserver.client.CodeException;
import ray.frame.bll.facade.jsonserver.client.Command;
import ray.frame.bll.facade.jsonserver.client.IGetClientInfo;
import ray.frame.bll.facade.jsonserver.client.PostStream;
import ray.frame.bll.facade.jsonserver.client.RemoteCall;
import ray.frame.bll.facade.jsonserver.client.Result;
import ray.frame.bll.facade.jsonserver.client.ReturnDirect;
import ray.frame.bll.facade.jsonserver.client.ReturnResult;
import ray.helper.common.StreamTools;

public class Test1 {
	public static void main(String[] args) throws Exception {
		test01();
	}

	/**
	 * Putting named parameters in a HashMap selects the Map constructor, so p1 and p2 are sent by
	 * name rather than by position. CodeException is caught first so its code is printed too. Any
	 * other Exception prints only its message, so only Errors leave this method.
	 */
	public static void test01() throws Exception {
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("p1", "Hello你好");
			params.put("p2", "Fine!");
			Command cmd = new Command("@Class1.Test01", params);
			ReturnDirect<String> returnMode = new ReturnDirect<String>();
			String rs = getAgent().Do(cmd, returnMode);
			System.out.println(rs);
		} catch (CodeException ce) {
			System.out.println(ce.getCode());
			System.out.println(ce.getMessage());
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Reads out value p2 from the Result. If the reply carries no out map, getOut() is null and
	 * the get call throws.
	 */
	public static void test02() throws Exception {
		Command cmd = new Command("@Class1.Test02", "Hello你好");
		ReturnResult<String> returnMode = new ReturnResult<String>();
		Result<String> rs = getAgent().Do(cmd, returnMode);
		System.out.println(rs.getReturn());
		System.out.println(rs.getOut().get("p2"));
	}

	/**
	 * Two positional arguments; the reply is typed as a list of row maps and printed by showTable.
	 */
	public static void test03() throws Exception {
		Command cmd = new Command("@Class1.Test03", "Hello你好", 23);
		ReturnDirect<List<Map<String, Object>>> returnMode = new ReturnDirect<List<Map<String, Object>>>();
		List<Map<String, Object>> rs = getAgent().Do(cmd, returnMode);
		showTable(rs);
	}

	/**
	 * Passing MyClass.class makes ReturnMode return that class directly instead of resolving the
	 * generic argument at runtime.
	 */
	public static void test04() throws Exception {
		Command cmd = new Command("@Class1.Test04", "Hello你好");
		ReturnDirect<MyClass> returnMode = new ReturnDirect<MyClass>(MyClass.class);
		MyClass rs = getAgent().Do(cmd, returnMode);
		System.out.println(rs.getF1());
		showTable(rs.getF2());
	}

	/**
	 * getBytes() uses the platform default charset, so the byte counts depend on it. Each stream
	 * size is the matching array's length. A List<PostStream> first argument picks the
	 * streams-plus-varargs constructor, so the list goes as uploads and "Hello2" and the date
	 * become positional parameters.
	 */
	public static void test05() throws Exception {
		byte[] s1 = "技术".getBytes();
		byte[] s2 = "也是一种艺术".getBytes();
		// 文件上传列表
		List<PostStream> listStream = new ArrayList<PostStream>();
		listStream.add(new PostStream("p4", new ByteArrayInputStream(s1), s1.length));
		listStream.add(new PostStream("p5", new ByteArrayInputStream(s2), s2.length));
		// 命令与参数
		Command cmd = new Command("@Class1.Test05", listStream, "Hello2", new Date());
		// 返回数据
		ReturnResult<Integer> returnMode = new ReturnResult<Integer>();
		Result<Integer> rs = getAgent().Do(cmd, returnMode);
		System.out.println(rs.getReturn());
		System.out.println(rs.getOut().get("p2"));
	}

	/**
	 * Same uploads and arguments as test05, sent to a different action.
	 */
	public static void test06() throws Exception {
		byte[] s1 = "技术".getBytes();
		byte[] s2 = "也是一种艺术".getBytes();
		// 文件上传列表
		List<PostStream> listStream = new ArrayList<PostStream>();
		listStream.add(new PostStream("p4", new ByteArrayInputStream(s1), s1.length));
		listStream.add(new PostStream("p5", new ByteArrayInputStream(s2), s2.length));
		// 命令与参数
		Command cmd = new Command("@Class1.Test06", listStream, "Hello2", new Date());
		// 返回数据
		ReturnResult<Integer> returnMode = new ReturnResult<Integer>();
		Result<Integer> rs = getAgent().Do(cmd, returnMode);
		System.out.println(rs.getReturn());
		System.out.println(rs.getOut().get("p2"));
	}

	/**
	 * Like test05, but each upload also carries a file name through the four-argument PostStream
	 * constructor.
	 */
	public static void test07() throws Exception {
		byte[] s1 = "活着".getBytes();
		byte[] s2 = "必须有所追求".getBytes();
		// 文件上传列表
		List<PostStream> listStream = new ArrayList<PostStream>();
		listStream.add(new PostStream("p4", "中式餐厅.xls", new ByteArrayInputStream(s1), s1.length));
		listStream.add(new PostStream("p5", "销售报告.doc", new ByteArrayInputStream(s2), s2.length));
		// 命令与参数
		Command cmd = new Command("@Class1.Test07", listStream, "Hello2", new Date());
		// 返回数据
		ReturnResult<Integer> returnMode = new ReturnResult<Integer>();
		Result<Integer> rs = getAgent().Do(cmd, returnMode);
		System.out.println(rs.getReturn());
		System.out.println(rs.getOut().get("p2"));
	}

	/**
	 * With no arguments, params is an empty Object array. The reply stream is copied fully into
	 * memory and decoded as UTF-8.
	 */
	public static void test08() throws Exception {
		// 命令与参数
		Command cmd = new Command("@Class1.Test08");
		// 返回数据
		ReturnResult<Object> returnMode = new ReturnResult<Object>();
		Result<Object> rs = getAgent().Do(cmd, returnMode);
		ByteArrayOutputStream streamOut = new ByteArrayOutputStream();
		StreamTools.streamTran(rs.getStream(), streamOut);
		byte[] bytes = streamOut.toByteArray();
		String str = new String(bytes, Charset.forName("UTF-8"));
		System.out.println(str);
	}

	/**
	 * Sends one MyClass as the single positional argument, with empty but non-null F2 and F3, and
	 * prints F1 of the returned copy.
	 */
	public static void test09() throws Exception
	{
	    MyClass obj = new MyClass();
	    obj.F1 = "hello";
	    obj.F2 = new ArrayList<Map<String, Object>>();
	    obj.F3 = new HashMap<String,Map<String, Object>>();
	    // 命令与参数
        Command cmd = new Command("@Class1.Test09", obj);
        // 返回数据
        ReturnDirect<MyClass> returnMode = new ReturnDirect<MyClass>(MyClass.class);
        MyClass rs = getAgent().Do(cmd, returnMode);
        System.out.println(rs.F1);

	}
	
	/**
	 * Prints each row's values, each followed by a tab, in the map's key iteration order, then
	 * ends the row with a newline. Keys are not printed. An empty list prints nothing, and a null
	 * list throws NullPointerException.
	 */
	public static void showTable(List<Map<String, Object>> table) {
		for (Map<String, Object> row : table) {
			Iterator<String> iter = row.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				Object value = row.get(key);
				System.out.print(value);
				System.out.print("\t");
			}
			System.out.println("");
		}
	}

	/**
	 * Builds a new client-info supplier and a new agent on every call; nothing is cached between
	 * tests.
	 */
	private static RemoteCall.IAgent getAgent() {
		// 构造获取令牌所需的客户信息
		GetClientInfo ci = new GetClientInfo();
		// 访问远程服务
		return RemoteCall.getAgent("https://localhost/raydebug/Server/do.ashx",
				ci);
	}

	/**
	 * Fixed test identity; getInfo creates a new ClientInfo on each call with the same four
	 * values.
	 */
	public static class GetClientInfo implements IGetClientInfo {
		@Override
		public ClientInfo getInfo() {
			ClientInfo ci = new ClientInfo();
			ci.setTokenKey("123456");
			ci.setIDDevice("Java");
			ci.setIDApp("Alert");
			ci.setIDUser("Hello");
			return ci;
		}
	}

}
