/*
 * The base of the ad views: every constructor loads the config into a ResourceLoader used as the
 * controller, and initModel creates the ad model by reflection. Either step can fail and only log,
 * so subclasses check both fields for null before using them.
 */
package com.taobao.munion.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.munion.base.Log;
import com.taobao.munion.base.ResourceProvider;
import com.taobao.munion.base.ioc.IocContainer;
import com.taobao.munion.controller.ioc.ResourceLoader;
import com.taobao.munion.models.Model;

import java.io.IOException;

/**
 * The base of the ad views. Its controller holds the subsystems that the config file in the app's
 * assets names; it stays null when that file cannot be loaded.
 */
public abstract class MunionEntityView extends FrameLayout {
    /**
     * Asset name of the properties file that is read into the controller.
     */
    private static final String CONFIG = "munion.properties";

    protected IocContainer controller;
    protected Model model;

    public MunionEntityView(Context context) {
        super(context);
        initController();
    }

    public MunionEntityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController();
    }

    public MunionEntityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initController();
    }

    private void initController() {
        ResourceLoader loader = new ResourceLoader();
        try {
            loader.load(getContext(), new ResourceProvider(), CONFIG);
            // Assigned only after load succeeds, so a failed load never leaves a half-filled
            // controller.
            controller = loader;
        } catch (IOException e) {
            Log.e(e, "cannot load " + CONFIG);
        }
    }

    protected abstract void loadAd();

    /**
     * Makes the model of the given class with the munion id as its slot id.
     */
    protected void initModel(String munionId, Class modelClass) {
        try {
            // The model class needs a public no-argument constructor; on failure model keeps its
            // old value, which is null on first use.
            model = (Model) modelClass.getConstructor().newInstance();
            model.setSlotId(munionId);
        } catch (ReflectiveOperationException e) {
            Log.e(e, "cannot make " + modelClass);
        }
    }
}
