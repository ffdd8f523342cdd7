/*
 * Maintains the list of interface ids that the log server reports, keeping it both in the static
 * logList and as JSON in log_manifest.log under the BugHandler directory.
 * initUserActionLogServerUrl must run first. It stores the url that UserActionLogHttp reads,
 * creates the client, loads the cached file, then asks the server for updates. oldUpTime holds the
 * last entry's modify time from the most recent parse and is sent as "date", so later refreshes
 * ask only for changes. getAssetLogManifest separately reads activity names from a bundled XML
 * asset.
 */
package com.aldara.log;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import com.aldara.common.BugHandler;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.webtools.ResultInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

public class ConfigManager{
	static String path = BugHandler.getInstance().getDirPath() + File.separator
			+ "log_manifest.log";
	/**
	 * Null until initUserActionLogServerUrl runs, and refreshLogManifest needs it.
	 */
	static UserActionLogHttp actionLogHttp = null;
	static List<String> logList = null;
	/**
	 * Set by getLogList to the last parsed entry's piicModifyTime. It is cleared on parse or read
	 * failure, which makes the next refresh a full one.
	 */
	static String oldUpTime=null;
	/**
	 * Loading the file first sets oldUpTime from it, so the refresh that follows can be
	 * incremental.
	 */
	public static synchronized void initUserActionLogServerUrl(String url) {
		if(Constants.UserActionLogServerUrl!=url){
			Constants.UserActionLogServerUrl = url;
			actionLogHttp = new UserActionLogHttp();
			getLogManifest();
			refreshLogManifest();
		}
	}

