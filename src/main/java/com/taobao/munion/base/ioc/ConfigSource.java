/*
 * Supplies configuration streams and a name that error messages use.
 */
package com.taobao.munion.base.ioc;

import java.io.InputStream;

/**
 * The streams of a configuration and the name they go by.
 */
public interface ConfigSource {
    InputStream[] getStreams();

    String getName();
}
