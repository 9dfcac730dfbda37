/*
 * Provides one shared MutableLiveData of comment query results; getInstance creates it on first
 * use and returns that same object to every caller afterwards.
 */
package com.xy51.libcommon.entity.livedata;

import android.arch.lifecycle.MutableLiveData;

import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.circle.QueryCommentBean;

public class QueryCommentLiveData extends MutableLiveData<BaseResult<QueryCommentBean>> {
    private static QueryCommentLiveData queryCommentLiveData;

    private QueryCommentLiveData(){}

    public static QueryCommentLiveData getInstance(){
        if(queryCommentLiveData==null){
            synchronized (QueryCommentLiveData.class){
                // The second null check inside the lock stops two threads that both passed the
                // outer check from each creating an instance.
                if(queryCommentLiveData==null){
                    queryCommentLiveData = new QueryCommentLiveData();
                }
            }
        }
        return queryCommentLiveData;
    }
}
