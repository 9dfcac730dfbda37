/*
 * Wraps a JSONParser so callers can parse JSON into one object or a list right away, or hand one
 * object to a JSONDelivery later. The later path posts parsing and delivery together to the main
 * thread's Handler, so both run on the main thread, not a background thread. That path needs a
 * delivery set through a constructor.
 */
package com.library.kit.toolbox;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Executor;

public class ExecutorParser<T> {
    JSONParser<T> mParser;
    Executor mParserExecutor;
    JSONDelivery<T> mDelivery;

    /**
     * Routes to the parser-only constructor, so no delivery or executor is set and parseAsyn only
     * prints a message and returns.
     */
    public ExecutorParser(){
        this(new FastJSONParser());
    }

    public ExecutorParser(JSONDelivery<T> delivery){
        this(new FastJSONParser<T>(),delivery);
    }

    public ExecutorParser(JSONParser<T> parser){
        this.mParser=parser;
    }

    public ExecutorParser(JSONParser<T> parser, JSONDelivery<T> delivery){
        this.mParser=parser;
        this.mDelivery=delivery;
        final Handler handler = new Handler(Looper.getMainLooper());
        mParserExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public void parseAsyn(final String json, final Class<T> clazz){
        if(mDelivery ==null){
            System.out.println("JSONDelivery<T> mDelivery is null");
            return ;
        }
        mParserExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T obj= mParser.parseJSONObject(json,clazz);
                mDelivery.deliveryJSON(obj);
            }
        });
    }

    public T parseSync(final String json, final Class<T> clazz){
        return mParser.parseJSONObject(json, clazz);
    }

    public List<T> parseSyncList(final String json, final Class<T> clazz){
        return mParser.parseJSONArray(json, clazz);
    }
}
