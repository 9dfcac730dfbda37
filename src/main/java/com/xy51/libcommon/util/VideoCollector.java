/*
 * Keeps per-day video statistics in one persistent cache entry: a map from a yyyy-MM-dd date to
 * per-drama beans, each holding per-episode beans with click, play, start-time and duration
 * fields. Each counting method loads the whole map, edits it in place and saves it back, except
 * where addPlayDuration rejects an interval. init must run first or the static cache is null. Only
 * countDramaClick creates a day bucket or drama entry, so a drama click must be counted before
 * that day's episode events for it register. buildCollectBean wraps the stored map for output and
 * clearCache drops it.
 */
package com.xy51.libcommon.util;

import android.content.Context;

import com.umeng.commonsdk.statistics.common.MLog;
import com.xy51.libcommon.entity.video.SingleVideoBean;
import com.xy51.libcommon.entity.video.StatisticsBean;
import com.xy51.libcommon.entity.video.VideoCollectBean;
import com.xy51.libcommon.entity.video.VideoStatisBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCollector {
    /**
     * Null until init; every load, save and clear goes through it under one fixed key.
     */
    static CacheStore cache;

    public static void init(Context context){
        cache = new CacheStore(context);
    }

    /**
     * Needs today's bucket and a drama entry; without them it only logs. Increments the matching
     * episode's clickCount, or adds an episode bean with count 1.
     */
    public static void countSingleVideoClick(String videoDramaId,String videoStandId,int setNumber){
        HashMap<String, ArrayList<VideoStatisBean>> cacheMap = loadCache();
        if (cacheMap==null) {
            cacheMap=new HashMap<>();
        }
        if (cacheMap.containsKey(getCurrentDate())) {
            ArrayList<VideoStatisBean> videoStatisBeans=cacheMap.get(getCurrentDate());
            for (int i = 0; i < videoStatisBeans.size(); i++) {
                VideoStatisBean videoStatisBean=videoStatisBeans.get(i);
                if (videoStatisBean.getVideoDramaId().equals(videoDramaId)) {
                    List<SingleVideoBean> singleVideoBeans=videoStatisBean.getSingleVideo();
                    // A null episode list gets a new one-bean list; a non-null empty list runs no
                    // iterations, so nothing is added.
                    if (singleVideoBeans!=null) {
                        
                        for (int j = 0; j < singleVideoBeans.size(); j++) {
                            if (singleVideoBeans.get(j).getVideoStandId().equals(videoStandId)) {
                                singleVideoBeans.get(j).setClickCount(singleVideoBeans.get(j).getClickCount()+1);
                                break;
                            }else {
                                // A bean is appended only after the last existing one fails to
                                // match the id.
                                if (j==singleVideoBeans.size()-1) {
                                    SingleVideoBean bean=new SingleVideoBean();
                                    bean.setVideoDramaId(videoDramaId);
                                    bean.setVideoStandId(videoStandId);
                                    bean.setClickCount(1);
                                    bean.setSetNumber(setNumber);
                                    singleVideoBeans.add(bean);
                                    break;
                                }
                            }
                        }
                    }else {
                        List<SingleVideoBean> beans=new ArrayList<>();
                        SingleVideoBean singleVideoBean=new SingleVideoBean();
                        singleVideoBean.setClickCount(1);
                        singleVideoBean.setVideoDramaId(videoDramaId);
                        singleVideoBean.setVideoStandId(videoStandId);
                        singleVideoBean.setSetNumber(setNumber);
                        beans.add(singleVideoBean);
                        videoStatisBean.setSingleVideo(beans);
                    }
                   break;
                }else {
                    // Reaching the last drama without a match only logs; the unchanged map is
                    // still saved below.
                    if (i==videoStatisBeans.size()-1) {
                        MLog.d("error when collect singleVideoClick");
                        break;
                    }else {
                        continue;
                    }
                }
            }
        }else {
            MLog.d("error when collect singleVideoClick");
        }
        // Saves even when nothing changed, including a freshly created empty map when no cache
        // existed.
        saveCache(cacheMap);
    }


    /**
     * Increments the matching drama's count, appends a new drama with count 1, or starts today's
     * bucket with it.
     */
    public static void countDramaClick(String id){
        HashMap<String,ArrayList<VideoStatisBean>> cacheMap= loadCache();
        if (cacheMap==null) {
            cacheMap=new HashMap<>();
        }
        if (cacheMap.containsKey(getCurrentDate())) {
            ArrayList<VideoStatisBean> videoStatisBeans=cacheMap.get(getCurrentDate());
            // If today's list exists but is empty, the loop body never runs and the click is not
            // recorded.
            for (int i = 0; i < videoStatisBeans.size(); i++) {
                if (videoStatisBeans.get(i).getVideoDramaId().equals(id)) {
                    int count=videoStatisBeans.get(i).getCount();
                    videoStatisBeans.get(i).setCount(count+1);
                    break;
                }else {
                    if (i==videoStatisBeans.size()-1) {
                        VideoStatisBean bean=new VideoStatisBean();
                        bean.setCount(1);
                        bean.setVideoDramaId(id);
                        videoStatisBeans.add(bean);
                        break;
                    }else {
                        continue;
                    }
                }
            }
        }else {
            VideoStatisBean bean=new VideoStatisBean();
            bean.setCount(1);
            bean.setVideoDramaId(id);
            ArrayList<VideoStatisBean> beans=new ArrayList<>();
            beans.add(bean);
            cacheMap.put(getCurrentDate(),beans);
        }
        saveCache(cacheMap);
    }

    /**
     * Adds the time since the episode's recorded start to its durationTime, only for an existing
     * drama and episode.
     */
    public static void addPlayDuration(String videoDramaId,String videoStandId,long currentPlayTime){
        HashMap<String,ArrayList<VideoStatisBean>> cacheMap= loadCache();
        if (cacheMap==null) {
            cacheMap=new HashMap<>();
        }
        if (cacheMap.containsKey(getCurrentDate())) {
            ArrayList<VideoStatisBean> videoStatisBeans=cacheMap.get(getCurrentDate());
            for (int i = 0; i < videoStatisBeans.size(); i++) {
                VideoStatisBean videoStatisBean=videoStatisBeans.get(i);
                if (videoStatisBean.getVideoDramaId().equals(videoDramaId)) {
                    if (videoStatisBean.getSingleVideo()!=null) {
                        for (int j = 0; j < videoStatisBean.getSingleVideo().size(); j++) {
                            SingleVideoBean singleVideoBean=videoStatisBean.getSingleVideo().get(j);
                            if (singleVideoBean.getVideoStandId().equals(videoStandId)) {
                                long durationTime=singleVideoBean.getDurationTime();
                                // Integer division by 1000 truncates: start 10000, current 22500
                                // gives 12 and is added; current 13999 gives 3 and is rejected.
                                long addTime=(currentPlayTime-singleVideoBean.getStartPlayTime())/1000;
                                // 判断是否有效，无效时不保存
                                if (addTime>=5&&addTime<=86400) {
                                    // startPlayTime is not reset here, so a later call measures
                                    // again from the same start.
                                    singleVideoBean.setDurationTime(durationTime+addTime);
                                    break;
                                }
                                // Returns before saveCache, so a rejected interval writes nothing.
                                return;
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Reached when the drama or episode is missing or after an interval is added; when
        // missing, the map is saved unchanged.
        saveCache(cacheMap);
    }


    /**
     * Stores the start time that addPlayDuration later reads, appending an episode bean if the
     * drama's list lacks it.
     */
    public static void recordStartPlayTime(String videoDramaId,String videoStandId,long startTime,int setNumber){
        HashMap<String,ArrayList<VideoStatisBean>> cacheMap= loadCache();
        if (cacheMap==null) {
            cacheMap=new HashMap<>();
        }
        if (cacheMap.containsKey(getCurrentDate())) {
            ArrayList<VideoStatisBean> videoStatisBeans=cacheMap.get(getCurrentDate());
            for (int i = 0; i < videoStatisBeans.size(); i++) {
                if (videoStatisBeans.get(i).getVideoDramaId().equals(videoDramaId)) {
                    // Unlike countSingleVideoClick, a null episode list is left null, so the start
                    // time is dropped until a click creates the list.
                    if (videoStatisBeans.get(i).getSingleVideo()!=null) {
                        List<SingleVideoBean> singleVideoBeans=videoStatisBeans.get(i).getSingleVideo();
                        for (int j = 0; j < singleVideoBeans.size(); j++) {
                            if (singleVideoBeans.get(j).getVideoStandId().equals(videoStandId)) {
                                singleVideoBeans.get(j).setStartPlayTime(startTime);
                                break;
                            }else {
                                if (j==singleVideoBeans.size()-1) {
                                    SingleVideoBean bean=new SingleVideoBean();
                                    bean.setStartPlayTime(startTime);
                                    bean.setVideoDramaId(videoDramaId);
                                    bean.setVideoStandId(videoStandId);
                                    bean.setSetNumber(setNumber);
                                    singleVideoBeans.add(bean);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }else {
                    if (i==videoStatisBeans.size()-1) {
                        MLog.d("error when collect playCount");
                        break;
                    }else {
                        continue;
                    }
                }
            }
        }
        saveCache(cacheMap);
    }

    /**
     * Increments the matching episode's playCount or appends a bean with playCount 1; needs
     * today's bucket, the drama and a non-null episode list, otherwise nothing changes.
     */
    public static void countPlayCount(String videoDramaId,String videoStandId,int setNumber){
        HashMap<String,ArrayList<VideoStatisBean>> cacheMap= loadCache();
        if (cacheMap==null) {
            cacheMap=new HashMap<>();
        }
        if (cacheMap.containsKey(getCurrentDate())) {
            ArrayList<VideoStatisBean> videoStatisBeans=cacheMap.get(getCurrentDate());
            for (int i = 0; i < videoStatisBeans.size(); i++) {
                if (videoStatisBeans.get(i).getVideoDramaId().equals(videoDramaId)) {
                    if (videoStatisBeans.get(i).getSingleVideo()!=null) {
                        List<SingleVideoBean> singleVideoBeans=videoStatisBeans.get(i).getSingleVideo();
                        for (int j = 0; j < singleVideoBeans.size(); j++) {
                            if (singleVideoBeans.get(j).getVideoStandId().equals(videoStandId)) {
                                singleVideoBeans.get(j).setPlayCount(singleVideoBeans.get(j).getPlayCount()+1);
                                break;
                            }else {
                                if (j==singleVideoBeans.size()-1) {
                                    SingleVideoBean bean=new SingleVideoBean();
                                    bean.setVideoStandId(videoStandId);
                                    bean.setVideoDramaId(videoDramaId);
                                    bean.setPlayCount(1);
                                    bean.setSetNumber(setNumber);
                                    singleVideoBeans.add(bean);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }else {
                    if (i==videoStatisBeans.size()-1) {
                        MLog.d("error when collect playCount");
                        break;
                    }else {
                        continue;
                    }
                }
            }
        }
        saveCache(cacheMap);
    }

    /**
     * Day key in the default time zone; after midnight events go to a new bucket, which stays
     * absent until countDramaClick runs that day.
     */
    public static String getCurrentDate(){
        Date date=new Date();
        SimpleDateFormat sdf=new SimpleDateFormat
                ("yyyy-MM-dd");

        return sdf.format(date.getTime());
    }

    /**
     * Returns null when nothing is cached; otherwise one StatisticsBean per stored date, in
     * HashMap iteration order, which is not date order.
     */
    public static VideoCollectBean buildCollectBean(){
        HashMap<String, ArrayList<VideoStatisBean>> cacheMap = loadCache();
        if (cacheMap==null) return null;
        VideoCollectBean collectBean=new VideoCollectBean();
        ArrayList<StatisticsBean> statistics=new ArrayList<>();
        for (Map.Entry<String,ArrayList<VideoStatisBean>> entry : cacheMap.entrySet()){
            StatisticsBean statisticsBean =new StatisticsBean();
            statisticsBean.setDate(entry.getKey());
            statisticsBean.setVideoStatis(entry.getValue());
            statistics.add(statisticsBean);
        }
        collectBean.setStatistics(statistics);
        // Logs the whole payload as JSON on every build.
        MLog.d("XYCollectUtils = "+ JsonUtil.toJson(collectBean));
        return collectBean;
    }


    public static void saveCache(HashMap<String, ArrayList<VideoStatisBean>> cacheMap){
        cache.put("XYCollectUtils",cacheMap);
    }

    public static HashMap<String, ArrayList<VideoStatisBean>> loadCache(){
        // Raw HashMap.class, so the generic types are assigned unchecked.
        return cache.get("XYCollectUtils",HashMap.class);
    }

    public static void clearCache(){
        // Drops every stored day; buildCollectBean then returns null if CacheStore's get yields
        // null for a missing key.
        cache.remove("XYCollectUtils");
    }
}
