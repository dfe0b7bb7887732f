/*
 * Loads all streams into one Properties table, then builds one object per key and stores it under
 * that key. A later stream overrides an earlier one for the same key. loadConfig must run before
 * getSubSystem, which returns null for names never loaded.
 */
package com.taobao.munion.base.ioc;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Makes the subsystems a configuration names and hands them out by name.
 */
public class IocContainer {
    private final Map subSystems = new HashMap();

    /**
     * Reads every stream (lines name=class) before returning and makes each named subsystem
     * through its one constructor, given a new instance of that constructor's parameter type.
     */
    public void loadConfig(Context context, ConfigSource source) throws IOException {
        Properties config = new Properties();
        for (InputStream stream : source.getStreams()) {
            config.load(stream);
        }
        for (String name : config.stringPropertyNames()) {
            try {
                // Takes the first public constructor, whose first parameter type needs a public
                // no-arg constructor. Any failure becomes an IOException, and subsystems made
                // before it stay in the map.
                Constructor constructor = Class.forName(config.getProperty(name)).getConstructors()[0];
                Object provider = constructor.getParameterTypes()[0].getConstructor().newInstance();
                subSystems.put(name, constructor.newInstance(provider));
            } catch (Exception e) {
                throw new IOException("cannot make " + name + " of " + source.getName(), e);
            }
        }
    }

    public Object getSubSystem(String name) {
        return subSystems.get(name);
    }
}
