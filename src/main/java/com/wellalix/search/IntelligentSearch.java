/*
 * Searches a local index of GameSearchResult entries by matching a query pattern against the
 * first-letter spelling of each game name, optionally keeping only entries whose device
 * requirements equal a given GameAdapt. The index file is the null-terminated object stream
 * written by GameSearchSocketClient; getListOfFile reads it into the static originalGameList,
 * which both search methods and getAll then share. Because the cache is filled only while empty,
 * after one successful load every later call uses those entries whatever indexPath is passed,
 * though search still needs that path to name an existing file.
 */
package com.wellalix.search;

import com.wellalix.model.GameAdapt;
import com.wellalix.model.GameSearchResult;
import com.wellalix.util.BusinessUtil;
import com.wellalix.util.PinyinToolkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class IntelligentSearch {
    /**
     * Shared by every caller and never cleared here; an index with no entries leaves it empty, so
     * the file is read again on the next call.
     */
    private static List<GameSearchResult> originalGameList = new ArrayList<GameSearchResult>();
    
    public static List<GameSearchResult> search(String indexPath,String searchFirstLetters){
    	// An empty list, not null, is returned when either argument is null or empty, the file is
    	// missing, or no name matches.
    	List<GameSearchResult> shotGameList=new ArrayList<GameSearchResult>();
    	if(indexPath!=null&&indexPath.length()!=0&&
    			searchFirstLetters!=null&&searchFirstLetters.length()!=0){
    		File indexFile=new File(indexPath);
    		if(indexFile.exists()&&indexFile.isFile()){
    			getListOfFile(indexFile);
	    		if(IntelligentSearch.originalGameList.size()>0){
	    			for(GameSearchResult ele:IntelligentSearch.originalGameList){
	    				if(isShot(ele.getGameName(), searchFirstLetters)){
	    					shotGameList.add(ele);
	    				}
	    			}
	    		}
    		}
    	}
    	return shotGameList;
    }
    
    public static List<GameSearchResult> search(String indexPath,String searchFirstLetters,GameAdapt gameAdapt){
    	List<GameSearchResult> shotGameList=new ArrayList<GameSearchResult>();
    	if(gameAdapt==null){
    		shotGameList=search(indexPath, searchFirstLetters);
    	}else{
	    	if(indexPath!=null&&indexPath.length()!=0&&
	    			searchFirstLetters!=null&&searchFirstLetters.length()!=0){
	    		File indexFile=new File(indexPath);
	    		if(indexFile.exists()&&indexFile.isFile()){
	    			getListOfFile(indexFile);
		    		if(IntelligentSearch.originalGameList.size()>0){
		    			for(GameSearchResult ele:IntelligentSearch.originalGameList){
		    				// Each entry's five device fields are wrapped in a GameAdapt so the
		    				// requirement check goes through GameAdapt.equals against the caller's
		    				// gameAdapt; an entry is kept only when that and the name match both
		    				// hold.
		    				GameAdapt gameAdpatTmp=new GameAdapt(ele.getDeviceCpu(), ele.getDeviceGpu(),
		    						ele.getDeviceMemory(), ele.getDeviceRom(), ele.getDeviceSdcardMemory());
		    				if(isShot(ele.getGameName(),searchFirstLetters)&&gameAdpatTmp.equals(gameAdapt)){
		    					shotGameList.add(ele);
		    				}
		    			}
		    		}
	    		}
	    	}
    	}
    	return shotGameList;
    }
    
    @SuppressWarnings("unchecked")
    public static List<GameSearchResult> getListOfFile(File indexFile) {
        // the index is loaded only once and cached in originalGameList
        if (originalGameList.size() == 0) {
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new FileInputStream(indexFile)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        // A file naming any class that isIndexClass rejects stops loading with
                        // InvalidClassException, which is caught as an IOException.
                        if (!isIndexClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "unexpected class in index file");
                        }
                        return super.resolveClass(desc);
                    }
                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces)
                            throws IOException, ClassNotFoundException {
                        throw new InvalidClassException("unexpected proxy class in index file");
                    }
                };
                Object object = null;
                // Reading stops at the null written after the last entry, and objects of other
                // types are skipped. A file ending without that null throws EOFException, caught
                // below, so the entries read so far stay in the cache.
                while ((object = in.readObject()) != null) {
                    if (object instanceof GameSearchResult) {
                        originalGameList.add((GameSearchResult) object);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return originalGameList;
    }
    
    /**
     * Same rule as in GameSearchSocketClient: array names are unwrapped to their element class,
     * one-letter primitive components pass, and the rest must lie exactly in java.lang, java.math
     * or the package of GameSearchResult, or be java.util.ArrayList or java.util.Date. For example
     * java.util.HashMap has package java.util and fails.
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
    
    private static boolean isShot(String originalStr,String searchFirstLetters){
    	boolean find=false;
    	// A null or empty game name never matches.
    	if(originalStr!=null&&originalStr.length()!=0&&
    			searchFirstLetters!=null&&searchFirstLetters.length()!=0){
    		
    		String firstLetters=PinyinToolkit.cn2FirstSpell(originalStr);
    		// The query is a case-insensitive regular expression searched anywhere in the
    		// first-letter string, so "A" matches if that string contains a or A, and "^a" only at
    		// its start; an invalid pattern throws PatternSyntaxException out of search.
    		Pattern firstLetterMatcher=Pattern.compile(searchFirstLetters, Pattern.CASE_INSENSITIVE);
    		find=firstLetterMatcher.matcher(firstLetters).find();
    	}
    	return find;
    }
    
    /**
	 * 返回游戏对应的所有属性的对象
	 * */
	@SuppressWarnings("unused")
	public static List<GameSearchResult> getAll(File indexFile) {
		// Loads without checking that the file exists and returns the shared cache itself, so
		// changes made by the caller alter what later searches see.
		getListOfFile(indexFile);
		return IntelligentSearch.originalGameList;
	}
	
    public static void main(String[] args) {
        // Runs a sample filtered search with a fixed device description, prints each matching
        // entry's fields, then the elapsed time in seconds.
        long start = System.currentTimeMillis();
        String memory = BusinessUtil.processMemorySize(1985167360L);
        String sdcardMemory = BusinessUtil.processSdcardMemorySize(6008840192L);
        GameAdapt gameAdapt = new GameAdapt("ARMv7 Processor rev 2 (v7l) ,4,1810500,51000", "NVIDIA AP,NVIDIA Corporation,OpenGL ES-CM 1.1",
                memory, "18", sdcardMemory);
        List<GameSearchResult> list = search("G:\\tools\\program\\apache-tomcat-7.0.42-windows-x64\\apache-tomcat-7.0.42\\webapps\\syhd_storage\\gameSearch_8899\\\\search.cache_18_null", "A", gameAdapt);
        for (GameSearchResult ele : list) {
            System.out.println(ele.getGameId() + "---" + ele.getGameName() + "---" + ele.getGamePosterUrl() + "---" + ele.getGameOperate() + "---"
                    + ele.getGameSize() + "--gameSystemType:-" + ele.getGameSystemType() + "--gameType:-" + ele.getGameType() + "--gameLogo:-" + ele.getGameLogoUrl()
            + "--gamePackageName:-" + ele.getGamePackageName() + "--downloadUrl:-"
            + "-" + ele.getGameDownloadUrl() + "---" + ele.getGameReleaseTime() + "---" + ele.getDeviceCpu()
            + "---"		+ ele.getDeviceGpu()+ "---"+ ele.getDeviceMemory()+ "---"
            		+ ele.getDeviceRom()+ "---"+ ele.getDeviceSdcardMemory());
        }
        System.out.println("spend time : " + ((double) (System.currentTimeMillis() - start) / 1000) + "s");
    }
    
}
