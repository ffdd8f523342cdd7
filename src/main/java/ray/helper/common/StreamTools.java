/*
 * Frames byte arrays and UTF-8 strings on streams as a length prefix from ByteConvert followed by
 * the data, and copies streams in chunks of blockSize bytes. The put methods write frames that the
 * get methods read back in the same order. The streamTran overloads do the copying for both,
 * flushing after every chunk and optionally notifying an IOutputFlushEvent.
 */
package ray.helper.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StreamTools {
	public interface IOutputFlushEvent{
		public void OnFlush();
	}
	/**
	 * Shared and mutable, so a change affects every copy and the initial buffer size in
	 * getBytesFromStream.
	 */
	public static int blockSize = 4096;
	public static void putStringToStream(String str,OutputStream aStream) throws IOException{
		byte[] b = str.getBytes(Charset.forName("UTF-8"));
		putBytesToStream(b,aStream);
	}
	public static String getStringFromStream(InputStream aStream) throws IOException{
		byte[] b = getBytesFromStream(aStream);
		// Null here means no length prefix was read, for example at end of stream.
		if(b==null)return null;
		return new String(b,Charset.forName("UTF-8"));
	}
	// Writes a 4-byte length prefix followed by the bytes; nothing is written for null or empty input
	public static void putBytesToStream(byte[] bytes,OutputStream aStream) throws IOException{
		if(bytes!=null && bytes.length>0){
			byte[] l = ByteConvert.intToBytes(bytes.length);
			aStream.write(l);
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);
			streamTran(in, aStream);
		}
	}
	// Reads a 4-byte length prefix and then that many bytes; returns null if no prefix could be read
	public static byte[] getBytesFromStream(InputStream aStream) throws IOException{
		byte[] bs=null;
		// Builds a buffer of the prefix size so the read below can fill it.
		byte[] l= ByteConvert.intToBytes(0);
		if(aStream.read(l)==4){
			int len=ByteConvert.bytesToInt(l);
			if(len<0)
				throw new IOException("Invalid length prefix: "+len);
			// Capping the starting capacity at blockSize stops a large declared length from
			// allocating everything up front; the buffer grows as bytes arrive.
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len,blockSize));
			streamTran(aStream, out, len);
			bs=out.toByteArray();
		}
		return bs;
	}
	public static void streamTran(InputStream iStream,OutputStream oStream,IOutputFlushEvent event) throws IOException{
		byte[] buff = new byte[blockSize];
		int c = iStream.read(buff, 0, blockSize);
		// Stops when read returns 0 or -1, so this copies until the input is exhausted.
		while(c>0){
			oStream.write(buff, 0, c);
			oStream.flush();
			if(event!=null)event.OnFlush();
			c = iStream.read(buff, 0, blockSize);
		}
	}
	public static void streamTran(InputStream iStream,OutputStream oStream,int length,IOutputFlushEvent event) throws IOException{
		byte[] buff = new byte[blockSize];
		int c = iStream.read(buff, 0, Math.min(length,blockSize));
		while(c>0){
			oStream.write(buff, 0, c);
			oStream.flush();
			if(event!=null)event.OnFlush();
			// With length 10000 and blockSize 4096 the reads are 4096, 4096 and then 1808, after
			// which length equals c and the loop breaks. Bytes after the frame stay in the input
			// for the next read. If the input ends early, fewer bytes are copied without an error.
			if(length>c)length-=c;
			else break;
			c = iStream.read(buff, 0, Math.min(length,blockSize));
		}
	}
	public static void streamTran(InputStream iStream,OutputStream oStream) throws IOException{
		streamTran(iStream,oStream,(IOutputFlushEvent)null);
	}
	public static void streamTran(InputStream iStream,OutputStream oStream,int length) throws IOException{
		streamTran(iStream,oStream,length,null);
	}
	public static void streamSave(InputStream iStream,String filepath) throws IOException{
		File f = new File(filepath);
		FileOutputStream fs = new FileOutputStream(f);
		// The file stream is closed in finally even if a copy throws.
		try{
			streamTran(iStream,fs);
			streamTran(iStream,fs,4096,null);
		}finally{
			fs.close();
		}
	}
}
