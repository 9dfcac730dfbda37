/*
 * Sends a JSON request string to a fixed server over a socket, reads back a gzip-compressed,
 * Java-serialized list of GameSearchResult entries and rewrites them into a local index file that
 * IntelligentSearch.getListOfFile later reads. loadGameSearchIndex does the whole exchange and
 * reports the outcome as one of the responseCode constants, while isIndexClass limits which
 * classes deserialization may resolve. The index file holds one serialized object per entry
 * followed by a null, and that null is the end marker the reader stops on.
 */
package com.wellalix.search;

import com.wellalix.model.GameSearchResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public class GameSearchSocketClient {
	private static final String serverIp = "www.gameserver.example";
	private static final int serverPort = 10000;
	/**
	 * loadGameSearchIndex returns responseCode_300 after an ArrayList was written,
	 * responseCode_301 when the server sent null, responseCode_302 when either argument is null or
	 * empty, and responseCode_303 on any exception.
	 */
	private static final int responseCode_300 = 100;
	private static final int responseCode_301 = 101;
	private static final int responseCode_302 = 102;
	private static final int responseCode_303 = 103; 
	
	public static void main(String[] args) throws Exception {
		String indexPath="f:/search6.cache";
		File indexFile=new File(indexPath);
	}
	
	public static int loadGameSearchIndex(String indexPath,String uploadJsonData) {
		Socket socket = null;  
		DataOutputStream osServer = null;
		GZIPInputStream gzipis = null;
		ObjectInputStream is = null;
		ObjectOutputStream osFile = null;
		// Starting at responseCode_303 means a non-null reply that is not an ArrayList also
		// returns responseCode_303, with the file already created and holding only the stream
		// header.
		int responseCode=responseCode_303;
		if (indexPath != null && indexPath.length() != 0
				&& uploadJsonData != null && uploadJsonData.length() != 0) {
			try {
				socket = new Socket(serverIp, serverPort);
				osServer = new DataOutputStream(socket.getOutputStream());
				// writeUTF sends a two-byte length before the modified UTF-8 bytes, so data longer
				// than 65535 encoded bytes throws UTFDataFormatException and ends in
				// responseCode_303.
				osServer.writeUTF(uploadJsonData);
				osServer.flush();
				gzipis= new GZIPInputStream(socket.getInputStream());
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int offset;
				// The whole decompressed reply is buffered before deserializing, so reading ends
				// only when the gzip stream reaches its end.
				while ((offset = gzipis.read(buffer)) != -1) {
					bos.write(buffer, 0, offset);
				}
				bos.close();
				ByteArrayInputStream bis=new ByteArrayInputStream(bos.toByteArray());
				is=new ObjectInputStream(bis){
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						// A reply naming any class that isIndexClass rejects fails with
						// InvalidClassException and yields responseCode_303.
						if(!isIndexClass(desc.getName())){
							throw new InvalidClassException(desc.getName(), "unexpected class in index data");
						}
						return super.resolveClass(desc);
					}
					@Override
					protected Class<?> resolveProxyClass(String[] interfaces)
							throws IOException, ClassNotFoundException {
						throw new InvalidClassException("unexpected proxy class in index data");
					}
				};
				Object object = is.readObject();
				if(object==null){
					responseCode=responseCode_301;
				}else{
					// Entries are written one by one instead of as the list itself, because the
					// reader loops over readObject until it gets null.
					osFile=new ObjectOutputStream(new FileOutputStream(new File(indexPath)));
					if(object instanceof ArrayList){
						@SuppressWarnings("unchecked")
						ArrayList<GameSearchResult> gameList=(ArrayList<GameSearchResult>)object;
						for(GameSearchResult ele:gameList){
							osFile.writeObject(ele);
							osFile.flush();
						}
						// null marks the end of the index stream
						osFile.writeObject(null);
						responseCode=responseCode_300;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				responseCode=responseCode_303;
			} finally {
				// Each close has its own try, so a failure closing one stream still lets the later
				// ones and the socket be closed.
				if (gzipis != null) {
					try {
						gzipis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (osServer != null) {
					try {
						osServer.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (osFile != null) {
					try {
						osFile.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			responseCode=responseCode_302;
		}
		return responseCode;
	}
	/**
	 * The package must be exactly java.lang, java.math or that of GameSearchResult, or the name
	 * must be java.util.ArrayList or java.util.Date; subpackages such as java.lang.reflect fail.
	 * Arrays are unwrapped first: "[[Ljava.util.Date;" has dims 2 and is checked as
	 * java.util.Date, while "[I" has a one-character component and passes at once.
	 */
	private static boolean isIndexClass(String name) {
		int dims = 0;
		while (dims < name.length() && name.charAt(dims) == '[') {
			dims++;
		}
		if (dims > 0) {
			String component = name.substring(dims);
			if (component.length() == 1) {
				return true;
			}
			if (!component.startsWith("L") || !component.endsWith(";")) {
				return false;
			}
			name = component.substring(1, component.length() - 1);
		}
		int dot = name.lastIndexOf('.');
		String pkg = dot < 0 ? "" : name.substring(0, dot);
		String modelName = GameSearchResult.class.getName();
		String modelPkg = modelName.substring(0, modelName.lastIndexOf('.'));
		return "java.lang".equals(pkg) || "java.math".equals(pkg) || modelPkg.equals(pkg)
				|| "java.util.ArrayList".equals(name) || "java.util.Date".equals(name);
	}
	@SuppressWarnings("unused")
	public static byte[] readCompressedByteArray(DataInput in)
			throws IOException {
		// A length of -1 stands for a null array; otherwise exactly len compressed bytes are read
		// and inflated through a buffer of the same size, so the result may be longer than len.
		int len = in.readInt();
		if (len != -1) {
			byte buf[] = new byte[len];
			in.readFully(buf);
			GZIPInputStream gzi = new GZIPInputStream(
					new ByteArrayInputStream(buf, 0, buf.length));
			byte outbuf[] = new byte[len];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int n;
			while ((n = gzi.read(outbuf, 0, outbuf.length)) != -1) {
				out.write(outbuf, 0, n);
			}
			byte tempBuf[] = out.toByteArray();
			out.close();
			gzi.close();
			return tempBuf;
		} else {
			return null;
		}
	}
}
