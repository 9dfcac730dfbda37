/*
 * Provides one process-wide MutableLiveData: getInstance lazily creates it and hands the same
 * raw-typed object to every caller, so all observers share one value. String here is a type
 * parameter, not java.lang.String.
 */
package com.xy51.libcommon.entity.livedata;

import android.arch.lifecycle.MutableLiveData;

public class IntegralLiveData<String> extends MutableLiveData<String> {
    private static IntegralLiveData integralLiveData;

    private IntegralLiveData(){}

    public static IntegralLiveData getInstance(){
        if(integralLiveData==null){
            synchronized (IntegralLiveData.class){
                if(integralLiveData==null){
                    integralLiveData = new IntegralLiveData();
                }
            }
        }
        return integralLiveData;
    }
}
