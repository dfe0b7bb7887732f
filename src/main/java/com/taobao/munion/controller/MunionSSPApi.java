/*
 * Connects a provider to Volley: requestAd builds the request through the provider, queues it, and
 * passes the JSON answer through fillModel to the controllable. All instances share one lazily
 * started queue that has no cache.
 */
package com.taobao.munion.controller;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.taobao.munion.base.d.s;
import com.taobao.munion.controller.net.JsonCallback;
import com.taobao.munion.exception.AdException;
import com.taobao.munion.exception.MunionException;
import com.taobao.munion.models.Model;

import org.json.JSONObject;

/**
 * Sends the provider's requests on one shared queue; answers and errors reach the controllable on
 * the main thread.
 */
public class MunionSSPApi {
    private static RequestQueue queue;

    protected MunionProvider provider;

    public MunionSSPApi(MunionProvider provider) {
        this.provider = provider;
    }

    /**
     * A request that cannot be built reports its AdException at once.
     */
    public void requestAd(final Model model, final Controllable controllable) {
        try {
            queue().add(provider.newRequest(model, new JsonCallback() {
                @Override
                public void a(s volleyError) {
                    // Every request error is wrapped, so the controllable only ever sees a
                    // MunionException.
                    controllable.onErrorResponse(new MunionException(volleyError));
                }

                @Override
                public void a(Object response) {
                    // The answer is cast to JSONObject, so the provider's request must parse to
                    // one.
                    controllable.onResponse(provider.fillModel(model, (JSONObject) response));
                }
            }));
        } catch (AdException e) {
            controllable.onErrorResponse(e);
        }
    }

    /**
     * Synchronized so that concurrent first calls create and start only one queue; nothing here
     * ever stops it.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
