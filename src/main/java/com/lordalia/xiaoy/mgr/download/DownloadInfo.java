/*
 * Holds the mutable state of one running download, seeded from a stored task, and turns periodic
 * byte counts into a smoothed speed. The download code reads and writes the public fields
 * directly. recordProgress is the only synchronized method, and it sets speed from its private
 * sample map.
 */
package com.lordalia.xiaoy.mgr.download;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DownloadInfo {
    public long currentBytes = 0L;
    public String etag;
    public String filePath;
    /**
     * Time of the last progress write; updateProgress compares the current time against it to
     * throttle writes.
     */
    public long lastUpdateTime = 0L;
    public FileOutputStream outputStream;
    /**
     * Time spent in earlier runs, added to this run's elapsed time when TOTAL_TIME is written.
     */
    public long priorTime = 0L;
    public boolean resumable = false;
    public boolean resuming = false;
    public int retries = 0;
    public long speed = 0L;
    public long startTime;
    public long totalBytes = -1L;
    public String url;
    public int attempts = 0;
    /**
     * Insertion-ordered, so the first key is the oldest sample and iteration walks the samples in
     * the order they were put.
     */
    private Map<Long, Long> speedSamples = new LinkedHashMap<>();

    public DownloadInfo(com.lordalia.xiaoy.mgr.domain.DownloadTask task) {
        this.url = task.url;
        this.filePath = task.path;
        this.totalBytes = task.totalBytes;
        this.currentBytes = task.currentBytes;
        this.priorTime = task.totalTime;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Keeps the last few (time, bytes) samples and sets speed to the average rate between them.
     */
    public final synchronized void recordProgress(Long time, Long bytes) {
        long total = 0L;
        // Trims before adding, so the map holds at most six samples after the put below.
        if (this.speedSamples.keySet().size() > 5) {
            Long oldest = this.speedSamples.keySet().iterator().next();
            this.speedSamples.keySet().remove(oldest);
        }
        this.speedSamples.put(time, bytes);
        if (this.speedSamples.keySet().size() > 1) {
            List<Long> rates = new ArrayList<>();
            Iterator<Long> iterator = this.speedSamples.keySet().iterator();
            long lastBytes = 0L;
            long lastTime = 0L;
            while (iterator.hasNext()) {
                // The first sample only sets the starting point; each later one yields one
                // interval rate, so n samples give n-1 rates.
                if (lastTime != 0L) {
                    long sampleTime = iterator.next().longValue();
                    long sampleBytes = this.speedSamples.get(sampleTime).longValue();
                    // Rate of one interval in bytes per second, e.g. 4000 bytes over 2000 ms gives
                    // 4000 * 1000 / 2000 = 2000.
                    rates.add(Long.valueOf((sampleBytes - lastBytes) * 1000L / (sampleTime - lastTime)));
                    lastBytes = sampleBytes;
                    lastTime = sampleTime;
                    continue;
                }
                lastTime = iterator.next().longValue();
                lastBytes = this.speedSamples.get(lastTime).longValue();
            }
            if (rates.size() > 0) {
                for (Long rate : rates) {
                    total += rate;
                }
                // Plain mean of the interval rates, e.g. rates of 2000 and 4000 give a speed of
                // 3000.
                this.speed = total / rates.size();
            }
        }
    }
}
