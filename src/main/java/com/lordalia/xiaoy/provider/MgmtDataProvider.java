/*
 * Serves the download task records held through DatabaseUtil as a ContentProvider under the mgmt
 * authority. Each call matches its URI to one of three path shapes. When the caller passes no
 * selection, getWhereClause and SqlSelection turn the ids in the path into SQL, and the operation
 * then runs on the DatabaseUtil instance for the current context. After a write that changed rows,
 * it notifies observers of the item, component or all-downloads URI, and the only shared state is
 * the static matcher filled at class load.
 */
package com.lordalia.xiaoy.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.db.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

public class MgmtDataProvider extends ContentProvider implements
		MgmtContract, MgmtColumns {

    public static final String NO_NOTIFYCHANGE = "NO_NOTIFYCHANGE";
	/** Tag for debugging */
	public static final String TAG = "MgmtDataProvider";

    /** URI code for the allDownloads table */
    private static final int ALLDOWNLOADS = 10012;
    /** URI code for all downloads of one component */
    private static final int ALLDOWNLOADS_COMPONENT = 10015;
    /** URI code for a single download of a component */
    private static final int DOWNLOAD = 10018;

	private static final UriMatcher uriMatcher;

	static {
		// In these patterns "#" matches one numeric segment and "*" matches any segment, so
		// allDownloads/1501 maps to ALLDOWNLOADS_COMPONENT, allDownloads/1501/4,9 maps to
		// DOWNLOAD, and allDownloads/abc gives NO_MATCH.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(MgmtContract.AUTHORITY,
				MgmtContract.ALL_DOWNLOADS, ALLDOWNLOADS);
		uriMatcher.addURI(MgmtContract.AUTHORITY,
				MgmtContract.ALL_DOWNLOADS + "/#",
				ALLDOWNLOADS_COMPONENT);
		uriMatcher.addURI(MgmtContract.AUTHORITY,
				MgmtContract.ALL_DOWNLOADS + "/#/*", DOWNLOAD);
	}

	/**
	 * MIME type for the entire downloads table.
	 */
    private static final String MANAGED_LIST_TYPE = "vnd.android.cursor.dir/manageItem";
    /**
     * MIME type for an individual download.
     */
    private static final String MANAGED_TYPE = "vnd.android.cursor.item/manageItem";
    /**
     * MIME type for an individual download.
     */
    private static final String MANAGED_ITEM_COUNT_TYPE = "vnd.android.cursor.item/manageItem";

    /**
     * Deletes only for the whole-table and single-item URIs; a component URI such as
     * allDownloads/1501 falls to the default case and returns 0 without touching the database.
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        MLog.i(TAG + ".delete " + uri);
        int count;
        int match = uriMatcher.match(uri);
        switch (match) {
            case ALLDOWNLOADS:
            case DOWNLOAD:
                SqlSelection selection = getWhereClause(uri, where, whereArgs, match);
                count = DatabaseUtil.getInstance(getContext()).deleteTask(
                        selection.getSelection(), selection.getParameters());
                Log.i(TAG, "delete download. uri=" + uri + ",numAffected=" + count);
                // Notifications are sent only when rows were removed; for an item URI such as
                // allDownloads/1501/7, observers of allDownloads/1501 are told first, then those
                // of the whole table.
                boolean shouldNotify = count != 0;
                if (shouldNotify) {
                    MLog.w(TAG + ".delete notify:" + getComponentUri(uri).toString());
                    if (match == DOWNLOAD) {
                        getContext().getContentResolver().notifyChange(getComponentUri(uri), null);
                    }
                    getContext().getContentResolver().notifyChange(
                            MgmtUriHelper.getAllDownloadsUri(), null);
                }
                break;
            default:
                count = 0;
        }
        return count;

    }

    /**
     * Returns null for an unmatched URI; the sort argument is only logged, and each getTasks call
     * below receives null as its order.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sort) {
        Cursor c = null;
        Context context = null;
        int match = uriMatcher.match(uri);
        MLog.download("uri,queryCode,sortOrder " + uri + "," + match + "," + sort);
        switch (match) {
            // The whole-table query passes the caller's selection and arguments straight through,
            // without getWhereClause.
            case ALLDOWNLOADS:
                context = getContext();
                c = DatabaseUtil.getInstance(context).getTasks(projection,
                        selection, selectionArgs, null);

                break;
            case ALLDOWNLOADS_COMPONENT:
                SqlSelection where = getWhereClause(uri, selection, selectionArgs, match);
                context = getContext();
                c = DatabaseUtil.getInstance(context).getTasks(projection,
                        where.getSelection(), where.getParameters(), null);
                if (MLog.isShowLog && c != null) {
                    Log.i(TAG, "projection length = " + (projection == null ? "null" : String.valueOf(projection.length)));
                    Log.i(TAG, "cursor ColumnCount = " + c.getColumnCount());
                    Log.i(TAG, "cursor count = " + c.getCount());
                    // The length check avoids reading index 0 of an empty array, which happens
                    // when the caller's selection comes with no arguments.
                    if (where.getParameters().length > 0)
                        Log.i(TAG, "query AllDOWNLOADS_COMPONENT where="
                                + where.getParameters()[0]);
                }

                break;
            case DOWNLOAD:
                SqlSelection clauseWhere = getWhereClause(uri, selection, selectionArgs, match);
                if (clauseWhere.getParameters().length > 0)
                    Log.i(TAG, "query DOWNLOAD id=" + clauseWhere.getParameters()[0]);
                context = getContext();
                c = DatabaseUtil.getInstance(context).getTasks(
                        projection, clauseWhere.getSelection(), clauseWhere.getParameters(), null);
                break;

            default:
                break;
        }
        return c;
    }

    /**
     * Builds the selection from the URI only when the caller gives none; a non-empty caller
     * selection replaces the URI ids and is wrapped in parentheses. For allDownloads/1501/4,9 the
     * component segment is unused and the result is "(_ID = ?) OR (_ID = ?)" with ["4","9"].
     * allDownloads/1501 gives "(COMPONENT_ID = ?)" with ["1501"], and the whole-table URI leaves
     * the selection empty.
     */
    private SqlSelection getWhereClause(Uri uri, String selection,
                                        String[] selectionArgs, int uriMatch) {
        SqlSelection whereClause = new SqlSelection();

        if (selection == null || "".equals(selection)) {
            if (uriMatch == DOWNLOAD) {
                whereClause.appendClauseByOr("_ID = ?",
                        getDownloadIdFromUri(uri));
            } else if (uriMatch == ALLDOWNLOADS_COMPONENT) {
                whereClause.appendClause("COMPONENT_ID = ?",
                        new String[]{getComponentIdFromUri(uri)});
            }
        } else {
            whereClause.appendClause(selection, selectionArgs);
            MLog.download(" where = " + selection);
        }
        return whereClause;
    }

    /**
     * Segments of allDownloads/1501 are ["allDownloads", "1501"], so index 1 holds the component
     * id; a shorter path gives null.
     */
    private String getComponentIdFromUri(Uri uri) {
        if (uri.getPathSegments().size() < 2) {
            return null;
        }
        return uri.getPathSegments().get(1);

    }

    /**
     * Reads the third path segment, which for an item URI holds one id or a comma-separated list
     * such as "4,9".
     */
    private String getDownloadIdFromUri(Uri uri) {
        return uri.getPathSegments().size() < 2 ? null : uri.getPathSegments()
                .get(2);
    }

    /**
     * Whole-table updates use the caller's selection and notify the all-downloads URI. Item and
     * component updates build the selection with getWhereClause and skip the database when values
     * is empty, which leaves count at 0 and sends no notification.
     */
    @Override
    public int update(Uri uri, ContentValues values, String where,
                      String[] whereArgs) {
        int count = 0;
        int match = uriMatcher.match(uri);
        MLog.download("MgmtDataProvider.update uri,match " + uri + "," + match);
        switch (match) {
            case ALLDOWNLOADS:
                count = DatabaseUtil.getInstance(getContext()).updateDownloadingTask(
                        values, where, whereArgs);
                if (count > 0) {
                    getContext().getContentResolver().notifyChange(
                            MgmtUriHelper.getAllDownloadsUri(), null);
                }
                break;
            case DOWNLOAD:
            case ALLDOWNLOADS_COMPONENT:
                SqlSelection where2 = getWhereClause(uri, where, whereArgs, match);
                Log.i(TAG, "MgmtDatProvider update download. Parameters.length = "
                        + where2.getParameters().length);
                if (values.size() > 0) {
                    count = DatabaseUtil.getInstance(getContext()).updateDownloadingTask(values,
                            where2.getSelection(), where2.getParameters());
                }

                // Unlike delete, item and component updates send no separate notification for the
                // all-downloads URI.
                boolean shouldNotify = count != 0;
                if (shouldNotify) {
                   Uri notiyUri;
                    // The notified URI depends on how many parameters are bound. With one, as in
                    // allDownloads/1501/7, the URI itself is notified. With two ids, as in
                    // allDownloads/1501/4,9, allDownloads/1501 is notified, and a two-argument
                    // caller selection on allDownloads/1501 notifies allDownloads.
                    if (where2.getParameters().length == 1) {
                        notiyUri = uri;
                    } else {
                        notiyUri = getComponentUri(uri);
                    }
                    MLog.download("MgmtDataProvider.update notify:" + uri.toString());
                    getContext().getContentResolver().notifyChange(notiyUri, null);

                }
                break;
            default:
                break;
        }
        return count;
    }



    /**
     * Cuts the URI text at its last '/', so .../allDownloads/1501/7 becomes .../allDownloads/1501,
     * and a component URI becomes the allDownloads URI.
     */
    public Uri getComponentUri(Uri uri) {
        String s = uri.toString();
        int lastIndex = s.lastIndexOf("/");
        return Uri.parse(s.substring(0, lastIndex));
    }

    /**
     * Component URIs are not listed here, so getType on allDownloads/1501 throws
     * IllegalArgumentException like an unknown URI.
     */
    @Override
    public String getType(Uri uri) {
        int match = uriMatcher.match(uri);
        switch (match) {
            case ALLDOWNLOADS:
                return MANAGED_LIST_TYPE;

            case DOWNLOAD:
                return MANAGED_TYPE;

            default:
                Log.v(TAG, "calling getType on an unknown URI: " + uri);
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Inserts only for component URIs, passing values to insertTask as given without adding the
     * URI's component id. With row id 12, allDownloads/1501 returns allDownloads/1501/12 and its
     * observers are notified; a row id of 0 or less returns null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        MLog.i(TAG + ".insert " + uri);
        long rowId = -1;
        // Unmatched URIs are returned unchanged
        Uri ret = uri;
        switch (uriMatcher.match(uri)) {
            case ALLDOWNLOADS_COMPONENT:
                Context context = null;
                context = getContext();
                rowId = DatabaseUtil.getInstance(context).insertTask(null, values);
                MLog.i("insert download id " + rowId);
                boolean showNotify = rowId > 0;
                if (showNotify) {
                    MLog.w(TAG + ".insert notify:" + uri.toString());
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                if (rowId > 0) {
                    ret = Uri.withAppendedPath(uri, "" + rowId);
                } else {
                    ret = null;
                }
                break;
        }
        return ret;
    }

    /**
     * Collects a WHERE clause and its positional arguments side by side, so the parameter order
     * matches the order of the "?" markers in the clause.
     */
    private static class SqlSelection {
        public StringBuilder mWhereClause = new StringBuilder();
        public List<String> mParameters = new ArrayList<String>();

        /**
         * Wraps each clause in parentheses and joins it to earlier ones with AND; a null or empty
         * clause is ignored along with its parameters, and each parameter is stored through
         * toString.
         */
        public <T> void appendClause(String newClause, final T... parameters) {
            if (newClause == null || "".equals(newClause)) {
                return;
            }
            if (mWhereClause.length() != 0) {
                mWhereClause.append(" AND ");
            }
            mWhereClause.append("(");
            mWhereClause.append(newClause);
            mWhereClause.append(")");
            if (parameters != null) {
                for (T parameter : parameters) {
                    mParameters.add(parameter.toString());
                }
            }
        }

        /**
         * Splits param on commas and repeats the clause once per piece, joined with OR and adding
         * one parameter each; "_ID = ?" with "4,9" appends "(_ID = ?) OR (_ID = ?)" with
         * ["4","9"], while a null param adds nothing.
         */
        public <T> void appendClauseByOr(String newClause, String param) {
            if (newClause == null || "".equals(newClause) || null == param) {
                return;
            }
            if (mWhereClause.length() != 0) {
                mWhereClause.append(" AND ");
            }
            String[] split = param.split(",");
            if (split != null) {
                int i = 0;
                for (String parameter : split) {
                    if (i != 0) {
                        mWhereClause.append(" OR ");
                    }
                    mWhereClause.append("(");
                    mWhereClause.append(newClause);
                    mWhereClause.append(")");
                    mParameters.add(parameter.toString());
                    i++;
                }
            }
        }

        public String getSelection() {
            return mWhereClause.toString();
        }

        /**
         * Returns a new array on each call, with the parameters in the order they were added.
         */
        public String[] getParameters() {
            String[] array = new String[mParameters.size()];
            return mParameters.toArray(array);
        }
    }
}
