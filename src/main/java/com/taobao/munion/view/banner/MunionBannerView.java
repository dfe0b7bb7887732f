/*
 * Banner container view that, once its model and controller are set, asks the controller's
 * "bannerSystem" subsystem to load a banner of the configured size. A successful response arrives
 * in onResponse, which replaces any previous MraidView, hands the model's parameters to the shared
 * AdParams instance and adds a new child sized from the BannerSize string converted from dp to
 * pixels. An error response destroys and removes the child. close, show and back handling delegate
 * to the current MraidView and do nothing before the first response.
 */
package com.taobao.munion.view.banner;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.taobao.munion.base.Log;
import com.taobao.munion.base.params.AdParams;
import com.taobao.munion.controller.Controllable;
import com.taobao.munion.controller.banner.BannerSystem;
import com.taobao.munion.exception.MunionException;
import com.taobao.munion.models.Model;
import com.taobao.munion.models.banner.BannerModel;
import com.taobao.munion.view.base.MraidView;
import com.taobao.munion.view.base.MunionEntityView;
import com.taobao.munion.view.webview.windvane.mraid.MraidPlacement;
import com.taobao.munion.view.webview.windvane.mraid.MraidProperties;
import com.taobao.munion.view.webview.windvane.mraid.MraidState;
import com.taobao.munion.view.webview.windvane.mraid.StateChangeCallback;

import java.util.Map;

public class MunionBannerView extends MunionEntityView implements Controllable {

    /**
     * Its toString value, "320x50" for BANNER, is what parseSizeDimensions splits into the child's
     * dp width and height.
     */
    private BannerSize size = BannerSize.BANNER;
    /**
     * One object reused for every response; its width and height are overwritten before each
     * addView.
     */
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);

    // 广告view
    private MraidView mraidView;

    public MunionBannerView(Context context) {
        super(context);
    }

    public MunionBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MunionBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applied to every new MraidView created in onResponse.
     */
    private MraidPlacement placement = MraidPlacement.inline;

    @Override
    protected void loadAd() {
        // Both inherited fields must be non-null, otherwise an IllegalStateException is thrown
        // instead of loading.
        if (controller != null && model != null) {
            BannerModel bannerModel = (BannerModel) model;
            BannerSystem bannerSystem = (BannerSystem) controller.getSubSystem("bannerSystem");
            bannerSystem.setHierarchy(1);
            // SDK level > 11 时，设置广告view的透明度.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                bannerSystem.setTransparent(getAlpha());
            }
            // Passes this view along with the model and size to the subsystem that does the
            // loading.
            bannerSystem.loadWithSize(bannerModel, size, this);
        } else {
            throw new IllegalStateException("尚未完成初始化工作.");
        }
    }

    /**
     * 获取广告类型.
     *
     * @return
     */
    public BannerSize getSize() {
        return size;
    }

    /**
     * 设置广告位类型.
     *
     * @param size
     */
    public void setSize(BannerSize size) {
        this.size = size;
    }


    /**
     * 基类加载.
     */
    public void load() {
        // Public entry point; it has the same precondition and exception as loadAd.
        loadAd();
    }

    /**
     * 设置广告Munion ID.
     *
     * @param
     */
    public void setMunionId(String munionId) {
        // loadAd and onResponse cast the model to BannerModel, so the model class given here must
        // match those casts.
        initModel(munionId, BannerModel.class);
    }


    /**
     * 解析广告size为指定尺寸.
     *
     * @return
     */
    private int[] parseSizeDimensions() {
        // Example: "320x50" splits into ["320", "50"] and gives [320, 50]; a size string without
        // an "x" or with non-numeric parts throws.
        int[] sizeArray = new int[2];
        String[] sdim = size.toString().split("x");
        sizeArray[0] = Integer.parseInt(sdim[0]);
        sizeArray[1] = Integer.parseInt(sdim[1]);
        return sizeArray;
    }

    /**
     * 将dip和dp转成pixel.
     *
     * @param context the context
     * @param dip     the dip
     * @return the float
     */
    public static float dipToPixels(Context context, float dip) {
        // Scales by the display density: 50 dp at density 2.0 gives 100.0, which callers truncate
        // to an int.
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
    }


    /**
     * 收到广告响应后加载广告view.
     *
     * @param bannerModel
     */
    public void onResponse(BannerModel bannerModel) {

        // The old view is destroyed before removal so its content is released; removeAllViews also
        // drops any other children of this container.
        if (mraidView != null) {
            mraidView.destroy();
        }
        removeAllViews();

        mraidView = new MraidView(getContext());
        mraidView.setmSlotId(bannerModel.getSlotId());
        mraidView.setPlacement(placement);
        mraidView.setScrollEnable(false);
        // Both callbacks have empty bodies, so state changes and load failures from the ad view
        // have no effect here.
        mraidView.setStateChangeCallBackListener(new StateChangeCallback() {

            @Override
            public void onStateChanged(MraidState viewState, MraidProperties properties) {

            }

            @Override
            public void onFailure() {
            }

        });
        Map params = bannerModel.getParams();

        // Hands this response's parameter map to the shared AdParams instance.
        AdParams.getInstance().setParams(params);

        int[] sizes = parseSizeDimensions();

        // For "320x50" at density 1.5 the child becomes 480 by 75 pixels.
        layoutParams.width = (int) dipToPixels(getContext(), sizes[0]);
        layoutParams.height = (int) dipToPixels(getContext(), sizes[1]);

        // The child is attached with its size before the URL starts loading.
        addView(mraidView, layoutParams);
        mraidView.loadUrl(bannerModel.getUrl());

        Log.i("onResponse");

    }

    @Override
    public void onResponse(Model model) {
        // A model that is not a BannerModel throws ClassCastException here.
        onResponse((BannerModel) model);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("MunionBannerView Size changed." + " [" + w + " " + h + "] <== [" + oldw + "  "
                + oldh + "]");
    }

    /**
     * 当响应出错后该方法将被调用.
     */
    @Override
    public void onErrorResponse(MunionException e) {
        // Leaves the container empty so no old banner stays visible after a failed load.
        if (mraidView != null) {
            mraidView.destroy();
        }
        removeAllViews();
        Log.i("onErrorResponse");
    }

    /**
     * 主动关闭广告.
     */
    public void close() {

        // Does nothing until a response has created an ad view.
        if (mraidView != null)
            mraidView.closeAd();

    }

    /**
     * 展示广告.
     */
    public void show() {
        if (mraidView != null)
            mraidView.showAd();
    }

    /**
     * 是否处理了按下返回键.
     */
    public boolean onBackPressed() {
        // Returns false when no ad view exists, so the caller handles the back press itself.
        if (mraidView != null)
            return mraidView.onBackPressed();
        else
            return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

}