	public static void refreshLogManifest()
	{
		
		Bundle arg = new Bundle();
		// A stored literal "null" or blank text counts as no date, which requests the whole list.
		if(oldUpTime==null||oldUpTime.trim().equals("")||oldUpTime.trim().equals("null"))
			arg.putString("date", null);
		else
			arg.putString("date", oldUpTime);
		final String date = arg.getString("date");
		actionLogHttp.getResultInfo("@UserActionLogController.UserViewLog", arg, null, Watting.NULL,
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						String Result = result.result;
						// Parsing here also moves oldUpTime to this reply's last entry.
						List<String> list=getLogList(Result);
						if(ConfigManager.logList==null)
						logList=new ArrayList<String>();
						// An empty or unparsable reply keeps the previous list. A reply to a date
						// holds only the entries changed since then, so they are added to the
						// list and file instead of replacing them.
						if(list!=null&&list.size()>0){
							if(date==null)
								logList.clear();
							// Removing first keeps each id once, placed at the end: [a,b,c] with
							// reply [b,d] becomes [a,c,b,d].
							logList.removeAll(list);
							logList.addAll(list);
						}
						if(date!=null&&list!=null)
							Result=addToFileEntries(Result, list);
						if(Result!=null)
						{
							// The reply (merged with the file's entries when it answered a date)
							// replaces the file even when it held no entries.
							writeInFile(path, Result);
						}
					}
					
				});
	}

	public static String getUserActionLogServerUrl() {
		return Constants.UserActionLogServerUrl;
	}

	/**
	 * Collects the name attribute of each activity element, added at its end tag; an element
	 * without the attribute adds nothing. On any exception it returns what was gathered so far, or
	 * null if the list was never created.
	 */
	public static List<String> getAssetLogManifest(Context context) {
		List<String> idList = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			String currentName = null;
			int event = parser.getEventType();
			InputStream is = context.getAssets().open("log_manifest.xml");
			parser.setInput(is, "UTF-8");
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					idList = new ArrayList<String>();
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("activity")) {
						currentName = parser.getAttributeValue(null, "name");
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("activity")) {
						if(currentName != null) {
							idList.add(currentName);
						}
					}
				default:
				}
				
				event = parser.next();
			}
			is.close();
		} catch(Exception e) {
			
		}
		
		return idList;
	}

	/**
	 * Returns the shared logList itself, so callers see later refreshes. The file is read only
	 * while the cache is empty.
	 */
	public static List<String> getLogManifest() {
		if(logList!=null&&logList.size()>0)
		{
			return logList;
		}else {
			if(logList==null)
				logList=new ArrayList<String>();
   		 List<String> list = new ArrayList<String>();
				// 打开文件
				File file = new File(path);
	  					try {
							InputStreamReader  inputreader = new InputStreamReader(
									new FileInputStream(file));
							BufferedReader bufferedreader = new BufferedReader(
									inputreader);
							String line = "";
							String Result = "";
							// Lines are joined without separators, which is enough for the single
							// JSON array stored there.
							while ((line = bufferedreader.readLine()) != null) {
								Result += line;
							}
							bufferedreader.close();
							if("".equals(Result))
							{
	 							// An empty file returns a new list, not the cache, and leaves
	 							// oldUpTime unchanged.
	 							return new ArrayList<String>();
							}
							list = getLogList(Result);
							if(logList==null)
								logList=new ArrayList<String>();
							if(list!=null&&list.size()>0){
								logList.clear();
								logList.addAll(list);
							}
							}catch (Exception e) {
								e.printStackTrace();
								// A missing or unreadable file resets the date so the next refresh
								// fetches everything.
								oldUpTime=null;
								logList.clear();
  								return new ArrayList<String>();
							}

				// If parsing failed, list is null and the empty cache is returned.
				if(list!=null&&logList.isEmpty())
					logList.addAll(list);
  				return logList;
		}
		
	}

	public static void writeInFile(String path,
			String content) {
		try {

			// 判断文件是否存在
			File myFile = new File(path);
			String dir=myFile.getParent();
			File dirFile=new File(dir);
			  if(!dirFile.exists())
			    {   
				 // 不存在则创建目录  
				  dirFile.mkdirs();
			    }
			// The old file is deleted and recreated, so the append-mode writer below effectively
			// overwrites it.
			if ( myFile.exists()) {
  				myFile.delete();
			} 
				myFile.createNewFile();
			// str文件流写内容
			FileWriter writerStream = new FileWriter(myFile.getPath(), true);
			// 字符缓冲区
			BufferedWriter output = new BufferedWriter(writerStream);
			// 写内容
			output.write(content);
			// 关闭缓冲区
			output.close();
  		} catch (IOException ex) {
			ex.printStackTrace();
  			Log.e(path, ex.getMessage());
		}
	}
	
	/**
	 * The file's entries not named in ids, followed by the reply's; the reply itself when the
	 * file can't be read.
	 */
	private static String addToFileEntries(String reply, List<String> ids) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
			String line, old = "";
			while ((line = reader.readLine()) != null)
				old += line;
			reader.close();
			// Example: file [{id a},{id b}] with a reply for b gives [a, new b]. An empty or
			// unparsable file throws here and falls back to the reply.
			JSONArray oldEntries = new JSONArray(old), changed = new JSONArray(reply), all = new JSONArray();
			for (int i = 0; i < oldEntries.length(); i++)
				if (!ids.contains(oldEntries.getJSONObject(i).getString("piicilInterfaceId")))
					all.put(oldEntries.get(i));
			for (int i = 0; i < changed.length(); i++)
				all.put(changed.get(i));
			return all.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return reply;
		}
	}

	/**
	 * A valid empty array yields an empty list and keeps oldUpTime. Bad JSON or a missing key
	 * yields null and clears oldUpTime.
	 */
	private static List<String> getLogList(String str){
		List<String> list=new ArrayList<String>();
		try {
			list=new ArrayList<String>();
			JSONArray json = new JSONArray(str);
			if(json!=null){
				if(json.length()>0){
					for (int i = 0; i < json.length(); i++) {
						list.add(json.getJSONObject(i).getString(
								"piicilInterfaceId"));
						if(i==json.length()-1)
							oldUpTime=json.getJSONObject(i).getString("piicModifyTime");
							
					}
					return list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			oldUpTime=null;
			return null;
		}
		return list;
	}
}
