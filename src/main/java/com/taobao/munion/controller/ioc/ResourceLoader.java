/*
 * Opens named resources through a ResourceProvider and passes them as one configuration to
 * IocContainer.loadConfig. The streams are opened in argument order, wrapped in a ConfigSource
 * whose name is the resource names joined end to end, and closed in the finally block after
 * loadConfig returns or throws. loadConfig must therefore finish reading the streams before it
 * returns, since the ConfigSource hands out the same stream objects that are then closed.
 */
package com.taobao.munion.controller.ioc;

import android.content.Context;

import com.taobao.munion.base.ResourceProvider;
import com.taobao.munion.base.ioc.ConfigSource;
import com.taobao.munion.base.ioc.IocContainer;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader extends IocContainer {

    public void load(final Context activity, ResourceProvider builder, String... resources) throws IOException {
        InputStream[] inputStreams = null;
        try {
            inputStreams = new InputStream[resources.length];
            for (int i = 0; i < resources.length; i++) {
                // If opening a later resource throws, the streams already opened are still closed
                // by the finally block; slots never filled stay null and are skipped there.
                inputStreams[i] = builder.open(activity, resources[i]);
            }

            // the concatenated resource names identify this configuration
            final StringBuilder resourceBuilder = new StringBuilder();
            // Example: resources "a.xml" and "b.xml" give the name "a.xmlb.xml".
            for (String res : resources) {
                resourceBuilder.append(res);
            }

            // An effectively final copy, needed so the anonymous ConfigSource can capture the
            // array.
            final InputStream[] openedStreams = inputStreams;
            super.loadConfig(activity, new ConfigSource() {
                @Override
                public InputStream[] getStreams() {
                    return openedStreams;
                }

                @Override
                public String getName() {
                    return resourceBuilder.toString();
                }
            });
        } finally {
            if (inputStreams != null) {
                for (InputStream is : inputStreams) {
                    if (is != null) {
                        is.close();
                    }
                }
            }
        }
    }
}
