/*
 * Serves the download table through a ContentProvider, mapping three URI shapes onto the
 * queryDownloading, insertDownloading, updateDownloading and deleteDownloading calls of
 * DatabaseUtil. Each request is matched by the static UriMatcher. Then buildSelection turns either
 * the caller's selection or the URI's id segments into a WHERE clause through SelectionBuilder. A
 * non-empty caller selection takes precedence, so the component or row ids in the URI are then not
 * used. After a write that changes rows, the provider notifies the affected URI, its parent or the
 * all-downloads URI so observers can reload.
 */
package com.lordalia.xiaoy.moduler.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.database.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载内容提供者
 */


public class MgmtDataProvider extends ContentProvider implements MgmtContract {

	/**
	 * Shared by all instances and filled once in the static block below; no other code in this
	 * class adds rules.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	private static final int ALL_DOWNLOADS = 10012;
	private static final int ALL_DOWNLOADS_COMPONENT = 10015;
	private static final int SINGLE_DOWNLOAD = 10018;

	static {
		uriMatcher.addURI(contentUri.getAuthority(), "allDownloads", ALL_DOWNLOADS);
		uriMatcher.addURI(contentUri.getAuthority(), "allDownloads/#", ALL_DOWNLOADS_COMPONENT);
		uriMatcher.addURI(contentUri.getAuthority(), "allDownloads/#/*", SINGLE_DOWNLOAD);
	}
	
	/**
	 * Accumulates a WHERE clause and its positional arguments together, so arguments are stored in
	 * the same order as the clauses that use them.
	 */
	private static class SelectionBuilder {
		
		private StringBuilder selection = new StringBuilder();
		private List<String> selectionArgs = new ArrayList<String>();
		
		/**
		 * 
		 * @param selection 格式 例如: userId=? and intro=?
		 * @param selectionArgs 数组 例如: new String[] {"1", "test"}
		 */
		public <T> void append(String selection, T... selectionArgs) {
			// A null or empty clause adds nothing, and its arguments are dropped as well.
			if(selection == null || "".equals(selection)) return;
			if(this.selection.length() != 0) this.selection.append(" AND ");
			// Wrapping each clause in parentheses keeps a caller's OR from binding across the AND,
			// e.g. "A=? OR B=?" then "C=?" gives "(A=? OR B=?) AND (C=?)".
			this.selection.append("(");
			this.selection.append(selection);
			this.selection.append(")");
			// Each argument is stored as its toString() form because the query arguments are
			// passed on as a String array.
			if(selectionArgs != null) for(T arg : selectionArgs) this.selectionArgs.add(arg.toString());
		}
		
		/**
		 * 拆分添加,对满足条件的selections使用or连接对selectionArgs相应拆分
		 * @param selection
		 * @param selectionArgs
		 */
		public <T> void appendSplit(String selection, String selectionArgs) {
			if(selection == null || "".equals(selection) || selectionArgs == null) return;
			if(this.selection.length() != 0) this.selection.append(" AND ");
			// Each comma-separated value repeats the clause once, joined by OR, e.g. "5,7" with
			// "_ID = ?" gives "(_ID = ?) OR (_ID = ?)" and arguments ["5", "7"].
			String[] args = selectionArgs.split(",");
			if(args != null) {
				for(int i=0; i<args.length; i++) {
					if(i != 0) this.selection.append(" OR ");
					this.selection.append("(");
					this.selection.append(selection);
					this.selection.append(")");
					this.selectionArgs.add(args[i].toString());
				}
			}
		}
		
		public String getSelection() {
			return selection.toString();
		}
		
		public String[] getSelectionArgs() {
			// Builds a new array on every call, so repeated calls return equal but separate
			// copies.
			String[] args = new String[selectionArgs.size()];
			return selectionArgs.toArray(args);
		}
	}
	
