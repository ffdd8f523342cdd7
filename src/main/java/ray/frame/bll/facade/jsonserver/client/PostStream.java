/*
 * Describes one binary upload: parameter key, optional file name, stream and declared length. The
 * three-argument constructor leaves FileName null. StreamSize is stored exactly as given and never
 * measured from the stream, so callers must pass the true byte count; Test1 passes the array
 * length.
 */
package ray.frame.bll.facade.jsonserver.client;

import java.io.InputStream;

public class PostStream
{
	/** 参数名 */
	private String Key;

	/** 文件名 */
	private String FileName;

	/** 文件流或二进制入参的流 */
	private InputStream Stream;

	/** 文件流或二进制入参的流长度 */
	private long StreamSize;

	public PostStream(String key, InputStream stream, long streamSize)
	{
		this.Key = key;
		this.Stream = stream;
		this.StreamSize = streamSize;
	}

	public PostStream(String key, String fileName, InputStream stream,
			long streamSize)
	{
		this.Key = key;
		this.FileName = fileName;
		this.Stream = stream;
		this.StreamSize = streamSize;
	}

	public String getKey()
	{
		return Key;
	}

	public void setKey(String key)
	{
		Key = key;
	}

	public String getFileName()
	{
		return FileName;
	}

	public void setFileName(String fileName)
	{
		FileName = fileName;
	}

	public InputStream getStream()
	{
		return Stream;
	}

	public void setStream(InputStream stream)
	{
		Stream = stream;
	}

	public long getStreamSize()
	{
		return StreamSize;
	}

	public void setStreamSize(long streamSize)
	{
		StreamSize = streamSize;
	}

}
