// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// The request queue: a(request) adds, b() starts, c() stops, a() cancels everything pending. Fresh cache
// entries answer at once; others go to the network on the queue's threads. Answers arrive on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class k {
    private final a cache;
    private final h network;
    private final int threadPoolSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request> pending = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Request, Boolean>()));
    private ExecutorService executor;

    public k(a cache, h network, int threadPoolSize) {
        this.cache = cache;
        this.network = network;
        this.threadPoolSize = threadPoolSize;
    }

    public synchronized void b() {
        c();
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize));
    }

    public synchronized void c() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public void a() {
        synchronized (pending) {
            for (Request request : pending) {
                request.b = true;
            }
            pending.clear();
        }
    }

    public synchronized Request a(final Request request) {
        pending.add(request);
        if (executor == null) {
            b();
        }
        executor.execute(() -> run(request));
        return request;
    }

    private void run(final Request request) {
        if (request.b) {
            pending.remove(request);
            return;
        }
        if (request.shouldCache() && cache != null) {
            b entry = cache.get(request.e());
            if (entry != null && !entry.isExpired()) {
                final l cached = request.a(new j(200, entry.a, entry.headers, true));
                post(request, cached, true);
                if (!entry.refreshNeeded()) {
                    return;
                }
            }
        }
        l response;
        try {
            j networkResponse = network.performRequest(request);
            response = request.a(networkResponse);
            if (response.isSuccess() && request.shouldCache() && cache != null && response.cacheEntry != null) {
                cache.put(request.e(), response.cacheEntry);
            }
        } catch (VolleyError error) {
            response = l.a(error);
        } catch (RuntimeException ex) {
            response = l.a(new VolleyError(ex));
        }
        post(request, response, false);
    }

    private void post(final Request request, final l response, final boolean fromCache) {
        mainHandler.post(() -> {
            if (!fromCache) {
                pending.remove(request);
            }
            if (!request.b) {
                request.deliver(response, fromCache);
            }
        });
    }
}