	@Override
	public boolean onCreate() {
		// Returns true without opening anything; each request fetches
		// DatabaseUtil.getInstance(getContext()) itself.
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Only the whole-table and single-row shapes have a MIME type; any other match, including
		// a component URI, is logged and throws IllegalArgumentException.
		int match = uriMatcher.match(uri);
		switch (match) {
		case ALL_DOWNLOADS:
			return "vnd.android.cursor.dir/manageItem";
		case SINGLE_DOWNLOAD:
			return "vnd.android.cursor.item/manageItem";
		default:
			Log.v("MgmtDataProvider", "calling getType on an unknown URI: " + uri);
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = uriMatcher.match(uri);
		DebugLog.download("uri,queryCode,sortOrder " + uri + "," + match + "," + sortOrder);
		switch(match) {
		// The whole-table query passes the caller's selection unchanged. Every branch passes null
		// in place of sortOrder.
		case ALL_DOWNLOADS:
			return DatabaseUtil.getInstance(getContext()).queryDownloading(projection, 
					selection, selectionArgs, null);
		case ALL_DOWNLOADS_COMPONENT:
			// Without a caller selection this becomes COMPONENT_ID = ? bound to the second path
			// segment, e.g. allDownloads/3 binds ["3"].
			SelectionBuilder builder = buildSelection(uri, selection, selectionArgs, match);
			Cursor cursor = DatabaseUtil.getInstance(getContext()).queryDownloading(projection, 
					builder.getSelection(), builder.getSelectionArgs(), null);
			if (DebugLog.enabled && cursor != null) {
				Log.i("MgmtDataProvider", "projection length = " + (projection == null ? "null" : String.valueOf(projection.length)));
				Log.i("MgmtDataProvider", "cursor ColumnCount = " + cursor.getColumnCount());
				Log.i("MgmtDataProvider", "cursor count = " + cursor.getCount());
				if (builder.getSelectionArgs().length > 0) {
					Log.i("MgmtDataProvider", "query AllDOWNLOADS_COMPONENT where=" + builder.getSelectionArgs()[0]);
				}
			}
			return cursor;
		case SINGLE_DOWNLOAD:
			// Without a caller selection, the ids in the third segment become an OR of _ID tests.
			builder = buildSelection(uri, selection, selectionArgs, match);
			if (builder.getSelectionArgs().length > 0) {
				Log.i("MgmtDataProvider", "query DOWNLOAD id=" + builder.getSelectionArgs()[0]);
			}
			return DatabaseUtil.getInstance(getContext()).queryDownloading(projection, 
					builder.getSelection(), builder.getSelectionArgs(), null);
		default:
			// An unmatched URI yields a null cursor rather than an exception.
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		DebugLog.info("MgmtDataProvider.insert " + uri);
		
		int match = uriMatcher.match(uri);
		 // Only the component URI accepts inserts; any other URI is handed back unchanged and
		 // nothing is written.
		 if (match != ALL_DOWNLOADS_COMPONENT) {
            return uri;
        }
		// values is passed as it is, so the component stored is whatever values holds; the URI's
		// id is not added to it.
		long rowID = DatabaseUtil.getInstance(getContext()).insertDownloading(null, values);
        DebugLog.info("insert download id " + rowID);
        if (rowID > 0) {
        	DebugLog.warn("MgmtDataProvider.insert notify:" + uri.toString());
            getContext().getContentResolver().notifyChange(uri, null);
        }
        
        // The returned URI, e.g. allDownloads/3/12 for row 12, matches the single-download shape
        // and can be passed to update or delete. A row id of 0 or less returns null.
        if (rowID > 0) {
            return Uri.withAppendedPath(uri, "" + rowID);
        }
        return null;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		DebugLog.info("MgmtDataProvider.delete " + uri);
		
		int numAffected = 0;
		int match = uriMatcher.match(uri);
		// Component URIs are not deleted here and return 0, like unmatched ones.
		if (match == ALL_DOWNLOADS || match == SINGLE_DOWNLOAD) {
			SelectionBuilder builder = buildSelection(uri, selection, selectionArgs, match);
			numAffected = DatabaseUtil.getInstance(getContext()).deleteDownloading(builder.getSelection(), builder.getSelectionArgs());
			Log.i("MgmtDataProvider", "delete download. uri=" + uri + ",numAffected=" + numAffected);
			
			if(numAffected != 0) {
				DebugLog.warn("MgmtDataProvider.delete notify:" + getParentUri(uri).toString());
				// A single-row delete also notifies its component URI, e.g. allDownloads/3/5
				// notifies allDownloads/3; the all-downloads URI is notified in both cases.
				if(match == SINGLE_DOWNLOAD) {
					getContext().getContentResolver().notifyChange(getParentUri(uri), null);
				}
				getContext().getContentResolver().notifyChange(DownloadUris.allDownloadsUri(), null);
				return numAffected;
			}
		}
		return 0;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = uriMatcher.match(uri);
		DebugLog.download("MgmtDataProvider.update uri,match " + uri + "," + match);
		switch(match) {
		case ALL_DOWNLOADS:
			// The whole-table update uses the caller's selection without adding any condition
			// taken from the URI.
			int numAffected = DatabaseUtil.getInstance(getContext()).updateDownloading(values, 
					selection, selectionArgs);
			if (numAffected > 0) {
                getContext().getContentResolver().notifyChange(DownloadUris.allDownloadsUri(), null);
            }
			return numAffected;
		case ALL_DOWNLOADS_COMPONENT:
		case SINGLE_DOWNLOAD:
			SelectionBuilder builder = buildSelection(uri, selection, selectionArgs, match);
			Log.i("MgmtDataProvider", "MgmtDatProvider update download. Parameters.length = " + builder.getSelectionArgs().length);
			numAffected = 0;
			// An empty values set skips the database, and the update reports 0 rows.
			if (values.size() > 0) {
				numAffected = DatabaseUtil.getInstance(getContext()).updateDownloading(values, 
							builder.getSelection(), builder.getSelectionArgs());
			}
			if(numAffected != 0) {
				Uri notifyUri = uri;
				// Exactly one argument notifies the URI itself. Any other count, e.g. two for
				// allDownloads/3/5,7, notifies the parent allDownloads/3 instead.
				if(builder.getSelectionArgs().length != 1) {
					notifyUri = getParentUri(uri);
				}
				DebugLog.download("MgmtDataProvider.update notify:" + uri.toString());
				getContext().getContentResolver().notifyChange(notifyUri, null);
				return numAffected;
			}
		}
		return 0;
	}
	
	/**
	 * 如:  content://com.lordalia.xiaoy.mgmt/allDownloads/32/22
	 *  =>  content://com.lordalia.xiaoy.mgmt/allDownloads/32
	 * @param uri
	 * @return
	 */
	public Uri getParentUri(Uri uri) {
		// Cuts the string form at its last slash, so it drops one trailing path segment when the
		// URI has no query or fragment.
		String path = uri.toString();
		String parentPath = path.substring(0, path.lastIndexOf("/"));
		return Uri.parse(parentPath);
	}
	
	private SelectionBuilder buildSelection(Uri uri, String selection, String[] selectionArgs, int match) {
		SelectionBuilder builder = new SelectionBuilder();
		
		// A caller's selection takes precedence, and the URI's id segments are then not used at
		// all.
		if(selection != null && !"".equals(selection)) {
			builder.append(selection, selectionArgs);
			DebugLog.download(" where = " + selection);
		} else if(match == SINGLE_DOWNLOAD) {
			// 最后一段可包含以逗号分隔的多个id
			builder.appendSplit("_ID = ?", getDownloadIdSegment(uri));
		} else if(match == ALL_DOWNLOADS_COMPONENT) {
			builder.append("COMPONENT_ID = ?", new String[]{getComponentIdSegment(uri)});
		}
		return builder;
	}
	
	private String getComponentIdSegment(Uri uri) {
	    // For allDownloads/3/5 the path segments are [allDownloads, 3, 5], and index 1 is the
	    // component id.
	    if (uri.getPathSegments().size() < 2) {
	        return null;
	    } else {
	        return uri.getPathSegments().get(1);
	    }
	}
	
	private String getDownloadIdSegment(Uri uri) {
	    // Index 2 is the row id segment, which may hold several comma-separated ids.
	    if (uri.getPathSegments().size() < 2) {
	        return null;
	    } else {
	        return uri.getPathSegments().get(2);
	    }
	}

}
